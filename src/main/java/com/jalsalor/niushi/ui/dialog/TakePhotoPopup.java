/*
 * Shows a centered 300dp chooser that dismisses itself and then reports TAKE_PHOTO or PICK_GALLERY
 * to the callback. Cancel only dismisses. It has no show helper of its own.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

public class TakePhotoPopup extends CenterPopupView {
    /**
     * These are the values passed to the callback. A null callback skips the report, but the popup
     * still dismisses.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int PICK_GALLERY = 2;
    private final SimpleCallBack<Integer> simpleCallBack;

    public TakePhotoPopup(Context context, SimpleCallBack<Integer> simpleCallBack) {
        super(context);
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            // Dismissing comes first, so the popup is already closing when the caller starts the
            // camera or gallery flow.
            this.dismiss();
            if (simpleCallBack != null) {
                simpleCallBack.callBack(TAKE_PHOTO);
            }
        });
        findViewById(R.id.tv_pick).setOnClickListener(v -> {
            this.dismiss();
            if (simpleCallBack != null) {
                simpleCallBack.callBack(PICK_GALLERY);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            this.dismiss();
        });
    }

    @Override
    protected int getPopupWidth() {
        return SizeUtils.dp2px(300);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_take_photo;
    }
}
