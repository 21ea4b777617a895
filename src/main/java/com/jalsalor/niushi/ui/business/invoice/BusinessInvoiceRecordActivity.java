/*
 * Shows the business user's invoice requests as a paged, newest-first list with pull-to-refresh
 * and load-more, and lets the user act on a request by tapping its status view. loadDemands is the
 * single loader. The shared page field decides which page is requested and whether the response
 * replaces the list or is appended to it. The refresh and load-more callbacks only set page before
 * calling it. invoiceDetailBeans is the list the adapter renders, and it is changed only in the
 * success callback, each time followed by the matching notify call.
 */
package com.jalsalor.niushi.ui.business.invoice;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.BusinessInvoiceApplyRecordAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InvoiceDetailBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DownloadUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessInvoiceRecordActivity extends AppBaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    /**
     * 1-based page number; a successful response for page 1 replaces the list instead of appending
     * to it.
     */
    private int page = 1;

    /**
     * Backing list handed to the adapter, so every change to it must be followed by a notify call.
     */
    private final List<InvoiceDetailBean> invoiceDetailBeans = new ArrayList<>();
    private BusinessInvoiceApplyRecordAdapter applyRecordAdapter;


    @Override
    protected void loadData() {
        setTitle("发票申请");
        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);
        applyRecordAdapter = new BusinessInvoiceApplyRecordAdapter(invoiceDetailBeans);
        rv_list.setAdapter(applyRecordAdapter);
        applyRecordAdapter.addChildClickViewIds(R.id.tv_apply_status);
        // The status decides the action: 1 and 3 only show a toast, 2 downloads the invoice file
        // when a URL exists, and any other status does nothing.
        applyRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InvoiceDetailBean invoiceDetailBean = invoiceDetailBeans.get(position);
            invoiceDetailBean.getDemandId();
            int status = invoiceDetailBean.getStatus();
            if (status == 1) {
                CToastUtils.showShort("发票申请中");
            } else if (status == 2) {
                String fpUrl = invoiceDetailBean.getFpUrl();
                if(!TextUtils.isEmpty(fpUrl)){
                    DownloadUtils.downloadNOPrefixFile(fpUrl);
                }else {
                    CToastUtils.showShort("发票未上传");
                }
            } else if (status == 3) {
                CToastUtils.showShort("开票失败");
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, and taken back if the request fails.
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the response clears the list instead of appending
                // to it.
                page = 1;
                loadDemands();
            }
        });
        loadDemands();
    }

    private void loadDemands() {
        HttpUtils.getServices().businessApplyInvoiceRecord(page, DataUtils.getUserId(), "id-desc")
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are stopped, since the failed call may have come from either
                    // a refresh or a load-more.
                    if (srl != null) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<InvoiceDetailBean>>() {
                    @Override
                    public void onSuccess(List<InvoiceDetailBean> fpInfoEntities) {
                        if (srl != null) {
                            srl.finishLoadMore();
                            srl.finishRefresh();
                        }
                        // Clearing happens before lastSize is taken, so for page 1 lastSize is 0.
                        if(page == 1){
                            invoiceDetailBeans.clear();
                        }
                        // Example: 20 rows shown and page 2 returns 10, so lastSize is 20 and rows
                        // 20 to 29 become the inserted range; an empty page gives a range of 0.
                        int lastSize = invoiceDetailBeans.size();
                        if (fpInfoEntities != null) {
                            invoiceDetailBeans.addAll(fpInfoEntities);
                        }
                        if (page == 1) {
                            applyRecordAdapter.notifyDataSetChanged();
                        } else {
                            // Every row added by this page is announced as one inserted range.
                            applyRecordAdapter.notifyItemRangeInserted(lastSize, invoiceDetailBeans.size() - lastSize);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_invoice_record;
    }

}
