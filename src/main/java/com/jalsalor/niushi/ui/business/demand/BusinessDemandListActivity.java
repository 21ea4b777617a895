/*
 * Lists demands page by page, filtered by a status tab, with pull-to-refresh and load-more. The
 * fields page and status are shared by the refresh listener, the tab handler, onResume and the
 * close callback. Each of these sets page and then calls loadDemands. loadDemands turns status
 * into the request filter, then replaces the rows on page 1 or appends rows for later pages.
 * Tapping an item opens the detail screen. Item buttons close or edit a demand, or open the price
 * or time editors.
 */
package com.jalsalor.niushi.ui.business.demand;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.BusinessDemandListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.dialog.OrderCancelPopup;
import com.jalsalor.niushi.ui.dialog.VerifyTitleContentPopup;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDemandListActivity extends AppBaseActivity {

    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    private TabLayout tb_menu;
    private BusinessDemandListAdapter demandListAdapter;
    /**
     * The adapter is built on this same list and holds it, so clearing the list and adding to it
     * in loadDemands is what the adapter displays.
     */
    private final List<DemandBean> demandListBeans = new ArrayList<>();

    /**
     * -1 means no status filter is sent. The other values are set only by selectMenu.
     */
    private int status = -1;
    /**
     * Page numbers start at 1. Page 1 replaces the whole list, and any higher page appends to it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_demand_list;
    }

    @Override
    protected void loadData() {
        setTitle("全部需求");

        rv_list = findViewById(R.id.rv_list);
        srl = findViewById(R.id.srl);

        demandListAdapter = new BusinessDemandListAdapter(demandListBeans, true);
        rv_list.setAdapter(demandListAdapter);
        demandListAdapter.addChildClickViewIds(R.id.tv_modify, R.id.tv_update_price, R.id.tv_update_time);

        // The one-argument detail is used, so the detail screen shows its buttons according to
        // status alone.
        demandListAdapter.setOnItemClickListener((adapter, view, position) ->
                BusinessDemandDetailActivity.detail(demandListBeans.get(position).getId()));

        demandListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DemandBean bean = demandListBeans.get(position);
            long demandId = bean.getId();
            switch (view.getId()) {
                case R.id.tv_modify:
                    // 状态为 5 时修改需求，否则关闭需求
                    if (bean.getStatus() == 5) {
                        PublishDemandActivity.publish(bean);
                        break;
                    }
                    // Any status other than 5 goes through the close flow. A successful close
                    // reloads page 1 through demandCloseSuccess.
                    new OrderCancelPopup(ActivityUtils.getTopActivity(), reason -> HttpUtils.getServices()
                            .demandClose(demandId, reason)
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    demandCloseSuccess();
                                }
                            }))
                            .showReason();
                    break;
                case R.id.tv_update_price:
                    BusinessUpdatePriceActivity.start(demandId);
                    break;
                case R.id.tv_update_time:
                    BusinessUpdateTimeActivity.start(demandId);
                    break;
                default:
                    break;
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, and the doOnError handler lowers it again
                // when that page fails.
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadDemands();
            }
        });

        tb_menu = findViewById(R.id.tb_menu);
        tb_menu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectMenu(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab also reloads from page 1, so tapping the active tab
                // works as a refresh.
                selectMenu(tab);
            }
        });
    }

    /**
     * 根据选中的标签切换需求状态并重新加载
     */
    private void selectMenu(TabLayout.Tab tab) {
        // Tab positions map to status as 1→1, 2→3 and 3→4. Position 0 and any other position give
        // -1, meaning all demands.
        int position = tab.getPosition();
        if (position == 1) {
            status = 1;
        } else if (position == 2) {
            status = 3;
        } else if (position == 3) {
            status = 4;
        } else {
            status = -1;
        }
        page = 1;
        loadDemands();
    }

    /**
     * 获取需求列表
     */
    private void loadDemands() {
        Map<String, Object> map = new HashMap<>();
        // Two statuses are widened into lists. For example, tab 3 sets status 4, which sends
        // "4,5", and tab 1 sends "1,2". Tab 2 sends the integer 3. For -1 the key is left out
        // entirely.
        if (status != -1) {
            if (status == 1) {
                map.put("status", "1,2");
            } else if (status == 4) {
                map.put("status", "4,5");
            } else {
                map.put("status", status);
            }
        }
        map.put("pageNum", page);

        HttpUtils.getServices()
                .businessDemands(map)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    if (srl != null) {
                        // Both spinners are stopped because one request can come from either a
                        // refresh or a load-more.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demandList) {
                        if (null != srl) {
                            srl.finishLoadMore();
                            srl.finishRefresh();
                        }

                        if (page == 1) {
                            // The list is cleared only once the new first page has arrived, so a
                            // failed refresh leaves the old rows on screen.
                            demandListBeans.clear();
                        }

                        // The size is taken before appending so it can serve as the insert start.
                        // For example, 10 rows plus 10 new ones gives notifyItemRangeInserted(10,
                        // 10), and an empty or null page inserts 0.
                        int size = demandListBeans.size();
                        if (null != demandList) {
                            demandListBeans.addAll(demandList);
                        }

                        if (page == 1) {
                            demandListAdapter.notifyDataSetChanged();
                        } else {
                            demandListAdapter.notifyItemRangeInserted(size, demandListBeans.size() - size);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, which makes it the first load. It keeps the current
        // status, so the selected filter survives a return to this screen.
        page = 1;
        loadDemands();
    }

    final void demandCloseSuccess() {
        new VerifyTitleContentPopup(this, "关闭成功", "需求已经关闭", object -> {
            // After the user confirms the close, the list reloads from page 1 so the closed
            // demand's new status appears.
            page = 1;
            loadDemands();
        }).showVerify();
    }
}
