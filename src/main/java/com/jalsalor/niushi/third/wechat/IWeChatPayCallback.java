/*
 * Listener for a successful WeChat payment, kept by WeChatUtils.onPaySuccess.
 */
package com.jalsalor.niushi.third.wechat;

public interface IWeChatPayCallback {
    void onPaySuccess();
}
