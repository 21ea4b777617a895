/*
 * Holds four WeChat profile fields with getters only; no code in this class assigns them, so they
 * stay null unless set by reflection.
 */
package com.jalsalor.niushi.third.wechat;

/**
 * 微信用户信息
 */
public class WechatUserInfoBean {

    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
