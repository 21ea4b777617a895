/*
 * Holds the platform's name, logo, phone, QQ and WeChat contacts and a tip, with int flags saying
 * which of these to show.
 */
package com.jalsalor.niushi.bean;

/**
 * 平台信息与客服开关（开关为 1 时显示）
 */
public class PlatformBean {

    private String col1;
    private String gthtip;//个体户提示
    private String logo;
    private String name;
    private String qqkf;
    /**
     * Read as an int flag against 1, not as a boolean.
     */
    private int qqswitch;
    private String tel;
    private int tipswitch;
    private String wxkf;
    /**
     * Another show/hide flag checked against 1.
     */
    private int wxswitch;
    /**
     * Also a 1-means-show flag, with no contact string of its own in this bean.
     */
    private int xcxswitch;

    public String getCol1() {
        return col1;
    }

    public String getGthtip() {
        return gthtip;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getQqkf() {
        return qqkf;
    }

    public int getQqswitch() {
        return qqswitch;
    }

    public String getTel() {
        return tel;
    }

    public int getTipswitch() {
        return tipswitch;
    }

    public String getWxkf() {
        return wxkf;
    }

    public int getWxswitch() {
        return wxswitch;
    }

    public int getXcxswitch() {
        return xcxswitch;
    }
}
