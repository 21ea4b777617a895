/*
 * Confirmation popup with separate title and body text and one confirm button. showVerify wraps
 * this instance in an XPopup and shows it. XPopup then calls onCreate, which fills the two text
 * views from the popup_verify_title layout. Tapping the button dismisses the popup and then calls
 * the optional callback with null.
 */
package com.jalsalor.niushi.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

@SuppressLint("ViewConstructor")
public class VerifyTitleContentPopup extends CenterPopupView {
    private final String title;
    private final String content;
    private final Context context;
    private final SimpleCallBack simpleCallBack;

    public VerifyTitleContentPopup(Context context, String title, String content, SimpleCallBack simpleCallBack) {
        super(context);
        this.title = title;
        this.content = content;
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_title.setText(title);
        tv_content.setText(content);
        // Unlike VerifyPopup, the button label cannot be changed here and always comes from the
        // layout.
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            dismiss();
            if (simpleCallBack != null) {
                this.simpleCallBack.callBack(null);
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // The width is the same 300 dp as VerifyPopup, converted to pixels for the current screen
        // density.
        return SizeUtils.dp2px(300);
    }

    public void showVerify() {
        new XPopup.Builder(context)
                // 对于拥有输入框的弹窗，建议设置此属性为false, 默认为true
                .enableDrag(false)
                //true，代表Popup的所有逻辑执行完毕后，自动执行dismiss。
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_verify_title;
    }
}
