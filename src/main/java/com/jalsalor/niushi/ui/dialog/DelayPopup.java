/*
 * Collects a delay value from the user and hands it to the caller's callback only when it parses
 * as a number greater than zero. An empty, non-numeric or non-positive entry shows the same toast
 * and leaves the popup open. A valid entry is passed on and the popup is dismissed. showDelay
 * displays it at a fixed 300dp width.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.utils.CToastUtils;

public class DelayPopup extends CenterPopupView {

    private EditText etInputDelay;

    private final SimpleCallBack<String> simpleCallBack;

    private final Context context;

    public DelayPopup(Context context, SimpleCallBack<String> simpleCallBack) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            // etInputDelay is assigned later in onCreate, but before any click can run, so it is
            // set by the time this handler executes.
            String delay = etInputDelay.getText().toString().trim();
            if (TextUtils.isEmpty(delay)) {
                CToastUtils.showShort(R.string.input_delay_days);
                return;
            }
            float d;
            try {
                // Parsing only validates the input; decimals such as "1.5" are accepted.
                d = Float.parseFloat(delay);
            } catch (NumberFormatException e) {
                CToastUtils.showShort(R.string.input_delay_days);
                return;
            }
            // Inputs such as "0" or "-3" parse but are rejected here.
            if (d <= 0) {
                CToastUtils.showShort(R.string.input_delay_days);
                return;
            }
            if (simpleCallBack != null) {
                // Passes the trimmed string as typed rather than the parsed float, so "1.50"
                // reaches the callback unchanged; a null callback is skipped.
                simpleCallBack.callBack(delay);
            }
            // Dismissal happens only after input has passed every check.
            dismiss();
        });
        etInputDelay = findViewById(R.id.et_input_delay);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_delay_demand;
    }

    @Override
    protected int getPopupWidth() {
        return SizeUtils.dp2px(300);
    }


    public void showDelay() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

}
