/*
 * Shows a bottom sheet with two share targets and reports the chosen one through the callback as
 * an int code, SHARE_WECHAT_FRIEND or SHARE_WECHAT_CIRCLE. The close icon only dismisses. The
 * onlyFriend flag can be set only through the three-argument constructor, and it hides the circle
 * option.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

public class SharePopup extends BottomPopupView {
    /**
     * These codes are the values handed to the callback. Handlers should compare against these
     * constants rather than literal numbers.
     */
    public static final int SHARE_WECHAT_FRIEND = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    private final SimpleCallBack<Integer> simpleCallBack;
    private final Context context;
    /**
     * Left at false by the two-argument constructor, so that constructor shows both options.
     */
    private boolean onlyFriend;

    public SharePopup(Context context, SimpleCallBack<Integer> simpleCallBack) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }

    public SharePopup(Context context, SimpleCallBack<Integer> simpleCallBack, boolean onlyFriend) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
        this.onlyFriend = onlyFriend;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        // dismiss is started before the callback runs, which is the same order the circle option
        // uses.
        findViewById(R.id.tv_wechat_friend).setOnClickListener(v -> {
            dismiss();
            if (simpleCallBack != null) {
                simpleCallBack.callBack(SHARE_WECHAT_FRIEND);
            }
        });
        View view = findViewById(R.id.tv_wechat_circle);
        // The circle view is hidden, not removed, when onlyFriend is true. Its listener is still
        // attached but cannot be tapped while the view is GONE.
        view.setVisibility(onlyFriend ? View.GONE : View.VISIBLE);
        view.setOnClickListener(v -> {
            dismiss();
            if (simpleCallBack != null) {
                simpleCallBack.callBack(SHARE_WECHAT_CIRCLE);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_popup;
    }

    public void showShare() {
        new XPopup.Builder(context).
                enableDrag(false).
                autoDismiss(true).
                popupPosition(PopupPosition.Bottom).
                asCustom(this).
                show();
    }
}
