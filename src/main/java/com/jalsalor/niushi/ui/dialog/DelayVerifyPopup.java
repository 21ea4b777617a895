/*
 * Shows a given number of days in a text field and asks the user to accept or refuse it. Accept
 * reports true and refuse reports false to the optional callback, and both then dismiss the popup.
 * showDelay displays it at a fixed 300dp width.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

public class DelayVerifyPopup extends CenterPopupView {

    private EditText etInputDelay;

    private final SimpleCallBack<Boolean> simpleCallBack;
    private final int days;

    private final Context context;

    public DelayVerifyPopup(Context context, int days, SimpleCallBack<Boolean> simpleCallBack) {
        super(context);
        this.context = context;
        this.days = days;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_accept).setOnClickListener(v -> {
            if (simpleCallBack != null) {
                // A null callback is skipped, but the popup is still dismissed, so the caller
                // learns nothing in that case.
                simpleCallBack.callBack(true);
            }
            dismiss();
        });

        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            if (simpleCallBack != null) {
                simpleCallBack.callBack(false);
            }
            dismiss();
        });

        etInputDelay = findViewById(R.id.et_input_delay);
        // The days value is shown as plain text, for example 7 becomes "7"; the field is never
        // read back, so edits to it do not reach the callback.
        etInputDelay.setText(String.valueOf(days));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_delay_verify_demand;
    }

    @Override
    protected int getPopupWidth() {
        return SizeUtils.dp2px(300);
    }


    /**
     * 显示确认弹框
     */
    public void showDelay() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }
}
