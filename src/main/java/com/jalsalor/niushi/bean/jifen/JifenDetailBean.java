/*
 * Read-only entry with a title, a double jf amount and its time string. Because the field is named
 * getTime, its getter is getGetTime.
 */
package com.jalsalor.niushi.bean.jifen;

/**
 * 积分明细
 */
public class JifenDetailBean {

    private String getTime;//获得时间
    private double jf;
    private String title;

    public String getGetTime() {
        return getTime;
    }

    public double getJf() {
        return jf;
    }

    public String getTitle() {
        return title;
    }
}
