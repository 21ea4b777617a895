/*
 * Shows a paged list of demand orders that supports pull-to-refresh and load-more, with links to
 * the header manager and the applied-invoice list. The page number and the demandBeans list, which
 * the adapter displays directly, are the shared state. Refresh and onResume reset to page 1 and
 * replace the list; load-more advances the page and appends the new rows.
 */
package com.jalsalor.niushi.ui.business.invoice;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.BusinessDemandOrderInvoiceAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyInvoiceActivity extends AppBaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    private BusinessDemandOrderInvoiceAdapter demandListAdapter;
    /**
     * 1-based page number, incremented before the fetch on load-more.
     */
    private int page = 1;
    /**
     * The adapter is given this same list, so rows are changed in place and then reported to it;
     * assigning a new list would leave the adapter showing the old one.
     */
    private final List<DemandBean> demandBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_invoice;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.invoice_apply));
        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);

        demandListAdapter = new BusinessDemandOrderInvoiceAdapter(demandBeans);
        rv_list.setAdapter(demandListAdapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadDemands();
            }
        });
        clickListener();
    }

    private void clickListener() {
        findViewById(R.id.tv_tt_manager).setOnClickListener(v -> BusinessInvoiceTTManagerActivity.manager());
        // Child clicks reach the listener only for ids registered here, so tv_apply has to be
        // added before clicks on it are delivered.
        demandListAdapter.addChildClickViewIds(R.id.tv_apply);
        demandListAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
        }));

        findViewById(R.id.tv_view_invoice).setOnClickListener(v -> BusinessInvoiceApplyActivity.apply());
    }

    private void loadDemands() {

        // Requests the current page with a fixed comma-separated filter string.
        HttpUtils.getServices().businessDemandInvoice(page, "1,2,3,4").compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demandList) {
                        // Stops both the refresh and the load-more indicator, whichever one
                        // started this load.
                        if (srl != null) {
                            srl.finishLoadMore();
                            srl.finishRefresh();
                        }
                        // Page 1 clears the old rows first, so a refresh replaces the list instead
                        // of growing it.
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        // Records the size before appending, so the adapter can be told where the
                        // new rows start. For example, 20 existing rows plus a new page notify
                        // from position 20. The whole range that was added is reported.
                        int lastSize = demandBeans.size();
                        if (demandList != null) {
                            demandBeans.addAll(demandList);
                        }
                        // A full notify is used for page 1 because the old rows were removed, not
                        // just added to.
                        if (page == 1) {
                            demandListAdapter.notifyDataSetChanged();
                        } else {
                            demandListAdapter.notifyItemRangeInserted(lastSize, demandBeans.size() - lastSize);
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // No fetch happens in loadData(), so this reload from page 1 gives the first list and also
        // refreshes it each time the screen comes back to the front.
        page = 1;
        loadDemands();
    }
}
