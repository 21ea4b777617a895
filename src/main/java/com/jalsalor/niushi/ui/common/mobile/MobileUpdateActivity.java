/*
 * Changes the account's mobile number in two SMS steps: one code is sent to the current number and
 * one to the new number, and both numbers and codes go to updateMobile together. Each send button
 * starts its own countdown only after its SMS request succeeds. The current-number field is
 * prefilled from the stored login data on load, and the screen closes after the server accepts the
 * change.
 */
package com.jalsalor.niushi.ui.common.mobile;

import android.text.TextUtils;
import android.widget.EditText;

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

public class MobileUpdateActivity extends AppBaseActivity {


    private EditText et_mobile;
    private EditText et_new_mobile;
    private EditText et_sms_code;
    private EditText et_new_sms_code;
    /**
     * Each countdown view sends for its own field: tvCountdown for the current number,
     * tvNewCountdown for the new one.
     */
    CountdownView tvCountdown;
    CountdownView tvNewCountdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_update;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.mobile_update));

        et_mobile = findViewById(R.id.et_mobile);
        et_new_mobile = findViewById(R.id.et_new_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        et_new_sms_code = findViewById(R.id.et_new_sms_code);
        tvCountdown = findViewById(R.id.tv_send_sms);
        tvNewCountdown = findViewById(R.id.tv_new_send_sms);


        // Reads the current-number field at the moment of sending, so if the prefilled number is
        // edited, the code goes to the edited number.
        tvCountdown.setSimpleCallBack(object -> {
            String mobile = et_mobile.getText().toString().trim();
            if (RegexUtils.isMobileSimple(mobile)) {

                HttpUtils.getServices().sendSms(mobile,"bind")
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                CToastUtils.showShort(R.string.success);
                                tvCountdown.countDown();
                            }
                        });
            } else {
                CToastUtils.showShort(getString(R.string.input_mobile));
            }
        });

        // Same flow as above for the new number; its countdown runs independently of the first.
        tvNewCountdown.setSimpleCallBack(object -> {
            String mobile = et_new_mobile.getText().toString().trim();
            if (RegexUtils.isMobileSimple(mobile)) {

                HttpUtils.getServices().sendSms(mobile,"bind")
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                CToastUtils.showShort(R.string.success);
                                tvNewCountdown.countDown();
                            }
                        });
            } else {
                CToastUtils.showShort(getString(R.string.input_mobile));
            }
        });

        // Fields are checked in this order, stopping at the first failure: current number, its
        // code, new number, its code. Both number checks use the same toast text.
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String mobile = et_mobile.getText().toString().trim();
            String newMobile = et_new_mobile.getText().toString().trim();
            String code = et_sms_code.getText().toString().trim();
            String newCode = et_new_sms_code.getText().toString().trim();

            //验证手机号
            if (!RegexUtils.isMobileSimple(mobile)) {
                CToastUtils.showShort(getString(R.string.input_mobile));
                return;
            }
            //验证短信
            if (TextUtils.isEmpty(code)) {
                CToastUtils.showShort(getString(R.string.input_verify_code));
                return;
            }
            //验证手机号
            if (!RegexUtils.isMobileSimple(newMobile)) {
                CToastUtils.showShort(getString(R.string.input_mobile));
                return;
            }
            //验证短信
            if (TextUtils.isEmpty(newCode)) {
                CToastUtils.showShort(getString(R.string.input_verify_code));
                return;
            }

            // Nothing is sent until all four fields pass; on success a toast is shown and the
            // screen finishes.
            HttpUtils.getServices().updateMobile(mobile,code,newMobile,newCode)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            CToastUtils.showShort(R.string.success);
                            finish();
                        }
                    });
        });


        // Runs after the listeners are set; it only fills the field and sends no request.
        setUserMobile();
    }

    /**
     * Fills the current number from the LoginBean stored by DataUtils. If there is no stored login
     * or no user inside it, the field keeps whatever the layout set.
     */
    private void setUserMobile() {
        LoginBean userInfo = DataUtils.getUserInfo();
        if (userInfo != null) {
            UserInfoBean user = userInfo.getUser();
            if (user != null) {
                et_mobile.setText(user.getMobile());
            }
        }
    }
}
