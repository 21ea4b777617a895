/*
 * Centered XPopup popup, 300 dp wide and built from popup_kuaidi, that collects a company name and
 * a number from two text fields. showKuaiDi() displays it. On the verify click, both fields must
 * be non-empty: the hint of the first empty field is shown as a toast. Otherwise a KuaiDiEntity is
 * passed to the callback and the popup closes.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;

public class KuaiDiPopup extends CenterPopupView {
    private final Context context;
    /**
     * May be null; in that case a valid entry just closes the popup.
     */
    private final SimpleCallBack<KuaiDiEntity> simpleCallBack;
    private EditText et_company;
    private EditText et_kuaidi_no;

    public KuaiDiPopup(Context context, SimpleCallBack<KuaiDiEntity> simpleCallBack) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener reads the EditText fields only at click time, so assigning them after the
        // listener is set still works.
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String company = et_company.getText().toString();
            String kuaidiNo = et_kuaidi_no.getText().toString();
            if (TextUtils.isEmpty(company)) {
                // The field's hint doubles as the error message.
                ToastUtils.showShort(et_company.getHint());
                return;
            }
            if (TextUtils.isEmpty(kuaidiNo)) {
                ToastUtils.showShort(et_kuaidi_no.getHint());
                return;
            }
            if (simpleCallBack != null) simpleCallBack.callBack(new KuaiDiEntity(company, kuaidiNo));
            dismiss();
        });
        et_company = findViewById(R.id.et_company);
        et_kuaidi_no = findViewById(R.id.et_kuaidi_no);
    }

    @Override
    protected int getPopupWidth() {
        // 300 dp converted to pixels for the current screen density.
        return (int) SizeUtils.dp2px(300);
    }

    public void showKuaiDi() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_kuaidi;
    }

    /**
     * Holds the two entered values exactly as typed, without trimming. The emptiness check tests
     * only length, so text made of spaces passes.
     */
    public static class KuaiDiEntity {
        private String company;
        private String no;

        public KuaiDiEntity(String company, String no) {
            this.company = company;
            this.no = no;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
