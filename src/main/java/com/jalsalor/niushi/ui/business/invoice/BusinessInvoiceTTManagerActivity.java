/*
 * Lists the user's saved invoice titles and also acts as a picker. A row tap returns the chosen
 * InvoiceTTBean under BusinessInvoiceApplyActivity.INVOICE_TT with RESULT_OK and closes the
 * screen. The edit control and the add button open AddOrUpdateInvoiceActivity instead. The list is
 * fetched in onResume, so it reloads each time the screen comes back to the front, including after
 * the add or edit screen closes.
 */
package com.jalsalor.niushi.ui.business.invoice;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.InvoiceTtAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InvoiceTTBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessInvoiceTTManagerActivity extends AppBaseActivity {

    private RecyclerView rv_list;
    private final List<InvoiceTTBean> invoiceTTs = new ArrayList<>();
    private InvoiceTtAdapter invoiceTtAdapter;

    /**
     * Opens the screen without asking for a result, so a row tap then only closes it; invoiceApply
     * starts it for a result that reaches the caller's onActivityResult.
     */
    public static void manager() {
        ActivityUtils.startActivity(BusinessInvoiceTTManagerActivity.class);
    }

    public static void invoiceApply(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, BusinessInvoiceTTManagerActivity.class, requestCode);
    }

    @Override
    protected void loadData() {
        setTitle("抬头管理");
        rv_list = findViewById(R.id.rv_list);
        TextView tv_save = findViewById(R.id.tv_save);
        tv_save.setText("新增");
        tv_save.setOnClickListener(v -> {
            AddOrUpdateInvoiceActivity.manager();
        });
        invoiceTtAdapter = new InvoiceTtAdapter(invoiceTTs);
        invoiceTtAdapter.addChildClickViewIds(R.id.tv_update);
        // Tapping the tv_update view edits that title instead of triggering the row click that
        // returns it.
        invoiceTtAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InvoiceTTBean invoiceTTBean = invoiceTTs.get(position);
            AddOrUpdateInvoiceActivity.manager(invoiceTTBean);
        });
        invoiceTtAdapter.setOnItemClickListener((adapter, view, position) -> {
            InvoiceTTBean invoiceTTBean = invoiceTTs.get(position);
            Intent intent = new Intent();
            intent.putExtra(BusinessInvoiceApplyActivity.INVOICE_TT,invoiceTTBean);
            setResult(RESULT_OK,intent);
            finish();
        });
        rv_list.setAdapter(invoiceTtAdapter);
    }

    private void invoiceTts() {
        HttpUtils.getServices().invoiceTt()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<InvoiceTTBean>>() {
                    @Override
                    public void onSuccess(List<InvoiceTTBean> invoiceTTBeans) {
                        // The list is replaced as a whole; a null response leaves it empty.
                        invoiceTTs.clear();
                        if (invoiceTTBeans != null) {
                            invoiceTTs.addAll(invoiceTTBeans);
                        }
                        invoiceTtAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        invoiceTts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_invoice_tt_manager;
    }

}
