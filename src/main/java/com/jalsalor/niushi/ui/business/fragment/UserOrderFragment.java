/*
 * Loads the current user's taken orders for one status into demandBeans, the list the adapter
 * shares. Pull-to-refresh resets to page 1, and load-more advances the page. Row buttons open the
 * progress, resubmit, termination, evaluation or acceptance-result screens, each keyed by the
 * demand id and the child id that DataUtils derives from the row. Tapping the row itself opens the
 * order detail. The list reloads from page 1 on every onResume.
 */
package com.jalsalor.niushi.ui.business.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.UserDemandOrderListAdapter;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.ui.business.demand.VerifyUserSubmitWorkActivity;
import com.jalsalor.niushi.ui.common.EvaluateDemandActivity;
import com.jalsalor.niushi.ui.common.UserDemandProcessingActivity;
import com.jalsalor.niushi.ui.common.UserOrderDetailActivity;
import com.jalsalor.niushi.ui.common.aftersale.TerminationActivity;
import com.jalsalor.niushi.ui.user.demand.CompleteDemandActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的接单列表
 */
public class UserOrderFragment extends BaseFragment {

    /**
     * A value of -1 sends no status filter; any other value is sent as "status".
     */
    private int status = -1;
    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    private UserDemandOrderListAdapter demandListAdapter;
    /**
     * This is the 1-based page sent as "pageNum". Page 1 replaces the list, and later pages append
     * to it.
     */
    private int page = 1;
    private final List<DemandBean> demandBeans = new ArrayList<>();

    public UserOrderFragment(int status) {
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
        demandListAdapter = new UserDemandOrderListAdapter(demandBeans);
        //条目点击事件
        demandClickListener();
        rv_list.setAdapter(demandListAdapter);
        //添加刷新和加载回调
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, doOnError takes
                // it back.
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadDemands();
            }
        });
    }

    private void demandClickListener() {
        //工作台按钮 --> 取消、详情、提交
        demandListAdapter.addChildClickViewIds(R.id.tv_work_cancel);
        demandListAdapter.addChildClickViewIds(R.id.tv_work_progress_processing);
        demandListAdapter.addChildClickViewIds(R.id.tv_work_progress_finish);
        demandListAdapter.addChildClickViewIds(R.id.tv_work_resubmit);
        demandListAdapter.addChildClickViewIds(R.id.tv_work_eval);
        demandListAdapter.addChildClickViewIds(R.id.tv_work_submit);
        demandListAdapter.addChildClickViewIds(R.id.tv_ys_result);
        // The position indexes demandBeans, which is the adapter's own data list.
        demandListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            DemandBean bean = demandBeans.get(position);
            long demandId = bean.getId();
            List<DemandUserBean> itemUsers = bean.getItemUsers();
            // When the row has no itemUsers (null or empty), none of the buttons do anything. Only
            // the first entry is passed on, as the user for termination.
            if (itemUsers != null && itemUsers.size() > 0) {
                DemandUserBean itemUser = itemUsers.get(0);
                long userDemandId = DataUtils.userGetChildDemandId(bean);
                // The finish and processing buttons open the same screen. This call takes
                // userDemandId first, while complete and evaluate take demandId first, so keep the
                // argument order when editing.
                if (id == R.id.tv_work_progress_finish || id == R.id.tv_work_progress_processing) {
                    //进度中
                    UserDemandProcessingActivity.processing(userDemandId, demandId);
                } else if (id == R.id.tv_work_resubmit || id == R.id.tv_work_submit) {
                    //重新提交
                    CompleteDemandActivity.complete(demandId, userDemandId);
                } else if (id == R.id.tv_work_cancel) {
                    //取消
                    TerminationActivity.termination(bean, itemUser);
                } else if (id == R.id.tv_work_eval) {
                    //评价
                    EvaluateDemandActivity.evaluate(demandId, userDemandId);
                } else if (id == R.id.tv_ys_result) {
                    // The acceptance-result screen gets the whole row plus the derived child id.
                    VerifyUserSubmitWorkActivity.complete(bean, userDemandId);
                }
            }
        });
        demandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DemandBean bean = demandBeans.get(position);
            if (bean != null) {
                bean.getStatus();
                // The detail screen receives the demand id and the id of the child demand that
                // DataUtils picks for this row.
                UserOrderDetailActivity.detail(bean.getId(), DataUtils.userGetChildDemand(bean).getId());
            }
        });
    }

    //加载我的接单列表
    private void loadDemands() {
        // Each request builds fresh parameters from the current status and page.
        Map<String, Object> params = new HashMap<>();
        if (status != -1) {
            params.put("status", status);
        }
        params.put("pageNum", page);
        HttpUtils.getServices().userDemands(params)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    if (srl != null) {
                        // Both indicators are stopped because refresh and load-more use this same
                        // request.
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
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        // This is the row count before appending. With 10 rows and a page of 10
                        // more, the range inserted is from 10 with a count of 10. A null page
                        // gives a count of 0.
                        int itemCount = demandBeans.size();
                        if (demandList != null) {
                            demandBeans.addAll(demandList);
                        }

                        if (page == 1) {
                            // When page 1 replaces the rows, a full redraw is needed.
                            demandListAdapter.notifyDataSetChanged();
                        } else {
                            demandListAdapter.notifyItemRangeInserted(itemCount, demandBeans.size() - itemCount);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the fragment becomes visible again.
        reloadDemands();
    }

    /**
     * Resets paging to the first page, then loads it.
     */
    private void reloadDemands() {
        page = 1;
        loadDemands();
    }
}
