/*
 * Shows orders as a paged list with pull-to-refresh and load-more, and lets each row open its
 * detail screen or act on the order. loadData wires the adapter and the refresh listeners.
 * loadOrders fetches the page held in the page field, then replaces the list on page 1 or appends
 * to it otherwise. The pay and receive actions call the order service and hand the reply to
 * MyOrderPayConsumer or MyOrderReceiveConsumer, which both reload from page 1. Each return to the
 * foreground also reloads from page 1.
 */
package com.jalsalor.niushi.aqm.ui.business;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.MyOrderAdapter;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.dialog.PayPopup;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends AppBaseActivity {

    /**
     * Backing list shared with the adapter and changed in place, so the adapter must be notified
     * after every change.
     */
    private final List<OrderEntity> orderEntities = new ArrayList<>();
    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Package-private so MyOrderPayConsumer can dismiss it once payment succeeds; it holds the
     * most recently opened popup.
     */
    PayPopup payPopup;
    /**
     * Page last requested, starting at 1; onLoadMore raises it before loadOrders runs.
     */
    private int page = 1;

    @Override
    protected void loadData() {
        setTitle("我的订单");
        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);

        myOrderAdapter = new MyOrderAdapter(orderEntities);
        // Only the order id is passed on; the detail screen fetches the rest itself.
        myOrderAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            OrderDetailActivity.start(orderEntities.get(i).getId());
        });


        myOrderAdapter.addChildClickViewIds(R.id.tv_verify);
        myOrderAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            OrderEntity orderEntity = orderEntities.get(i);
            int status = orderEntity.getStatus();
            // Status 0 offers payment and status 2 offers receipt; any other status makes the
            // button do nothing.
            if (status == 0) {
                // The popup shows the price formatted by PriceUtils and calls onVerify with the
                // password the user enters.
                payPopup = new PayPopup(this, PriceUtils.getPrice(orderEntity.getPrice()), new PayPopup.OnVerifyListener() {
                    @Override
                    public void onVerify(String strPwd) {
                        HttpUtils.getAqmServices().orderPay(orderEntity.getId(), strPwd)
                                .compose(HttpUtils.schedulersTransformer())
                                .subscribe(new MyOrderPayConsumer(MyOrderActivity.this));
                    }
                });
                payPopup.showPay();
            } else if (status == 2) {
                HttpUtils.getAqmServices().orderReceive(orderEntity.getId())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new MyOrderReceiveConsumer(MyOrderActivity.this));
            }
        });
        rv_list.setAdapter(myOrderAdapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadOrders();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadOrders();
            }
        });

    }

    private void loadOrders() {
        HttpUtils.getAqmServices().aqmMyOrders(page, "")
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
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
                        // Clearing only when page 1 succeeds keeps the old rows if a refresh
                        // fails. For example, page 1 returns 10 orders, load-more page 2 returns
                        // 10 more for 20 rows, and a later refresh replaces them with page 1
                        // alone.
                        if (page == 1) {
                            orderEntities.clear();
                        }
                        if (orderEntityList != null) {
                            orderEntities.addAll(orderEntityList);
                        }
                        myOrderAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back to the foreground, so status changes made on the
        // detail screen appear here.
        reloadOrders();
    }

    final void reloadOrders() {
        page = 1;
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
