/*
 * Describes one customer row: name, avatar, date and amount.
 */
package com.jalsalor.niushi.bean;

/**
 * 我的客户
 */
public class UserCustomerBean {

    private String d;//日期
    private String imgurl;
    private String name;
    /**
     * A double, so fractional amounts are kept.
     */
    private double p;//金额

    public String getD() {
        return d;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public double getP() {
        return p;
    }
}
