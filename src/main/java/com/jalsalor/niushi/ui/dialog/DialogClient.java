/*
 * Builds and immediately shows a two-button AlertDialog from settings gathered in the nested
 * Builder. Callers chain Builder setters and call build(). The constructor copies each setting
 * into final fields, inflates R.layout.popup_common, shows the dialog, and then styles the title,
 * the content, the two buttons and the divider between them. The dialog is held in one static
 * field shared by every instance, so getDialog() returns the one built most recently, and button
 * listeners can use it to close the dialog.
 */
package com.jalsalor.niushi.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalsalor.niushi.R;

/**
 * 弹框
 */
public class DialogClient {
    public final String title;
    public final String content;
    public final String leftText;
    public final String rightText;
    /**
     * Text colors as ARGB ints. 0 means keep the color from the layout, so fully transparent black
     * can never be applied.
     */
    public final int leftColor;
    public final int rightColor;
    public final View.OnClickListener leftListener;
    public final View.OnClickListener rightListener;
    private final Context context;
    /**
     * When true, the matching view is hidden even if its text is non-empty.
     */
    public final boolean isHideLeft;
    public final boolean isHideRight;
    public final boolean isHideTitle;
    public final boolean isCancelable;

    public final int titleColor;
    public final int contentColor;

    /**
     * Sizes in scaled pixels, passed to TextView.setTextSize(float). The Builder defaults each one
     * to 16.
     */
    public final float titleSize;
    public final float contentSize;
    public final float rightSize;
    public final float leftSize;

    /**
     * Static, so building a second client replaces the reference to the first dialog; nothing here
     * dismisses the earlier one.
     */
    private static AlertDialog dialog;

    public boolean isHideLeft() {
        return isHideLeft;
    }

    public boolean isHideRight() {
        return isHideRight;
    }

    public boolean isHideTitle() {
        return isHideTitle;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public int getContentColor() {
        return contentColor;
    }

    public float getContentSize() {
        return contentSize;
    }

    public float getLeftSize() {
        return leftSize;
    }

    public float getRightSize() {
        return rightSize;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public View.OnClickListener getLeftListener() {
        return leftListener;
    }

    public View.OnClickListener getRightListener() {
        return rightListener;
    }

    /**
     * Returns the dialog from the most recent construction, or null before any has run. Listeners
     * need it to close the dialog, because the buttons do not dismiss it on their own.
     */
    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Does more than copy fields: it shows the dialog at once, so it has to run on the UI thread
     * with a context that can show a dialog.
     */
    public DialogClient(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.leftColor = builder.leftColor;
        this.rightColor = builder.rightColor;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
        this.isHideLeft = builder.isHideLeft;
        this.isHideRight = builder.isHideRight;
        this.isHideTitle = builder.isHideTitle;
        this.isCancelable = builder.isCancelable;

        this.titleColor = builder.titleColor;
        this.titleSize = builder.titleSize;

        this.contentColor = builder.contentColor;
        this.contentSize = builder.contentSize;

        this.leftSize = builder.leftSize;
        this.rightSize = builder.rightSize;

        // The context is needed by the inflater and by AlertDialog.Builder below.
        this.context = builder.context;

        final String dialogTitle = this.title;
        final String dialogContent = this.content;
        final String dialogLeftText = this.leftText;
        final String dialogRightText = this.rightText;
        final boolean isDialogHideLeft = this.isHideLeft;
        final boolean isDialogHideRight = this.isHideRight;
        final boolean isDialogHideTitle = this.isHideTitle;
        final int dialogTitleColor = this.titleColor;
        final float dialogTitleSize = this.titleSize;
        final int dialogContentColor = this.contentColor;
        final float dialogContentSize = this.contentSize;
        final int dialogLeftColor = this.leftColor;
        final int dialogRightColor = this.rightColor;
        final float dialogLeftSize = this.leftSize;
        final float dialogRightSize = this.rightSize;
        final boolean dialogCancelable = this.isCancelable;
        View.OnClickListener listener = this.leftListener;
        View.OnClickListener dialogRightListener = this.rightListener;

        final LayoutInflater inflater = (LayoutInflater.from(context));
        // Inflated without a parent, because the view becomes the window's whole content below.
        final View popupView = inflater.inflate(R.layout.popup_common, null);

        // The new dialog replaces the static reference before it is shown.
        dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier.
        dialog.show();
        // With false, the back key and outside touches do not close the dialog; only code can.
        dialog.setCancelable(dialogCancelable);
        Window window = dialog.getWindow();
        window.setContentView(popupView);
        // 防止弹框的四周是黑色
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // These IDs must exist in popup_common, or findViewById returns null and the calls below
        // fail.
        TextView titleTv = popupView.findViewById(R.id.title_tv);
        TextView contentTv = popupView.findViewById(R.id.content_tv);
        TextView leftBtn = popupView.findViewById(R.id.left_btn);
        TextView rightBtn = popupView.findViewById(R.id.right_btn);

        View driver = popupView.findViewById(R.id.driver);

        final String title = dialogTitle;
        final String content = dialogContent;
        final String leftBtnStr = dialogLeftText;
        final String rightBtnStr = dialogRightText;

        // TextUtils.isEmpty is true for both null and "", so an unset title hides the view just as
        // the flag does.
        if (TextUtils.isEmpty(this.title) || isDialogHideTitle) {
            titleTv.setVisibility(View.GONE);
        }

        // Hiding either button also hides the divider. For example, if only rightText is set, the
        // left button and the divider disappear and the right button stands alone.
        if (TextUtils.isEmpty(this.leftText) || isDialogHideLeft) {
            leftBtn.setVisibility(View.GONE);
            driver.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(this.rightText) || isDialogHideRight) {
            rightBtn.setVisibility(View.GONE);
            driver.setVisibility(View.GONE);
        }
        // 0 is the unset marker. For example, setTitleColor(0xFFFF0000) gives red, while the
        // default 0 skips the call and keeps the layout's color.
        if (dialogTitleColor != 0) {
            titleTv.setTextColor(dialogTitleColor);
        }
        if (dialogContentColor != 0) {
            contentTv.setTextColor(dialogContentColor);
        }
        if (dialogRightColor != 0) {
            rightBtn.setTextColor(dialogRightColor);
        }
        if (dialogLeftColor != 0) {
            leftBtn.setTextColor(dialogLeftColor);
        }
        // Sizes are applied on every build, so the Builder default of 16 overrides any size the
        // layout declares.
        titleTv.setTextSize(dialogTitleSize);
        contentTv.setTextSize(dialogContentSize);
        leftBtn.setTextSize(dialogLeftSize);
        rightBtn.setTextSize(dialogRightSize);

        // Text and listeners are also set on hidden views, where they have no visible effect.
        titleTv.setText(title);
        contentTv.setText(content);
        leftBtn.setText(leftBtnStr);
        rightBtn.setText(rightBtnStr);
        // A click runs only the given listener. A null listener leaves the button with no click
        // action, and in either case the dialog stays open.
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(dialogRightListener);
    }

    /**
     * Mutable holder with public fields and chained setters. Each setter returns this, and build()
     * hands the Builder to the DialogClient constructor.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String content;
        public String leftText;
        public String rightText;
        public int leftColor = 0;
        public int rightColor = 0;
        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;
        /**
         * Starts false, so a dialog is not cancelable unless setCancelable(true) is called.
         */
        public boolean isCancelable;
        public boolean isHideLeft = false;
        public boolean isHideRight = false;
        public boolean isHideTitle = false;
        public int titleColor = 0;
        public float titleSize = 16f;
        public int contentColor = 0;
        public float contentSize = 16f;
        public float leftSize = 16f;
        public float rightSize = 16f;

        /**
         * Stores the context and resets colors, sizes and hide flags to their defaults. The text
         * and listener fields stay null and isCancelable stays false.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.leftText = leftText;
            this.rightText = rightText;
            this.leftColor = 0;
            this.rightColor = 0;
            this.leftListener = leftListener;
            this.rightListener = rightListener;
            this.isHideLeft = false;
            this.isHideRight = false;
            this.isHideTitle = false;
            this.isCancelable = isCancelable;
            this.titleColor = 0;
            this.titleSize = 16f;
            this.contentColor = 0;
            this.contentSize = 16f;
            this.leftSize = 16f;
            this.rightSize = 16f;
        }

        /**
         * Copies every display setting and listener from an existing client but not its context,
         * so setContext() has to be called before build().
         */
        Builder(DialogClient device) {
            this.title = device.title;
            this.content = device.content;
            this.leftText = device.leftText;
            this.rightText = device.rightText;
            this.leftColor = device.leftColor;
            this.rightColor = device.rightColor;
            this.leftListener = device.leftListener;
            this.rightListener = device.rightListener;
            this.isCancelable = device.isCancelable;
            this.isHideLeft = device.isHideLeft;
            this.isHideRight = device.isHideRight;
            this.isHideTitle = device.isHideTitle;
            this.titleColor = device.titleColor;
            this.titleSize = device.titleSize;
            this.contentColor = device.contentColor;
            this.contentSize = device.contentSize;
            this.leftSize = device.leftSize;
            this.rightSize = device.rightSize;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setContentSize(float contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setLeftSize(float leftSize) {
            this.leftSize = leftSize;
            return this;
        }

        public Builder setRightSize(float rightSize) {
            this.rightSize = rightSize;
            return this;
        }

        public Builder setHideLeft(boolean isHideLeft) {
            this.isHideLeft = isHideLeft;
            return this;
        }

        public Builder setHideRight(boolean isHideRight) {
            this.isHideRight = isHideRight;
            return this;
        }

        public Builder setHideTitle(boolean isHideTitle) {
            this.isHideTitle = isHideTitle;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        /**
         * Each call constructs a new client, which shows a new dialog and replaces the static
         * reference.
         */
        public DialogClient build() {
            return new DialogClient(this);
        }
    }
}
