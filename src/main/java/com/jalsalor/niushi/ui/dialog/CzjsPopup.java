/*
 * Shows a popup where the user types an amount and asks the server to calculate a price from it.
 * Tapping the calculate button sends the trimmed text to calPrice. On success, the returned Float
 * is formatted by PriceUtils into tv_price. The close icon dismisses the popup, and showCzjs
 * displays it at a fixed 300dp width.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class CzjsPopup extends CenterPopupView {

    private EditText et_price;

    TextView tv_price;

    private final Context context;

    public CzjsPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_price = findViewById(R.id.et_price);
        tv_price = findViewById(R.id.tv_price);

        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_js).setOnClickListener(v -> {
            // The amount is sent as trimmed text and is never parsed locally; only an empty field
            // is rejected, with a toast and no request.
            String jine = et_price.getText().toString().trim();
            if (TextUtils.isEmpty(jine)) {
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            // Every tap issues a new request, so repeated taps each overwrite tv_price when their
            // responses arrive.
            HttpUtils.getServices().calPrice(jine)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Float>() {
                        // Only onSuccess is overridden here, so tv_price changes only when a price
                        // is returned.
                        @Override
                        public void onSuccess(Float price) {
                            tv_price.setText(PriceUtils.getPrice(price.floatValue()));
                        }
                    });
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_czjs;
    }

    @Override
    protected int getPopupWidth() {
        return SizeUtils.dp2px(300);
    }

    public void showCzjs() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

}
