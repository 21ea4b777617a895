/*
 * Fetches account text with skAccount as soon as the popup is created and shows it with subcode
 * appended. The copy icon puts the displayed text onto the clipboard and shows a success toast,
 * and the close icon dismisses the popup. Both the popup width and its maximum width are the
 * screen width minus 40dp.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.SKAccountBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.ClipboardUtil;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class DgzzPopup extends CenterPopupView {

    private TextView tv_dgzz_info;

    private final String subcode;
    private final Context context;

    public DgzzPopup(Context context, String subcode) {
        super(context);
        this.context = context;
        this.subcode = subcode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_dgzz_info = findViewById(R.id.tv_dgzz_info);

        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.img_copy).setOnClickListener(v -> {
            // Copies whatever text is currently shown, so a tap before the response arrives copies
            // the layout's initial text.
            ClipboardUtil.setClipboard(context, tv_dgzz_info.getText().toString().trim());
            CToastUtils.showShort(R.string.success);
        });
        // The request runs on every creation of the popup, with no caching between showings.
        HttpUtils.getServices().skAccount()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<SKAccountBean>() {

                    @Override
                    public void onSuccess(SKAccountBean skAccountBean) {
                        // Content comes first and subcode follows with no separator, after passing
                        // through DataUtils.getSafeString.
                        tv_dgzz_info.setText(skAccountBean.getContent() + DataUtils.getSafeString(subcode));
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_dgzz;
    }

    @Override
    protected int getPopupWidth() {
        // On a 1080px-wide screen at density 3, 40dp is 120px, so the width is 1080 - 120 = 960px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
    }

    @Override
    protected int getMaxWidth() {
        // The maximum width matches the popup width, so the layout cannot grow past the same
        // bound.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
    }

    public void showDgzz() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

}
