/*
 * Holds a login reply: the access token and the logged-in user.
 */
package com.jalsalor.niushi.bean;

/**
 * 登录结果：token 与用户信息
 */
public class LoginBean {

    private String access_token;
    private UserInfoBean user;

    public String getAccess_token() {
        return access_token;
    }

    public UserInfoBean getUser() {
        return user;
    }

    /**
     * Only user has a setter; the token stays read-only once filled.
     */
    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
