/*
 * Registers a new account with a phone number, SMS code and password, in the user or business role
 * chosen through the static start method. The countdown view's callback requests a registration
 * SMS. The register button checks the fields in order and then requires the agreement flag; if the
 * flag is not set, the protocol popup is shown instead. On success it opens the login screen for
 * the same role and closes itself.
 */
package com.jalsalor.niushi.ui.login;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.ui.cusView.CountdownView;
import com.jalsalor.niushi.ui.dialog.ProtocolPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AppBaseActivity {

    /**
     * Static so start can set it before launch; it is read in loadData and in the register success
     * callback. A later start call changes it for any instance still open.
     */
    private static boolean isBusiness = false;
    CountdownView tvCountdown;
    private EditText et_mobile;
    private EditText et_sms_code;
    private EditText et_input_pwd;
    private EditText et_input_pwd_again;
    private EditText et_inviter_code;
    /**
     * Set only by the protocol popup callback and cleared by tapping ll_protocol. It starts false,
     * so registering needs an explicit agreement.
     */
    private boolean agree;
    private ImageView img_register_protocol;
    private TextView tv_user_protocol;

    public static void start(boolean isBusiness1) {
        isBusiness = isBusiness1;
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void loadData() {
        setTitle((isBusiness ? "商户端" : "用户端") + StringUtils.getString(R.string.register));
        tvCountdown = findViewById(R.id.tv_send_sms);
        et_mobile = findViewById(R.id.et_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        et_input_pwd = findViewById(R.id.et_input_pwd);
        et_input_pwd_again = findViewById(R.id.et_input_pwd_again);
        et_inviter_code = findViewById(R.id.et_inviter_code);
        img_register_protocol = findViewById(R.id.img_register_protocol);
        tv_user_protocol = findViewById(R.id.tv_user_protocol);

        // The SMS is requested with purpose "reg", and an invalid number only shows a toast.
        // countDown is called only in onSuccess, so a failed request does not start the countdown.
        tvCountdown.setSimpleCallBack(object -> {
            String mobile = et_mobile.getText().toString().trim();
            if (RegexUtils.isMobileSimple(mobile)) {
                HttpUtils.getServices().sendSms(mobile, "reg").compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {

                            @Override
                            public void onSuccess(Object object) {
                                CToastUtils.showShort(R.string.success);
                                tvCountdown.countDown();
                            }
                        });
            } else {
                CToastUtils.showShort(getString(R.string.input_mobile));
            }
        });

        findViewById(R.id.tv_register).setOnClickListener(view -> {
            String mobile = et_mobile.getText().toString().trim();
            String sms_code = et_sms_code.getText().toString().trim();
            String pwd = et_input_pwd.getText().toString().trim();
            String pwdAgain = et_input_pwd_again.getText().toString().trim();
            String inviterCode = et_inviter_code.getText().toString().trim();

            // Checks run in this order and stop at the first failure: phone format, SMS code,
            // password, repeated password, then equality. All fields are trimmed, so a field of
            // spaces counts as empty and leading or trailing spaces in a password are dropped.
            if (!RegexUtils.isMobileSimple(mobile)) {
                CToastUtils.showShort(getString(R.string.input_mobile));
                return;
            }

            if (TextUtils.isEmpty(sms_code)) {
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

            // Agreement is checked only after the passwords match; if it is missing, the popup is
            // shown and no request is sent.
            if (pwd.equals(pwdAgain)) {
                if (agree) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("smsCode", sms_code);
                    map.put("password", pwd);
                    // deviceSource joins "android" and the app version name with no separator; for
                    // example, version 1.2.0 gives android1.2.0.
                    map.put("deviceSource", "android" + AppUtils.getAppVersionName());
                    // The role is "sh" when isBusiness is true and "yh" otherwise.
                    map.put("role", isBusiness ? "sh" : "yh");
                    // inviterId is sent only when a code was typed; an empty field leaves the key
                    // out entirely.
                    if (!TextUtils.isEmpty(inviterCode))
                        map.put("inviterId", inviterCode);

                    HttpUtils.getServices().register(map).compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<UserInfoBean>() {

                                @Override
                                public void onSuccess(UserInfoBean userInfoBean) {
                                    CToastUtils.showShort(R.string.success);
                                    // The returned UserInfoBean is not used; the user logs in on
                                    // the next screen with the same role.
                                    LoginActivity.start(isBusiness);
                                    finish();
                                }
                            });
                } else showProtocolAgree();
            } else {
                CToastUtils.showShort(R.string.input_pwd_twice_not_equal);
            }
        });

        // The agreement text is built from five appended pieces. Only the two document names are
        // coloured, because each setForegroundColor applies to the piece appended just before it.
        SpanUtils.with(tv_user_protocol)
                .append("本人已阅读").append("用户协议")
                .setForegroundColor(ColorUtils.getColor(R.color.theme_orange_red_color))
                .append("和").append("隐私协议")
                .setForegroundColor(ColorUtils.getColor(R.color.theme_orange_red_color))
                .append(",并同意签署").create();

        // The protocol popup is shown as soon as the screen opens, before any field is filled.
        showProtocolAgree();

        // Tapping the agreement row opens the popup when not yet agreed. When already agreed, it
        // withdraws agreement directly, with no popup.
        findViewById(R.id.ll_protocol).setOnClickListener(v -> {
            if (!agree)
                showProtocolAgree();
            else {
                agree = false;
                img_register_protocol.setImageResource(R.drawable.ic_menu_uncheck);
            }
        });
    }

    /**
     * The popup callback sets agree and the check icon together, so the flag and the icon stay in
     * step whichever answer the user picks.
     */
    private void showProtocolAgree() {
        new ProtocolPopup(this, isAgree -> {
            agree = isAgree;
            img_register_protocol.setImageResource(agree ? R.drawable.ic_menu_checked : R.drawable.ic_menu_uncheck);
        }, true).showProtocol();
    }
}
