/*
 * Holds a user's account values, five strings and one long, each exposed through a getter and
 * setter that read or write the field directly with no checks.
 */
package com.jalsalor.niushi.aqm.bean;

public class UserAqmInfoEntity {
    /**
     * The accessor names mirror these underscored field names as written, such as getAdmin_id and
     * getUser_name.
     */
    private String admin_id;
    private String aqmuserid;
    /**
     * gdid is the only numeric field and reads 0 when unset, while the string fields read null.
     */
    private long gdid;
    private String pwd;
    private String sgfzid;
    private String user_name;

    public long getGdid() {
        return gdid;
    }

    public void setGdid(long gdid) {
        this.gdid = gdid;
    }

    public String getSgfzid() {
        return sgfzid;
    }

    public void setSgfzid(String sgfzid) {
        this.sgfzid = sgfzid;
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

    public String getAqmuserid() {
        return aqmuserid;
    }

    public void setAqmuserid(String aqmuserid) {
        this.aqmuserid = aqmuserid;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }
}
