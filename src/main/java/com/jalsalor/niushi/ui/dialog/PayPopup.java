/*
 * Centered 300 dp popup for payment. It shows the given price, takes a password through a
 * PayPwdEditText, and passes the password to the callback when input finishes. The close icon
 * dismisses the popup. The set-password link dismisses it and opens PwdUpdateActivity in
 * pay-password mode. showPay() displays it.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.common.PwdUpdateActivity;
import com.jalsalor.niushi.ui.cusView.PayPwdEditText;
import com.jalsalor.niushi.utils.DataUtils;

public class PayPopup extends CenterPopupView {
    private final Context context;
    private final String price;
    private final SimpleCallBack<String> simpleCallBack;
    private TextView tv_jine;
    private PayPwdEditText et_input_pwd;

    public PayPopup(Context context, String price, SimpleCallBack<String> simpleCallBack) {
        super(context);
        this.context = context;
        this.price = price;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_jine = findViewById(R.id.tv_jine);
        // The price string is shown as given, with no formatting here.
        tv_jine.setText(price);
        et_input_pwd = findViewById(R.id.et_input_pwd);
        // The drawable and color resources style the password boxes before any input arrives.
        et_input_pwd.initStyle(R.drawable.input_pwd_style, 6, 1f,
                R.color.line_background_color, R.color.txt_common_color, 20);
        et_input_pwd.setShowTxt(false);
        // Finishing input does not dismiss the popup; closing it is left to code that holds the
        // popup reference.
        et_input_pwd.setOnTextFinishListener(pwd -> {
            if (simpleCallBack != null) simpleCallBack.callBack(pwd);
        });
        // The close icon dismisses without calling the callback.
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_set_pay_password).setOnClickListener(v -> {
            // Dismissed first so the popup does not stay over the password screen. The title
            // depends on user type, and the pay password is the one to set.
            dismiss();
            PwdUpdateActivity.update(StringUtils.getString(DataUtils.isUser() ?
                    R.string.modify_pay_user : R.string.pay_pwd_update), PwdUpdateActivity.UPDATE_PAY_PWD);
        });
    }

    @Override
    protected int getPopupWidth() {
        return (int) SizeUtils.dp2px(300);
    }

    /**
     * Password callback in named form; it is a SimpleCallBack, so it is passed to the constructor
     * as one.
     */
    public interface OnVerifyListener extends SimpleCallBack<String> {
        void onVerify(String strPwd);

        @Override
        default void callBack(String strPwd) {
            // Default bridge: callBack forwards to onVerify, so implementers only need to write
            // onVerify.
            onVerify(strPwd);
        }
    }

    public void showPay() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pay_view;
    }
}
