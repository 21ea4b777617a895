/*
 * Shows the merchant's demand orders for one status as a paged list inside a pull-to-refresh
 * layout. loadData wires the row buttons to dialogs or other screens, and wires the layout so
 * refresh reloads page 1 and load-more asks for the next page. loadDemands then replaces or
 * appends to demandBeans, the same list object the adapter reads. The list reloads from page 1 on
 * every onResume, after a successful close or finish request, and when a sticky
 * BusinessOrderListRefreshEvent arrives.
 */
package com.jalsalor.niushi.ui.business.fragment;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.business.BusinessOrderAdapter;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.third.event.BusinessOrderListRefreshEvent;
import com.jalsalor.niushi.ui.business.demand.BusinessDemandPayActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessDemandWaitVerifyActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessJiesuanListActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessOrderDetailActivity;
import com.jalsalor.niushi.ui.dialog.OrderCancelPopup;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.ui.dialog.VerifyTitleContentPopup;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商家订单
public class BusinessOrderFragment extends BaseFragment {
    /**
     * A value of -1 sends no status filter; any other value is sent as the "status" query
     * parameter.
     */
    private int status = -1;
    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    private BusinessOrderAdapter demandListAdapter;
    /**
     * This is the 1-based page number sent as "pageNum". Page 1 replaces the whole list, and a
     * higher page appends to it.
     */
    private int page = 1;
    /**
     * The adapter is built on this exact list object, so the list is changed in place and never
     * reassigned.
     */
    private final List<DemandBean> demandBeans = new ArrayList<>();

    public BusinessOrderFragment(int status) {
        this.status = status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_list;
    }

    @Override
    protected void loadData(View view) {
        srl = view.findViewById(R.id.srl);
        rv_list = view.findViewById(R.id.rv_list);
        // The adapter gets the shared list, so each row position here is also an index into
        // demandBeans.
        demandListAdapter = new BusinessOrderAdapter(demandBeans);
        //条目点击事件
        demandListAdapter.addChildClickViewIds(R.id.tv_order_over);
        demandListAdapter.addChildClickViewIds(R.id.tv_order_cancel);
        demandListAdapter.addChildClickViewIds(R.id.tv_order_pay);
        demandListAdapter.addChildClickViewIds(R.id.tv_order_js_detail);
        demandListAdapter.addChildClickViewIds(R.id.tv_order_detail);
        demandListAdapter.addChildClickViewIds(R.id.tv_order_wait_list);
        // The adapter only delivers child clicks for the view ids registered above. The position
        // is then used to read the clicked row from demandBeans.
        demandListAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            DemandBean bean = demandBeans.get(position);
            int id = view1.getId();
            if (id == R.id.tv_order_cancel) {
                //取消
                new OrderCancelPopup(ActivityUtils.getTopActivity(), s -> HttpUtils.getServices().demandClose(bean.getId(), s)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                Activity topActivity = ActivityUtils.getTopActivity();
                                // Confirming the success dialog reloads from page 1, so the closed
                                // order shows its new state.
                                new VerifyTitleContentPopup(topActivity, "关闭成功", "需求已经关闭", o -> reloadDemands()).showVerify();
                            }
                        })).showReason();
            } else if (id == R.id.tv_order_pay) {
                //支付
                BusinessDemandPayActivity.pay(bean);
            } else if (id == R.id.tv_order_js_detail) {
                //结算详情
                BusinessJiesuanListActivity.detail(bean.getId());
            } else if (id == R.id.tv_order_detail) {
                //订单详情
                BusinessOrderDetailActivity.detail(bean.getId());
            } else if (id == R.id.tv_order_wait_list) {
                //待审核
                BusinessDemandWaitVerifyActivity.detail(bean);
            } else if (id == R.id.tv_order_over) {
                //完结订单
                new VerifyCancelPopup(getContext(), "确认结束订单？", o -> HttpUtils.getServices().businessOrderOver(bean.getId())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                // On a successful finish the list reloads from page 1 so the row
                                // shows its new state.
                                reloadDemands();
                            }
                        })).showVerify();
            }
        });
        // The adapter is attached before the refresh listener is wired.
        rv_list.setAdapter(demandListAdapter);
        //添加刷新和加载回调
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and taken back if the request fails, so
                // a failed load-more asks for that page again.
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always resets to page 1 through reloadDemands.
                reloadDemands();
            }
        });
    }

    /**
     * Page 1 replaces the list, and any later page appends to it. A failure takes the page back and
     * stops the refresh and load-more indicators.
     */
    private void loadDemands(){
        // Each call builds fresh parameters from the current status and page.
        Map<String, Object> params = new HashMap<>();
        if (status != -1) {
            params.put("status", status);
        }
        params.put("pageNum", page);
        //请求商家订单列表
        HttpUtils.getServices().businessDemands(params)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    if (srl != null) {
                        // Both indicators are stopped because refresh and load-more use this same
                        // request, and this callback does not know which one started it.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demandList) {
                        if (srl != null) {
                            srl.finishLoadMore();
                            srl.finishRefresh();
                        }
                        // For example, after three pages have loaded, a refresh sets page to 1, so
                        // the old rows are cleared before the new page is added.
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        // This is the row count before appending. With 20 rows and a page of 10,
                        // the inserted range starts at 20 and counts 10. A null or empty page
                        // gives a count of 0.
                        int itemCount = demandBeans.size();
                        if (demandList != null) {
                            demandBeans.addAll(demandList);
                        }

                        if (page == 1) {
                            // After the list is replaced, a full redraw is needed because existing
                            // positions may have changed.
                            demandListAdapter.notifyDataSetChanged();
                        } else {
                            // Every row added by this page is reported as one inserted range.
                            demandListAdapter.notifyItemRangeInserted(itemCount, demandBeans.size() - itemCount);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, the list reloads from page 1, so coming back from the
        // screens opened above shows fresh data.
        reloadDemands();
    }

    /**
     * Resets paging and loads the first page. The refresh listener, the dialogs and the event
     * handler all call this.
     */
    final void reloadDemands() {
        page = 1;
        loadDemands();
    }

    @Override
    protected boolean userEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered once registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAddress(BusinessOrderListRefreshEvent e) {
        // The sticky event is removed so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(e);
        reloadDemands();
    }
}
