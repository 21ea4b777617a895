/*
 * A centred popup built from popup_platform_qr, 300dp wide, that closes when tv_verify is tapped.
 * showQr hands this same instance to an XPopup builder with dragging turned off, so the popup is
 * shown through the library and not added to a layout directly.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;

/**
 * The platform's official-account QR code, shown to users who do not follow it yet (wallet).
 */
public class PopupPlatformQr extends CenterPopupView {
    /**
     * Kept so showQr can build the XPopup builder with the Context the popup was created with.
     */
    private final Context context;

    public PopupPlatformQr(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_platform_qr;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_verify).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getPopupWidth() {
        // A fixed 300dp, converted to pixels for the current device.
        return SizeUtils.dp2px(300);
    }

    public void showQr() {
        new XPopup.Builder(context).
                enableDrag(false).
                autoDismiss(true).
                popupPosition(PopupPosition.Bottom).
                asCustom(this).
                show();
    }
}
