/*
 * Wraps one WeChat SDK client shared by the app, created on the first getInstance call and
 * registered with the app id before any request is sent. Callers chain onSignSuccess and
 * onPaySuccess to store callbacks, which other code reads back through the getters once WeChat
 * replies. signIn sends an authorization request tagged with a fresh random state and keeps that
 * state for the reply check. pay forwards a ready PayReq, and the static openMinPage launches a
 * mini program through its own client built from the given context.
 */
package com.jalsalor.niushi.third.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalsalor.niushi.App;

import java.util.UUID;

public class WeChatUtils {

    public static final String MINIPROGRAM_ID = "MINIPROGRAM_ID_PLACEHOLDER";

    /**
     * 打开小程序的版本
     * <p>
     * 0：正式版本
     * 1：开发版本
     * 2：体验版本
     */
    public static final int MINIPROGRAM_TYPE = 0;

    /**
     * 低版本微信打开H5网页地址
     */
    public final static String MINIPROGRAM_WEBPAGEURL = "https://app.example";

    /**
     * 微信登录回调
     */
    private IWeChatSignInCallback mSignInCallback = null;

    /**
     * 微信支付回调
     */
    private IWeChatPayCallback mPayCallback = null;

    /**
     * 本次登录请求的state，微信回调时原样带回，对得上才是本应用发起的登录
     */
    private String mSignInState = null;

    /**
     * Created once in the constructor and reused for every sign-in and pay request.
     */
    private final IWXAPI WXAPI;


    private WeChatUtils() {
        // Uses the application context so the client does not hold an activity, and passes true to
        // turn on signature checking.
        WXAPI = WXAPIFactory.createWXAPI(App.getApplication(), "WECHAT_APP_ID", true);
        // Registration must come before sendReq, and the constructor does it before the instance
        // is handed out.
        WXAPI.registerApp("WECHAT_APP_ID");
    }

    /**
     * JVM class initialization creates INSTANCE only on first access to Holder, once and
     * thread-safely, so no locking is needed.
     */
    private static final class Holder {
        private static final WeChatUtils INSTANCE = new WeChatUtils();
    }

    public static WeChatUtils getInstance() {
        return Holder.INSTANCE;
    }

    public final IWXAPI getWXAPI() {
        return WXAPI;
    }

    /**
     * Replaces any earlier callback (null clears it) and returns this so both setters can be
     * chained.
     */
    public WeChatUtils onSignSuccess(IWeChatSignInCallback callback) {
        this.mSignInCallback = callback;
        return this;
    }

    public WeChatUtils onPaySuccess(IWeChatPayCallback callback) {
        this.mPayCallback = callback;
        return this;
    }

    public IWeChatSignInCallback getSignInCallback() {
        return mSignInCallback;
    }

    public IWeChatPayCallback getWechatPayCallback() {
        return mPayCallback;
    }

    /**
     * The state of the latest signIn(), null before the first.
     */
    public String getSignInState() {
        return mSignInState;
    }

    /**
     * Each call overwrites mSignInState, so only the latest request's state is kept; a reply to an
     * older request no longer matches.
     */
    public final void signIn() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A new random state for each request, checked against the reply in WXEntryActivity.
        mSignInState = UUID.randomUUID().toString();
        req.state = mSignInState;
        WXAPI.sendReq(req);
    }

    public final void pay(PayReq req) {
        WXAPI.sendReq(req);
    }

    /**
     * Appends the current millisecond count to the prefix: type "img" at 1000 ms gives "img1000",
     * and null gives just "1000".
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void openMinPage(Context context, String path) {
        // Builds a separate client from the passed context instead of the singleton's, and calls
        // no registerApp on it.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");

        // 跳转小程序
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = WeChatUtils.MINIPROGRAM_ID; // 小程序原始 ID
        req.path = path;  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WeChatUtils.MINIPROGRAM_TYPE; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
