/*
 * Logs a business or a user in with mobile number and password, or a user with WeChat, through one
 * token endpoint. start stores the role in a static field, which loadData, the form and the
 * follow-on pages then read. The WeChat path exchanges the sign-in code for a WeChat profile
 * inside an Observable, then logs in with its openid and unionid. Both paths meet in login. A
 * WeChat account with no mobile number is sent to BindMobileActivity. Any other login goes to
 * loginSuccess, which stores the login, opens the matching home screen and closes the login pages.
 */
package com.jalsalor.niushi.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.third.wechat.WechatUserInfoBean;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.common.mobile.BindMobileActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseResponse;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;

/**
 * 登录：手机号+密码，用户端还可以微信登录。角色由选择账号页传入（start 存进静态字段）。
 */
public class LoginActivity extends AppBaseActivity {

    /**
     * Static and set by start(), like RegisterActivity: the latest call decides the role.
     */
    private static boolean isBusiness = false;

    private EditText et_mobile;
    private EditText et_input_pwd;

    public static void start(boolean isBusiness1) {
        // Set before the activity starts, so its loadData reads the role chosen here.
        isBusiness = isBusiness1;
        ActivityUtils.startActivity(LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData() {
        // A business gets the title 商户端登录 and a user gets 用户端登录.
        setTitle((isBusiness ? "商户端" : "用户端") + "登录");
        et_mobile = findViewById(R.id.et_mobile);
        et_input_pwd = findViewById(R.id.et_input_pwd);

        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // Both inputs are trimmed, so a password made only of spaces counts as empty.
            String mobile = et_mobile.getText().toString().trim();
            String pwd = et_input_pwd.getText().toString().trim();
            // Checks stop at the first empty field, so nothing is sent until both are filled.
            if (TextUtils.isEmpty(mobile)) {
                CToastUtils.showShort(DataUtils.getUnInputRemind("手机号"));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                CToastUtils.showShort(DataUtils.getUnInputRemind("密码"));
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // grant_type selects password login on the endpoint that the WeChat path reaches with
            // "wechat".
            params.put("grant_type", "password");
            // The role words are the ones registration uses: "sh" business, "yh" user.
            params.put("role", isBusiness ? "sh" : "yh");
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("username", mobile)
                    .addFormDataPart("password", pwd)
                    .build();
            // No WeChat profile is passed, so login never takes the bind-mobile branch for this
            // path.
            login(params, body, null);
        });

        // Registration and the password reset keep the role of this page.
        findViewById(R.id.tv_register).setOnClickListener(v -> RegisterActivity.start(isBusiness));
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> ActivityUtils.startActivity(ResetPwdActivity.class));

        // WeChat login is for users only: a WeChat account bound later always lands on the user
        // home (BindMobileActivity).
        View ll_wechat_login = findViewById(R.id.ll_wechat_login);
        ll_wechat_login.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
        // The success callback is registered before signIn starts, so an accepted sign-in reaches
        // wechatLogin with its code.
        ll_wechat_login.setOnClickListener(v -> WeChatUtils.getInstance()
                .onSignSuccess(this::wechatLogin)
                .signIn());
    }

    /**
     * WXEntryActivity hands over the code of an accepted sign-in; the WeChat profile read with it
     * logs in through the same token endpoint.
     */
    private void wechatLogin(String code) {
        // fromCallable runs the two blocking WeChat requests on subscribe. Any IOException,
        // including the one thrown for a reply without access_token, ends in onError and a toast.
        Observable.fromCallable(() -> wechatUserInfo(code))
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new Observer<WechatUserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WechatUserInfoBean wechatUserInfoBean) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("grant_type", "wechat");
                        // The role is always "yh" here, whatever isBusiness holds, because this
                        // button is only visible on the user page.
                        params.put("role", "yh");
                        MultipartBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("openid", DataUtils.getSafeString(wechatUserInfoBean.getOpenid()))
                                .addFormDataPart("unionid", DataUtils.getSafeString(wechatUserInfoBean.getUnionid()))
                                .build();
                        login(params, body, wechatUserInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CToastUtils.showShort("微信登录失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Code -> access token and openid -> user info, both from the WeChat open platform.
     */
    private WechatUserInfoBean wechatUserInfo(String code) throws IOException {
        // 微信开放平台接口；设置 niushi.wechat.url 可指向别处
        String wechatApiUrl = System.getProperty("niushi.wechat.url", "https://api.weixin.qq.com/");
        // A new OkHttpClient is built for just these two requests.
        OkHttpClient client = new OkHttpClient();
        // Exchanges the sign-in code for a reply whose access_token and openid are then read as
        // map entries.
        String tokenJson = get(client, wechatApiUrl + "sns/oauth2/access_token?appid=WECHAT_APP_ID"
                + "&secret=WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code");
        Map<String, Object> token = GsonUtils.fromJson(tokenJson, GsonUtils.getMapType(String.class, Object.class));
        // A reply without access_token becomes an IOException carrying the raw reply, so the
        // second request is never sent.
        if (token == null || token.get("access_token") == null) {
            throw new IOException(tokenJson);
        }
        String userJson = get(client, wechatApiUrl + "sns/userinfo?access_token=" + token.get("access_token")
                + "&openid=" + token.get("openid"));
        return GsonUtils.fromJson(userJson, WechatUserInfoBean.class);
    }

    private static String get(OkHttpClient client, String url) throws IOException {
        // try-with-resources closes the response after its body is read; a response with no body
        // returns an empty string.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body() == null ? "" : response.body().string();
        }
    }

    /**
     * The token endpoint answers with a bare LoginBean (no BaseResponse), so a plain Observer.
     * wechatUserInfoBean is null for the mobile + password login.
     */
    private void login(Map<String, Object> params, MultipartBody body, WechatUserInfoBean wechatUserInfoBean) {
        // With this Observer, a non-2xx reply arrives in onError as an HttpException rather than
        // in onNext.
        HttpUtils.getServices().login(params, body)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // A reply without an access token counts as a failed login even when the
                        // HTTP call itself succeeded.
                        if (loginBean == null || TextUtils.isEmpty(loginBean.getAccess_token())) {
                            CToastUtils.showShort("登录失败");
                            return;
                        }
                        // A WeChat account without a mobile number binds one first. The token is
                        // kept (not yet logged in) because the bind request sends it.
                        if (wechatUserInfoBean != null
                                && (loginBean.getUser() == null || TextUtils.isEmpty(loginBean.getUser().getMobile()))) {
                            DataUtils.setUserInfo(loginBean);
                            // loginSuccess does not run on this branch, so the login flag stays
                            // unset and the login pages stay open.
                            BindMobileActivity.start(wechatUserInfoBean);
                            return;
                        }
                        // Reached by every password login that returned a token, and by WeChat
                        // accounts that already have a mobile number.
                        loginSuccess(loginBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refused login is an HTTP error whose body carries the server's msg.
                        String msg = null;
                        // Only an HttpException with an error body is parsed. Other errors, such
                        // as no connection, and bodies that fail to parse fall back to the default
                        // message.
                        if (e instanceof HttpException && ((HttpException) e).response().errorBody() != null) {
                            try {
                                // Only the msg field of the parsed error body is used.
                                BaseResponse<?> error = GsonUtils.fromJson(((HttpException) e).response().errorBody().string(), BaseResponse.class);
                                msg = error == null ? null : error.getMsg();
                            } catch (Exception ignored) {
                            }
                        }
                        CToastUtils.showShort(TextUtils.isEmpty(msg) ? "登录失败，请检查手机号和密码" : msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Stores the login and opens the home screen as LauncherActivity routes it (the home screen
     * logs in to IM); the account choice and every login page (registering opens a second one)
     * close so Back leaves the app.
     */
    private void loginSuccess(LoginBean loginBean) {
        // The login flag and user info are stored before the home screen starts, so that screen
        // finds them already set.
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(loginBean);
        CToastUtils.showShort(R.string.success);
        // The home screen is chosen by DataUtils.isUser, not by the isBusiness field of this page.
        if (DataUtils.isUser()) {
            ActivityUtils.startActivity(UserMainActivity.class);
        } else {
            ActivityUtils.startActivity(BusinessMainActivity.class);
        }
        // The pages are finished after the home screen has been started, so a screen is still left
        // when they close.
        ActivityUtils.finishActivity(ChoiceAccountActivity.class);
        ActivityUtils.finishActivity(LoginActivity.class);
    }
}
