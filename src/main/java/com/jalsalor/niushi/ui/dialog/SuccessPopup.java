/*
 * Shows a full-screen bottom popup with a success title, such as PUBLISH_DEMAND_SUCCESS or
 * SEND_DEMAND_SUCCESS. Tapping the fl_success area finishes SendDemand2UserActivity and dismisses
 * the popup.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.ui.business.demand.SendDemand2UserActivity;

public class SuccessPopup extends BottomPopupView {
    private final Context context;
    public static final String PUBLISH_DEMAND_SUCCESS = "需求发布成功";
    public static final String SEND_DEMAND_SUCCESS = "发送请求成功";
    /**
     * This field is static, so every instance shares it. It holds the title passed to whichever
     * popup was constructed most recently, and onCreate reads it at creation time.
     */
    private static String title;
    private TextView tv_title;

    public SuccessPopup(Context context, String title) {
        super(context);
        this.context = context;
        SuccessPopup.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.fl_success).setOnClickListener(v -> {
            // The activity is finished before the popup is dismissed. ActivityUtils.finishActivity
            // closes open instances of that activity class.
            ActivityUtils.finishActivity(SendDemand2UserActivity.class);
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_send_success;
    }

    /**
     * The width and height both match the screen, so the popup covers the whole display.
     */
    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }
    @Override
    protected int getPopupHeight() {
        return ScreenUtils.getScreenHeight();
    }
    public void showSuccess() {
        new XPopup.Builder(context).
                enableDrag(false).
                autoDismiss(true).
                popupPosition(PopupPosition.Bottom).
                asCustom(this).
                show();
    }
}
