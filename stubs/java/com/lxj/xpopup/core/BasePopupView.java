// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the popup view. On the first show()
// the layout from getImplLayoutId() is inflated into this view and onCreate() runs; the view is then
// shown in a dialog over the screen (centred or at the bottom), sized by getPopupWidth(),
// getPopupHeight() and getMaxWidth(), until dismiss(), a touch outside or Back (as the builder allows).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private final int gravity;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private boolean moveUpToKeyboard = true;
    private boolean created;
    private Dialog dialog;

    BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
    }

    /** Called by XPopup.Builder.asCustom with the builder's options. */
    public void setPopupOptions(boolean dismissOnTouchOutside, boolean dismissOnBackPressed, boolean moveUpToKeyboard) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.moveUpToKeyboard = moveUpToKeyboard;
    }

    protected abstract int getImplLayoutId();

    /** Runs once, on the first show(), after the layout is inflated: find the views here. */
    protected void onCreate() {
    }

    /** Width in px; 0 means the default: the screen width at the bottom, 80% of it in the centre. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height in px; 0 means as high as the content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Largest width in px; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /**
     * The dialog shows at once with no animation, and no onShow() hook is called, whereas XPopup
     * animates the popup in and then calls its onShow().
     */
    public BasePopupView show() {
        if (dialog != null && dialog.isShowing())
            return this;
        if (!created) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            created = true;
            onCreate();
        }
        // A popup shown again leaves its previous dialog first
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = getPopupWidth();
        if (width <= 0)
            width = gravity == Gravity.BOTTOM ? screenWidth : (int) (screenWidth * 0.8f);
        if (getMaxWidth() > 0 && width > getMaxWidth())
            width = getMaxWidth();
        int height = getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog = new Dialog(getContext()) {
            @Override
            public void onBackPressed() {
                // refused here rather than with setCancelable(false), which would also stop the
                // touch outside
                if (dismissOnBackPressed)
                    super.onBackPressed();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this, new ViewGroup.LayoutParams(width, height));
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            window.setLayout(width, height);
            if (!moveUpToKeyboard)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        dialog.show();
        return this;
    }

    /**
     * The dialog closes at once; XPopup animates the popup out first and then calls its
     * onDismiss() hook, which this stub does not have.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
