/*
 * Shows a centered 300dp confirmation dialog with a title supplied by the caller. Confirming
 * dismisses and then calls the callback with null; cancelling only dismisses. showVerify builds
 * the XPopup host with dragging disabled.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

public class VerifyCancelPopup extends CenterPopupView {
    private final Context context;
    /**
     * Uses the raw SimpleCallBack type. The only argument it ever receives is null, so the call
     * only signals that the user confirmed.
     */
    private final SimpleCallBack simpleCallBack;
    private final String title;

    public VerifyCancelPopup(Context context, String title, SimpleCallBack simpleCallBack) {
        super(context);
        this.context = context;
        this.title = title;
        this.simpleCallBack = simpleCallBack;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_verify_cancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            dismiss();
            if (simpleCallBack != null) {
                simpleCallBack.callBack(null);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getPopupWidth() {
        return SizeUtils.dp2px(300);
    }

    /**
     * Needs a Context that can host an XPopup. The popup is displayed only through this builder.
     */
    public void showVerify() {
        new XPopup.Builder(context).
                enableDrag(false).
                autoDismiss(true).
                popupPosition(PopupPosition.Bottom).
                asCustom(this).
                show();
    }
}
