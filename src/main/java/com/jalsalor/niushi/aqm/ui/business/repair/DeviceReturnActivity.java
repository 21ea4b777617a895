/*
 * Shows a paged list of orders from aqmMyOrders filtered by the string "3,5"; each item's verify
 * button opens ReturnApplyActivity with that order's id. onResume and pull-to-refresh reload from
 * page 1, and load more asks for the page after the last one that loaded. loadOrders clears the
 * list when page 1 arrives and appends any other page.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.ReturnDeviceAdapter;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备退还列表
 */
public class DeviceReturnActivity extends AppBaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    private final List<OrderEntity> orderEntities = new ArrayList<>();
    private ReturnDeviceAdapter returnDeviceAdapter;
    /**
     * page is the next page to request; loadedPage is the last page that came back successfully, 0
     * before any.
     */
    private int page = 1;
    private int loadedPage = 0;

    @Override
    protected void loadData() {
        setTitle("设备列表");

        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);
        returnDeviceAdapter = new ReturnDeviceAdapter(orderEntities);
        returnDeviceAdapter.addChildClickViewIds(R.id.tv_verify);
        // The position indexes orderEntities directly, the same list the adapter shows, so the id
        // matches the tapped row.
        returnDeviceAdapter.setOnItemChildClickListener((adapter, view, position) -> ReturnApplyActivity.start(orderEntities.get(position).getId()));
        rv_list.setAdapter(returnDeviceAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page follows the last page that loaded, so a failed request is asked for again.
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
        // Captured when the request is made, so the response is matched to the page it asked for
        // even if a refresh or load more changes page while it is in flight.
        final int requestPage = page;
        HttpUtils.getAqmServices().aqmMyOrders(requestPage, "3,5")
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
                        // Example: with page 2 loaded, load more asks for 3; if that fails
                        // loadedPage stays 2, so the next load more asks for 3 again.
                        if (requestPage == 1) {
                            orderEntities.clear();
                        }
                        // Only a successful response moves loadedPage, which onLoadMore builds on.
                        loadedPage = requestPage;
                        if (orderEntityList != null)
                            orderEntities.addAll(orderEntityList);

                        returnDeviceAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadOrders();
    }

    private void reloadOrders() {
        page = 1;
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return;
    }
}
