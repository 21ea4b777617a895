/*
 * Describes one invited user: avatar, nickname, mobile, registration time, points and customer
 * level.
 */
package com.jalsalor.niushi.bean;

/**
 * 我邀请的用户
 */
public class InviterBean {

    private String imgurl;
    /**
     * A double, so accumulated points may be fractional.
     */
    private double jf;//累计积分
    private String mobile;
    private String nickname;
    private String registerTime;
    /**
     * A String, so readers compare it with "1" as text, not as a number.
     */
    private String type;//"1" 为一级客户

    public String getImgurl() {
        return imgurl;
    }

    public double getJf() {
        return jf;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getType() {
        return type;
    }
}
