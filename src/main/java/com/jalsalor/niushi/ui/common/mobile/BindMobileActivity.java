/*
 * Binds a mobile number for a user who signed in with WeChat: it sends a bind SMS code, checks the
 * form, and posts the number, password, code and the WeChat profile stored by start() to
 * bindMobile. The protocol popup opens on load, when the protocol text is tapped, and when the
 * form is submitted without agreement; its callback sets both agree and the checkbox. On success
 * the login state and user info are saved, the login screen is closed and the user main screen is
 * opened.
 */
package com.jalsalor.niushi.ui.common.mobile;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.third.wechat.WechatUserInfoBean;
import com.jalsalor.niushi.ui.cusView.CountdownView;
import com.jalsalor.niushi.ui.dialog.ProtocolPopup;
import com.jalsalor.niushi.ui.login.LoginActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class BindMobileActivity extends AppBaseActivity {

    /**
     * Static so start() can hand the WeChat profile to the next instance; it stays set until
     * start() is called again. When it is null, a valid submit sends nothing.
     */
    private static WechatUserInfoBean wechatUserInfoBean;

    /**
     * 绑定手机号，携带微信用户信息
     */
    public static void start(WechatUserInfoBean wechatUserInfoBean){
        BindMobileActivity.wechatUserInfoBean = wechatUserInfoBean;
        ActivityUtils.startActivity(BindMobileActivity.class);
    }

    private EditText et_mobile;
    private EditText et_sms_code;
    private EditText et_input_pwd;
    private EditText et_input_pwd_again;
    private EditText et_inviter_code;
    private TextView tv_user_protocol;
    private CheckBox cb_register_protocol;
    CountdownView tvCountdown;
    /**
     * Set only by the protocol popup's callback; submitting needs both this flag and the checkbox
     * to be true.
     */
    private boolean agree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.mobile_bind));

        tvCountdown = findViewById(R.id.tv_send_sms);
        et_mobile = findViewById(R.id.et_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        et_input_pwd = findViewById(R.id.et_input_pwd);
        et_input_pwd_again = findViewById(R.id.et_input_pwd_again);
        et_inviter_code = findViewById(R.id.et_inviter_code);
        cb_register_protocol = findViewById(R.id.cb_register_protocol);
        tv_user_protocol = findViewById(R.id.tv_user_protocol);

        // countDown() runs only after the server accepts the SMS request, so an invalid number or
        // a failed send leaves the timer idle.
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

        // Checks run in a fixed order and stop at the first failure with a toast: number format,
        // SMS code, password, repeated password, equality, then the protocol. Every field is
        // trimmed, so a password of only spaces counts as empty.
        findViewById(R.id.tv_verify).setOnClickListener(view -> {
            String mobile = et_mobile.getText().toString().trim();
            String code = et_sms_code.getText().toString().trim();
            String pwd = et_input_pwd.getText().toString().trim().trim();
            String pwdAgain = et_input_pwd_again.getText().toString().trim();
            String inviterCode = et_inviter_code.getText().toString().trim();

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
            //验证密码
            if (TextUtils.isEmpty(pwd)) {
                CToastUtils.showShort(getString(R.string.input_pwd));
                return;
            }
            //验证密码
            if (TextUtils.isEmpty(pwdAgain)) {
                CToastUtils.showShort(getString(R.string.input_pwd_again));
                return;
            }
            if (!pwd.equals(pwdAgain)) {
                CToastUtils.showShort(R.string.input_pwd_twice_not_equal);
                return;
            }
            // Both must hold: ticking the box is not enough unless the popup also reported
            // agreement, so the popup is shown again instead of sending.
            if(!cb_register_protocol.isChecked() || !agree){
                showProtocolAgree();
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("password", pwd);
            map.put("smsCode", code);
            // inviterId is sent only when a code was typed; an empty field adds no key.
            if(!TextUtils.isEmpty(inviterCode)){
                map.put("inviterId", inviterCode);
            }

            if(wechatUserInfoBean != null){
                map.put("openid", wechatUserInfoBean.getOpenid());
                map.put("unionid", wechatUserInfoBean.getUnionid());
                map.put("nickname", wechatUserInfoBean.getNickname());
                map.put("imgurl", wechatUserInfoBean.getHeadimgurl());


                HttpUtils.getServices().bindMobile(map)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<LoginBean>() {
                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                DataUtils.setLogin(true);
                                DataUtils.setUserInfo(loginBean);
                                // Closes the login screen, opens the main screen, then finishes
                                // this one, so neither login nor this screen remains open.
                                ActivityUtils.finishActivity(LoginActivity.class);
                                ActivityUtils.startActivity(UserMainActivity.class);
                                finish();
                            }

                            @Override
                            public void notExist(String msg) {
                                super.notExist(msg);
                                CToastUtils.showShort(msg);
                            }
                        });
            }
        });


        String agreeProtocol = "本人已阅读";
        String agreeProtocol2 = "和";
        String agreeProtocol3 = ",并同意签署";
        // Each setForegroundColor colours the text appended just before it, so only the two
        // protocol names are tinted.
        SpanUtils.with(tv_user_protocol)
                .append(agreeProtocol)
                .append("用户协议")
                .setForegroundColor(ColorUtils.getColor(R.color.theme_orange_red_color))
                .append(agreeProtocol2)
                .append("隐私协议")
                .setForegroundColor(ColorUtils.getColor(R.color.theme_orange_red_color))
                .append(agreeProtocol3)
                .create();

        tv_user_protocol.setOnClickListener(v -> showProtocolAgree());

        // Shown right away on load, before the user types anything.
        showProtocolAgree();

    }

    private void showProtocolAgree() {
        new ProtocolPopup(this,isAgreed -> {
            agree = isAgreed;
            cb_register_protocol.setChecked(isAgreed);
        },true).showProtocol();
    }




}
