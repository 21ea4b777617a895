/*
 * Lets the user create, edit or delete one invoice header record through a single form.
 * manager(bean) stores the bean in a static field and starts the screen, and loadData() then fills
 * the fields and shows the delete action only when a bean is present, which puts the form in edit
 * mode instead of add mode. The radio group keeps fpType in step with which of the two field
 * groups is visible. On submit, a request map is built from the shared fields plus the fields of
 * that group only. Add, update and delete each go through HttpUtils and finish the screen when the
 * request succeeds.
 */
package com.jalsalor.niushi.ui.business.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InvoiceTTBean;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AddOrUpdateInvoiceActivity extends AppBaseActivity {

    private EditText et_input_tt;
    private EditText et_input_sh;
    private EditText et_input_email;
    private EditText et_input_zcdz;
    private EditText et_input_zcdh;
    private EditText et_input_yhzh;
    private EditText et_input_kfyh;
    private TextView tv_delete;
    private RadioGroup rg_type;
    private LinearLayout ll_type_1;
    private LinearLayout ll_type_2;
    /**
     * Holds 1 or 2 and is sent as "type". It starts at 1, so a new record uses the first field
     * group; edit mode copies it from the bean, and the radio group changes it afterwards.
     */
    private int fpType = 1;

    /**
     * Static handoff between manager() and the new screen, because the bean is not passed in the
     * Intent. It is read in loadData() and cleared when the screen finishes (a recreated screen
     * reads it again), so only one instance of this
     * screen may use it at a time.
     */
    private static InvoiceTTBean invoiceTTBean;

    /**
     * Must run before the screen starts because loadData() reads the static field; passing null
     * opens the form in add mode.
     */
    public static void manager(InvoiceTTBean bean) {
        invoiceTTBean = bean;
        ActivityUtils.startActivity(AddOrUpdateInvoiceActivity.class);
    }

    /**
     * Opens an empty form in add mode.
     */
    public static void manager() {
        manager(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_update_invoice;
    }

    @Override
    protected void loadData() {
        setTitle("发票管理");
        rg_type = findViewById(R.id.rg_type);
        et_input_tt = findViewById(R.id.et_input_tt);
        et_input_sh = findViewById(R.id.et_input_sh);
        et_input_email = findViewById(R.id.et_input_email);
        et_input_zcdz = findViewById(R.id.et_input_zcdz);
        et_input_zcdh = findViewById(R.id.et_input_zcdh);
        et_input_yhzh = findViewById(R.id.et_input_yhzh);
        et_input_kfyh = findViewById(R.id.et_input_kfyh);
        tv_delete = findViewById(R.id.tv_delete);

        ll_type_1 = findViewById(R.id.ll_type_1);
        ll_type_2 = findViewById(R.id.ll_type_2);

        // INVISIBLE hides the delete action in add mode but keeps its space in the layout, unlike
        // GONE.
        tv_delete.setVisibility(invoiceTTBean == null ? View.INVISIBLE : View.VISIBLE);

        if (invoiceTTBean != null) {
            et_input_tt.setText(invoiceTTBean.getTitle());
            et_input_sh.setText(invoiceTTBean.getSh());
            et_input_email.setText(invoiceTTBean.getEmail());

            et_input_zcdz.setText(invoiceTTBean.getZcdz());
            et_input_zcdh.setText(invoiceTTBean.getZcdh());
            et_input_yhzh.setText(invoiceTTBean.getYhzh());
            et_input_kfyh.setText(invoiceTTBean.getKhyh());

            // Group visibility is set here only in edit mode; in add mode both groups keep the
            // visibility the layout gives them. A stored type other than 1 or 2 hides both groups.
            fpType = invoiceTTBean.getType();
            ll_type_1.setVisibility(fpType == 1 ? View.VISIBLE : View.GONE);
            ll_type_2.setVisibility(fpType == 2 ? View.VISIBLE : View.GONE);
        }
        clickListener();
    }

    private void clickListener() {

        tv_delete.setOnClickListener(v -> {
            // Returns at once in add mode, so a click on the hidden view does nothing.
            if (invoiceTTBean == null) {
                return;
            }
            // The delete request is sent only after the popup is confirmed; on success a toast is
            // shown and the screen closes.
            new VerifyCancelPopup(this, "确认删除吗？", dialog -> {
                HttpUtils.getServices().deleteInvoiceTt(invoiceTTBean.getId()).compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<InvoiceTTBean>() {
                            @Override
                            public void onSuccess(InvoiceTTBean invoiceTTBean) {
                                CToastUtils.showShort(R.string.success);
                                finish();
                            }
                        });
            }).showVerify();
        });

        // Changes fpType and the visible group together, so the type that is submitted matches the
        // fields the user sees. A checked id other than the two buttons leaves both unchanged.
        rg_type.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_type_1:
                    fpType = 1;
                    ll_type_1.setVisibility(View.VISIBLE);
                    ll_type_2.setVisibility(View.GONE);
                    break;
                case R.id.rb_type_2:
                    fpType = 2;
                    ll_type_1.setVisibility(View.GONE);
                    ll_type_2.setVisibility(View.VISIBLE);
                    break;
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            // The type is put first; if a later check fails, the map is simply dropped.
            map.put("type", fpType);
            String title = et_input_tt.getText().toString().trim();
            String sh = et_input_sh.getText().toString().trim();
            // Title and sh are required for both types; the first empty one stops the submit with
            // a toast, and nothing is sent.
            if (TextUtils.isEmpty(title)) {
                CToastUtils.showShort("请填写发票抬头");
                return;
            }
            if (TextUtils.isEmpty(sh)) {
                CToastUtils.showShort("请填写统一社会信用代码");
                return;
            }
            map.put("title", title);
            map.put("sh", sh);
            // Type 1 sends only the email. It is optional, but when given it must pass
            // RegexUtils.isEmail, or the submit stops.
            if (fpType == 1) {
                String email = et_input_email.getText().toString().trim();
                if (!TextUtils.isEmpty(email)) {
                    if (!RegexUtils.isEmail(email)) {
                        CToastUtils.showShort("请输入正确的邮箱格式");
                        return;
                    }
                    map.put("email", email);
                }
            } else {

                // Any type other than 1 sends these four optional fields. Empty ones are left out
                // of the map rather than sent as empty strings. Text typed into the hidden group
                // is never sent.
                String zcdz = et_input_zcdz.getText().toString().trim();
                String zcdh = et_input_zcdh.getText().toString().trim();
                String yhzh = et_input_yhzh.getText().toString().trim();
                String khyh = et_input_kfyh.getText().toString().trim();

                if (!TextUtils.isEmpty(zcdz)) {
                    map.put("zcdz", zcdz);
                }
                if (!TextUtils.isEmpty(zcdh)) {
                    map.put("zcdh", zcdh);
                }
                if (!TextUtils.isEmpty(yhzh)) {
                    map.put("yhzh", yhzh);
                }
                if (!TextUtils.isEmpty(khyh)) {
                    map.put("khyh", khyh);
                }
            }
            // A null static bean means add; otherwise the same map updates the record with the
            // bean's id. Add closes the screen without a toast.
            if (invoiceTTBean == null) {

                HttpUtils.getServices().addInvoiceTt(map).compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<InvoiceTTBean>() {
                            @Override
                            public void onSuccess(InvoiceTTBean invoiceTTBean) {
                                finish();
                            }
                        });
            } else {
                HttpUtils.getServices().updateInvoiceTt(invoiceTTBean.getId(), map).compose(
                        HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<InvoiceTTBean>() {
                            @Override
                            public void onSuccess(InvoiceTTBean invoiceTTBean) {
                                CToastUtils.showShort(R.string.success);
                                finish();
                            }
                        });
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handoff once the screen closes, so the next opening without a bean
        // starts in add mode and the old bean is not held.
        if (isFinishing()) {
            invoiceTTBean = null;
        }
    }
}
