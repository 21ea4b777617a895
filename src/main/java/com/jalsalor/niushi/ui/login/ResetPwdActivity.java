/*
 * Resets the login password using the phone number and an SMS code. The countdown view requests an
 * SMS with purpose "for" and starts counting only after that request succeeds. The verify button
 * checks the inputs, then sends the number, new password and code to updateLoginPwd. On success
 * the screen closes.
 */
package com.jalsalor.niushi.ui.login;

import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.cusView.CountdownView;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class ResetPwdActivity extends AppBaseActivity {

    /**
     * Package-private; bound in loadData and used by the SMS success callback to start the
     * countdown.
     */
    CountdownView tvCountdown;
    private EditText et_mobile;
    private EditText et_sms_code;
    private EditText et_input_pwd;
    private EditText et_input_pwd_again;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void loadData() {
        setTitle(StringUtils.getString(R.string.reset_pwd));
        et_mobile = findViewById(R.id.et_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        et_input_pwd = findViewById(R.id.et_input_pwd);
        et_input_pwd_again = findViewById(R.id.et_input_pwd_again);

        tvCountdown = findViewById(R.id.tv_send_sms);
        tvCountdown.setSimpleCallBack(object -> {
            String mobile = et_mobile.getText().toString().trim();
            // An invalid number shows the input_mobile toast, and no SMS request is made.
            if (RegexUtils.isMobileSimple(mobile)) {
                HttpUtils.getServices().sendSms(mobile, "for").compose(HttpUtils.schedulersTransformer())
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

        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String mobile = et_mobile.getText().toString().trim();
            String smscode = et_sms_code.getText().toString().trim();
            String pwd = et_input_pwd.getText().toString().trim();
            String pwd_again = et_input_pwd_again.getText().toString().trim();

            // Same order as registration: phone format, code, password, repeated password, then
            // equality. Each failure shows one toast and stops. Values are trimmed first, so a
            // field of only spaces counts as empty.
            if (!RegexUtils.isMobileSimple(mobile)) {
                CToastUtils.showShort(getString(R.string.input_mobile));
                return;
            }

            if (TextUtils.isEmpty(smscode)) {
                CToastUtils.showShort(getString(R.string.input_verify_code));
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                CToastUtils.showShort(getString(R.string.input_pwd));
                return;
            }

            if (TextUtils.isEmpty(pwd_again)) {
                CToastUtils.showShort(getString(R.string.input_pwd_again));
                return;
            }

            // The arguments are passed by position as mobile, pwd, smscode, so their order must
            // match the updateLoginPwd service signature.
            if (pwd.equals(pwd_again)) {
                HttpUtils.getServices().updateLoginPwd(mobile, pwd, smscode)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                CToastUtils.showShort(R.string.success);
                                // No login or navigation happens here; finishing only removes this
                                // screen.
                                finish();
                            }
                        });
            } else {
                CToastUtils.showShort(R.string.input_pwd_twice_not_equal);
            }
        });
    }
}
