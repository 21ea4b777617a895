/*
 * Lists after-sale records in two tabs, terminations and complaints, each split into a sent side
 * and a received side that two text buttons select. Tab, button, refresh, load-more and resume
 * events set page, isComplain and isReceive, then call reloadDemands. reloadDemands bolds the
 * matching button and issues one of four paged requests. Replies go to reloadTerminationDate or
 * reloadComplainDate, which share one RecyclerView and one page counter, while errors go to
 * loadFailed. Tapping a row opens the matching detail screen with the current side.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandComplainAdapter;
import com.jalsalor.niushi.adapter.demand.DemandTerminationAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandTerminationListBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后：终止与投诉列表
 */
public class DemandAfterSaleActivity extends AppBaseActivity {
    /**
     * A single list view shows whichever adapter last received data.
     */
    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    /**
     * False shows terminations and true shows complaints; only selectMenu sets it.
     */
    private boolean isComplain;
    /**
     * False is the sent side and true the received side; the value is passed on to the adapters
     * and the detail screens.
     */
    private boolean isReceive;
    private TextView rb_send, rb_receive;
    private DemandTerminationAdapter demandTerminationAdapter;
    private final List<DemandTerminationListBean> demandTerminations = new ArrayList<>();
    /**
     * A 1-based page shared by all four requests, reset to 1 on every tab or side switch, refresh
     * and resume.
     */
    private int page = 1;
    private DemandComplainAdapter demandComplainAdapter;
    private final List<DemandBean> demandComplainBeans = new ArrayList<>();
    private TabLayout tb_menu;
    private LinearLayout ll_menus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_after_sale;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.after_sale));
        tb_menu = findViewById(R.id.tb_menu);
        ll_menus = findViewById(R.id.ll_menus);
        rb_send = findViewById(R.id.rb_send);
        rb_receive = findViewById(R.id.rb_receive);
        rv_list = findViewById(R.id.rv_list);
        srl = findViewById(R.id.srl);
        menuChange();
        // Load-more asks for the next page and appends it, while refresh goes back to page 1 and
        // replaces the rows. Example: at page 2, load-more requests page 3, and if that fails
        // loadFailed brings page back to 2.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                reloadDemands();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                reloadDemands();
            }
        });

        demandTerminationAdapter = new DemandTerminationAdapter(demandTerminations);
        // The row and isReceive are read at tap time, so the side currently shown is what goes to
        // the detail screen.
        demandTerminationAdapter.setOnItemClickListener((adapter, view, position) -> TerminationDetailActivity.termination(demandTerminations.get(position), isReceive));

        demandComplainAdapter = new DemandComplainAdapter(demandComplainBeans);
        demandComplainAdapter.setOnItemClickListener((adapter, view, position) -> ComplainDetailActivity.detail(demandComplainBeans.get(position), isReceive));

        // The first request is for sent terminations, which matches the defaults of isComplain
        // false and isReceive false.
        loadSendTerminationForMeDemands();
    }

    private void menuChange() {
        // Button clicks keep the current tab and change only the side, restarting at page 1.
        rb_send.setOnClickListener(v -> {
            isReceive = false;
            rb_send.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rb_receive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            page = 1;
            reloadDemands();
        });
        rb_receive.setOnClickListener(v -> {
            isReceive = true;
            rb_send.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rb_receive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            page = 1;
            reloadDemands();
        });
        // Reselecting a tab reloads it too. Unselect needs no work because the newly selected tab
        // performs the switch.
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
                selectMenu(tab);
            }
        });
    }

    private void selectMenu(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Each tab switch resets to the sent side and moves ll_menus left or right; positions
        // other than 0 and 1 are ignored.
        if (position == 0) {
            ll_menus.setGravity(Gravity.LEFT);
            isComplain = false;
            page = 1;
            isReceive = false;
            reloadDemands();
        } else if (position == 1) {
            ll_menus.setGravity(Gravity.RIGHT);
            isComplain = true;
            page = 1;
            isReceive = false;
            reloadDemands();
        }
    }

    /**
     * isComplain picks the list and isReceive picks the side. The button typefaces are set here
     * because selectMenu changes isReceive without touching the buttons.
     */
    private void reloadDemands() {
        if (isComplain) {
            if (isReceive) {
                rb_send.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_receive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                loadReceiveComplainForMeDemands();
            } else {
                rb_send.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_receive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                loadSendComplainForMeDemands();
            }
        } else {
            if (isReceive) {
                rb_send.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_receive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                loadReceiveTerminationForMeDemands();
            } else {
                rb_send.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_receive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                loadSendTerminationForMeDemands();
            }
        }
    }

    private void loadSendTerminationForMeDemands() {
        HttpUtils.getServices()
                .sendTerminationForMe(page)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> loadFailed())
                .subscribe(new BaseConsumer<List<DemandTerminationListBean>>() {
                    @Override
                    public void onSuccess(List<DemandTerminationListBean> users) {
                        // Sent and received terminations share one handler, and the adapter learns
                        // the side from isReceive.
                        reloadTerminationDate(users);
                    }
                });
    }

    private void loadSendComplainForMeDemands() {
        HttpUtils.getServices()
                .sendComplainForMe(page)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> loadFailed())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> users) {
                        // Sent and received complaints share one handler, in the same way as the
                        // terminations.
                        reloadComplainDate(users);
                    }
                });
    }

    private void loadReceiveTerminationForMeDemands() {
        HttpUtils.getServices()
                .receiveTerminationForMe(page)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> loadFailed())
                .subscribe(new BaseConsumer<List<DemandTerminationListBean>>() {
                    @Override
                    public void onSuccess(List<DemandTerminationListBean> users) {
                        reloadTerminationDate(users);
                    }
                });
    }

    private void loadReceiveComplainForMeDemands() {
        HttpUtils.getServices()
                .receiveComplainForMe(page)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> loadFailed())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> users) {
                        reloadComplainDate(users);
                    }
                });
    }

    /**
     * A failed page is taken back, so the next load-more asks for it again; both spinners end.
     */
    private void loadFailed() {
        if (page > 1) {
            page--;
        }
        if (srl != null) {
            srl.finishLoadMore();
            srl.finishRefresh();
        }
    }

    /**
     * Ends both refresh and load-more spinners whatever started the call. Page 1 clears old rows
     * first; a null reply adds nothing. Both lists share one RecyclerView, so the adapter is
     * reattached only when the other list was showing; otherwise it is notified.
     */
    private void reloadTerminationDate(List<DemandTerminationListBean> demandBeans) {
        if (srl != null) {
            srl.finishLoadMore();
            srl.finishRefresh();
        }
        if (page == 1) {
            demandTerminations.clear();
        }
        if (demandBeans != null) {
            demandTerminations.addAll(demandBeans);
        }
        // The side is passed before the redraw, so rows render for the side now selected.
        demandTerminationAdapter.setReceive(isReceive);
        if (rv_list.getAdapter() != demandTerminationAdapter) {
            rv_list.setAdapter(demandTerminationAdapter);
        } else {
            demandTerminationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rule as the termination list: page 1 replaces, later pages append, and the adapter is
     * set again only when another adapter was showing, so the complain list replaces it.
     */
    private void reloadComplainDate(List<DemandBean> demandBeans) {
        if (srl != null) {
            srl.finishLoadMore();
            srl.finishRefresh();
        }
        if (page == 1) {
            demandComplainBeans.clear();
        }
        if (demandBeans != null) {
            demandComplainBeans.addAll(demandBeans);
        }
        demandComplainAdapter.setReceive(isReceive);
        if (rv_list.getAdapter() != demandComplainAdapter) {
            rv_list.setAdapter(demandComplainAdapter);
        } else {
            demandComplainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads the current list from page 1, which drops any later
        // pages and picks up changes made on a detail screen.
        page = 1;
        reloadDemands();
    }
}
