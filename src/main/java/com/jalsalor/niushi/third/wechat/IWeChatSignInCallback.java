/*
 * Listener for a successful WeChat sign-in, handed the returned code.
 */
package com.jalsalor.niushi.third.wechat;

public interface IWeChatSignInCallback {
    void onSignInSuccess(String code);
}
