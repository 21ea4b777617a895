/*
 * Shows a paged list of orders from aqmMyOrders filtered by AqmUtils.getReturnedOrder(); tapping
 * an item opens ReturnDetailActivity with that order's id. onResume and pull-to-refresh reset page
 * to 1, and load more sets page to one past loadedPage. loadOrders sends page and, in its
 * callback, reads page again to decide whether to clear the list and what to record as loaded.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.ReturnOrderAdapter;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退还记录
 */
public class DeviceReturnRecordActivity extends AppBaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    private ReturnOrderAdapter myOrderAdapter;
    private final List<OrderEntity> orderEntities = new ArrayList<>();
    /**
     * page is sent by the next loadOrders; loadedPage is the last page whose response succeeded,
     * starting at 0 so a load more before anything loaded asks for page 1.
     */
    private int page = 1;
    private int loadedPage = 0;

    @Override
    protected void loadData() {
        setTitle("退还记录");
        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);
        myOrderAdapter = new ReturnOrderAdapter(orderEntities);
        myOrderAdapter.setOnItemClickListener((adapter, view, position) -> ReturnDetailActivity.start(orderEntities.get(position).getId()));
        rv_list.setAdapter(myOrderAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one loaded successfully.
                page = loadedPage + 1;
                loadOrders();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadOrders();
            }
        });
    }

    private void loadOrders() {
        // page is read here when the request is built.
        HttpUtils.getAqmServices().aqmMyOrders(page, AqmUtils.getReturnedOrder())
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed load ends the spinners too.
                    if (srl != null) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<OrderEntity>>() {
                    @Override
                    public void onSuccess(List<OrderEntity> orderEntityList) {
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // page is read again when the response arrives rather than captured at
                        // request time, so it holds whatever refresh or load more last set.
                        if (page == 1) {
                            orderEntities.clear();
                        }
                        // Example: pages 1 and 2 loaded and load more sets page 3; a failure
                        // leaves loadedPage at 2, so the retry still asks for 3.
                        loadedPage = page;
                        if (orderEntityList != null)
                            orderEntities.addAll(orderEntityList);

                        myOrderAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, refetching from page 1 whenever the screen comes back.
        reloadOrders();
    }

    private void reloadOrders() {
        page = 1;
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_record;
    }
}
