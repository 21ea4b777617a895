/*
 * Single-button confirmation popup that shows a message and a confirm button. Tapping the button
 * dismisses the popup and then calls the optional callback with null. showVerify wraps this
 * instance in an XPopup and shows it. XPopup then runs onCreate to bind the views of the layout
 * returned by getImplLayoutId.
 */
package com.jalsalor.niushi.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

/**
 * Des：单按钮确认弹窗
 */
@SuppressLint("ViewConstructor")
public class VerifyPopup extends CenterPopupView {

    private final Context context;
    private final String content;
    private final SimpleCallBack simpleCallBack;

    private TextView tv_verify;
    /**
     * Not final because only the four-argument constructor sets it; while null, the button keeps
     * the text from the layout.
     */
    private String strVerify;

    public VerifyPopup(Context context, String content, SimpleCallBack simpleCallBack) {
        super(context);
        this.context = context;
        this.content = content;
        this.simpleCallBack = simpleCallBack;
    }

    public VerifyPopup(Context context, String content, String strVerify, SimpleCallBack simpleCallBack) {
        this(context, content, simpleCallBack);
        this.strVerify = strVerify;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(content);
        tv_verify = findViewById(R.id.tv_verify);
        // TextUtils.isEmpty treats null and "" alike, so passing an empty label also keeps the
        // layout's default button text.
        if (!TextUtils.isEmpty(strVerify)) {
            tv_verify.setText(strVerify);
        }

        tv_verify.setOnClickListener(v -> {
            // Dismissal is requested before the callback runs; with a null callback the button
            // only closes the popup.
            dismiss();
            if (simpleCallBack != null) {
                this.simpleCallBack.callBack(null);
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // The width is fixed at 300 dp, converted to pixels for the screen density, e.g. 900 px at
        // density 3.0.
        return SizeUtils.dp2px(300);
    }

    /**
     * Building the popup shows nothing; it appears only once this method is called.
     */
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
        return R.layout.popup_verify;
    }
}
