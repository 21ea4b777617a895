/*
 * Lets the user change either the payment password or the login password after confirming an SMS
 * code. Callers go through update(), which stores the title and password type in static fields
 * before starting the screen, so loadData shows whatever the most recent update() call set. The
 * send-code button checks the phone number and asks the server for a code tagged by type, and
 * starts the countdown only after success. The confirm button checks the four fields in order and
 * then calls the pay or login endpoint; a pay change refreshes the cached user info before
 * closing.
 */
package com.jalsalor.niushi.ui.common;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.ui.cusView.CountdownView;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

/**
 * @description 修改支付密码 & 改变登录密码   pwdType :1 支付密码2登录密码
 */
public class PwdUpdateActivity extends AppBaseActivity {

    public static final int UPDATE_PAY_PWD = 1;
    public static final int UPDATE_LOGIN_PWD = 2;
    /**
     * Static and shared by every instance; it stays UPDATE_PAY_PWD only if nothing has called
     * update() since the class was loaded. Any value other than 1 follows the login branches
     * below.
     */
    private static int pwdType = UPDATE_PAY_PWD;
    private static String title;
    private TextView et_mobile;
    private EditText et_sms_code;
    private EditText et_input_pwd;
    private EditText et_input_pwd_again;
    CountdownView tvCountdown;

    /**
     * Both statics must be written before startActivity, because loadData reads them when the new
     * screen builds. If they were not written, a later launch would reuse the previous title and
     * type.
     */
    public static void update(String title, int pwdType) {
        PwdUpdateActivity.title = title;
        PwdUpdateActivity.pwdType = pwdType;
        ActivityUtils.startActivity(PwdUpdateActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle(title);
        et_mobile = findViewById(R.id.et_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        et_input_pwd = findViewById(R.id.et_input_pwd);
        et_input_pwd_again = findViewById(R.id.et_input_pwd_again);

        tvCountdown = findViewById(R.id.tv_send_sms);
        tvCountdown.setSimpleCallBack(view -> {
            final String mobile = et_mobile.getText().toString().trim();
            // An empty or badly formed number fails this check, so no SMS request is sent.
            if (RegexUtils.isMobileSimple(mobile)) {
                // The second argument is "pay" for the payment type and "for" for every other
                // type.
                HttpUtils.getServices().sendSms(mobile, pwdType == UPDATE_PAY_PWD ? "pay" : "for")
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                CToastUtils.showShort(R.string.success);
                                // The countdown starts only from onSuccess, so a failed send
                                // leaves the button ready to tap again.
                                tvCountdown.countDown();
                            }
                        });
            } else {
                CToastUtils.showShort(getString(R.string.input_mobile));
            }
        });

        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String mobile = et_mobile.getText().toString().trim();
            String smsCode = et_sms_code.getText().toString().trim();
            String pwd = et_input_pwd.getText().toString().trim();
            String pwdAgain = et_input_pwd_again.getText().toString().trim();

            // Each check returns on failure, so only the first problem is shown. For example, with
            // an empty code and empty passwords, only the verify-code prompt appears.
            if (!RegexUtils.isMobileSimple(mobile)) {
                CToastUtils.showShort(getString(R.string.input_mobile));
                return;
            }

            if (TextUtils.isEmpty(smsCode)) {
                CToastUtils.showShort(getString(R.string.input_verify_code));
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                CToastUtils.showShort(getString(R.string.input_pwd));
                return;
            }

            if (TextUtils.isEmpty(pwdAgain)) {
                CToastUtils.showShort(getString(R.string.input_pwd_again));
                return;
            }
            // Both values are trimmed first, so "abc " and "abc" count as equal.
            if (pwd.equals(pwdAgain)) {
                if (pwdType == UPDATE_PAY_PWD) {
                    // The pay endpoint gets only the password and the code. The login endpoint
                    // below also gets the phone number.
                    HttpUtils.getServices().updatePayPwd(pwd, smsCode)
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The screen closes from getUserInfo, after the refreshed user
                                    // data has been stored.
                                    getUserInfo();
                                }
                            });
                } else {
                    HttpUtils.getServices().updateLoginPwd(mobile, pwd, smsCode)
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    CToastUtils.showShort(R.string.success);
                                    finish();
                                }
                            });

                }
            } else {
                CToastUtils.showShort(R.string.input_pwd_twice_not_equal);
            }
        });
        // This runs after the listeners are set. It fills the phone field from the cached login,
        // so the user usually does not have to type it.
        setUserMobile();
    }

    private void setUserMobile() {
        LoginBean loginBean = DataUtils.getUserInfo();
        // If there is no cached login or no user, the field keeps its layout default.
        if (loginBean != null) {
            UserInfoBean user = loginBean.getUser();
            if (user != null) {
                et_mobile.setText(user.getMobile());
            }
        }
    }

    /**
     * Fetches fresh user info, stores it through DataUtils.setUserInfo, and then toasts and
     * closes. The screen closes only from onSuccess.
     */
    final void getUserInfo() {
        HttpUtils.getServices().userInfo()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        DataUtils.setUserInfo(userInfoBean);
                        CToastUtils.showShort(R.string.success);
                        finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_update;
    }
}
