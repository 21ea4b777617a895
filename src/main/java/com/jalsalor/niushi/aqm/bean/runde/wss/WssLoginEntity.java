/*
 * Groups four Strings (act, user_name, pwd and access_token) that are supplied together through
 * the only constructor and can be replaced afterwards through setters.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

public class WssLoginEntity {

    private String act;
    private String user_name;
    private String pwd;
    private String access_token;

    /**
     * Declaring this constructor removes Java's default no-argument one, so an instance can only
     * be made with all four values. All four are Strings, so swapped arguments still compile; keep
     * the order act, user_name, pwd, access_token.
     */
    public WssLoginEntity(String act, String user_name, String pwd, String access_token) {
        this.act = act;
        this.user_name = user_name;
        this.pwd = pwd;
        this.access_token = access_token;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
