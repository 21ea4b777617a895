/*
 * Groups connection settings as plain Strings (ids, hosts, a URL and credential pairs) plus one
 * boolean video flag. Each field is set and read independently. Nothing checks that the URL is
 * well formed or that paired values such as turn_user and turn_pwd are both present.
 */
package com.jalsalor.niushi.aqm.bean.runde.wss;

public class SipEntity {

    /**
     * String here, while the user record in the device data stores a value of the same name as a
     * primitive long.
     */
    private String sip_id;
    private String sip_pwd;
    private String sip_host;
    private String wss_url;
    private String stun_host;
    private String turn_host;
    private String turn_user;
    private String turn_pwd;
    private String call_sip_id;
    /**
     * Primitive boolean, so it defaults to false and cannot be null; its getter is isVideo, the
     * JavaBeans form for a boolean property named video.
     */
    private boolean video;

    public String getSip_id() {
        return sip_id;
    }

    public void setSip_id(String sip_id) {
        this.sip_id = sip_id;
    }

    public String getSip_pwd() {
        return sip_pwd;
    }

    public void setSip_pwd(String sip_pwd) {
        this.sip_pwd = sip_pwd;
    }

    public String getSip_host() {
        return sip_host;
    }

    public void setSip_host(String sip_host) {
        this.sip_host = sip_host;
    }

    public String getWss_url() {
        return wss_url;
    }

    public void setWss_url(String wss_url) {
        this.wss_url = wss_url;
    }

    public String getStun_host() {
        return stun_host;
    }

    public void setStun_host(String stun_host) {
        this.stun_host = stun_host;
    }

    public String getTurn_host() {
        return turn_host;
    }

    public void setTurn_host(String turn_host) {
        this.turn_host = turn_host;
    }

    public String getTurn_user() {
        return turn_user;
    }

    public void setTurn_user(String turn_user) {
        this.turn_user = turn_user;
    }

    public String getTurn_pwd() {
        return turn_pwd;
    }

    public void setTurn_pwd(String turn_pwd) {
        this.turn_pwd = turn_pwd;
    }

    public String getCall_sip_id() {
        return call_sip_id;
    }

    public void setCall_sip_id(String call_sip_id) {
        this.call_sip_id = call_sip_id;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
