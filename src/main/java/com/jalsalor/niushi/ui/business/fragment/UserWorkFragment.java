/*
 * Shows the user's work items for one status, optionally only overdue ones, as a single unpaged
 * list. Pull-to-refresh and every onResume reload it in full. Tapping a row opens its processing
 * screen. The delay button opens a popup whose result is sent with applyDelay, and a successful
 * request shows a toast and reloads the list. After each successful load, the row count goes to
 * the optional callback set through setCallBack.
 */
package com.jalsalor.niushi.ui.business.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.user.UserWorksAdapter;
import com.jalsalor.niushi.bean.UserWorkBean;
import com.jalsalor.niushi.bean.demand.DemandDelayBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.common.UserDemandProcessingActivity;
import com.jalsalor.niushi.ui.dialog.DelayPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//个人工作
public class UserWorkFragment extends BaseFragment {
    /**
     * A value of -1 sends no status filter; any other value is sent as "status".
     */
    private int status = -1;
    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    private UserWorksAdapter userWorksAdapter;
    private final List<UserWorkBean> userWorks = new ArrayList<>();
    /**
     * The "overdue" parameter is only sent when this is true; false leaves it out entirely.
     */
    private final boolean overdue;
    /**
     * This may be null. When it is set, it receives the row count after each successful load.
     */
    private SimpleCallBack<Integer> callBack;

    public UserWorkFragment(int status, boolean overdue) {
        this.status = status;
        this.overdue = overdue;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_list;
    }

    @Override
    protected void loadData(View view) {
        srl = view.findViewById(R.id.srl);
        rv_list = view.findViewById(R.id.rv_list);
        userWorksAdapter = new UserWorksAdapter(userWorks);
        // Child clicks are only delivered for registered ids, and here that is just the delay
        // button.
        userWorksAdapter.addChildClickViewIds(R.id.tv_apply_delay);
        demandClickListener();
        rv_list.setAdapter(userWorksAdapter);
        //添加刷新回调，关闭加载更多
        srl.setEnableRefresh(true);
        // Load-more is turned off because no page parameter is sent, so each load returns the
        // whole list.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(refreshLayout -> reloadDemands());
    }

    //item点击事件
    private void demandClickListener() {
        //item 的点击事件
        userWorksAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserWorkBean bean = userWorks.get(position);
            // The processing screen takes the demand item id first and the work id second.
            UserDemandProcessingActivity.processing(bean.getDemandItemId(), bean.getId());
        });
        //tv_apply_delay 点击事件 --> item 中的子控件点击事件
        userWorksAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            UserWorkBean bean = userWorks.get(position);
            if (id == R.id.tv_apply_delay) {
                // The popup's result string is sent together with the row's demand item id.
                new DelayPopup(getContext(), s -> HttpUtils.getServices().applyDelay(bean.getDemandItemId(), s)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<DemandDelayBean>() {
                            @Override
                            public void onSuccess(DemandDelayBean demandDelayBean) {
                                CToastUtils.showShort(R.string.success);
                                reloadDemands();
                            }
                        })).showDelay();
            }
        });
    }

    private void loadDemands() {
        Map<String, Object> params = new HashMap<>();
        if (status != -1) {
            params.put("status", status);
        }
        if (overdue) {
            params.put("overdue", overdue);
        }
        HttpUtils.getServices().userWorks(params)
                .compose(HttpUtils.schedulersTransformer())
                // A failed load ends the pull-to-refresh too.
                .doOnError(throwable -> {
                    if (srl != null) {
                        srl.finishRefresh();
                    }
                })
                .subscribe(new BaseConsumer<List<UserWorkBean>>() {
                    @Override
                    public void onSuccess(List<UserWorkBean> workBeans) {
                        if (srl != null) {
                            srl.finishRefresh();
                        }
                        // Each load replaces the whole list, because there is no paging to append
                        // to.
                        userWorks.clear();
                        if (workBeans != null) {
                            userWorks.addAll(workBeans);
                        }
                        if (callBack != null) {
                            // The count is taken after the list is replaced. For example, a null
                            // or empty response reports 0.
                            callBack.callBack(userWorks.size());
                        }
                        // A full redraw matches the full replacement of the list above.
                        userWorksAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadDemands();
    }

    /**
     * With no page to reset, a reload is just a fresh load; the refresh listener, the delay popup
     * and onResume all call it.
     */
    final void reloadDemands() {
        loadDemands();
    }

    /**
     * Set this before the fragment resumes if the first load's count is needed, since onResume
     * triggers a load.
     */
    public void setCallBack(SimpleCallBack<Integer> callBack) {
        this.callBack = callBack;
    }
}
