/*
 * Centered XPopup popup, 160 dp wide, that shows popup_loading and has no interaction of its own.
 * showLoading() displays it.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;

public class LoadingPopup extends CenterPopupView {
    private final Context context;

    public LoadingPopup(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected int getPopupWidth() {
        return (int) SizeUtils.dp2px(160);
    }

    /**
     * Touches outside do not close it and dragging is off, so the caller closes it with dismiss()
     * when loading ends.
     */
    public void showLoading() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_loading;
    }
}
