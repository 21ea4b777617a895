/*
 * Shows a business's home screen: a paged list of users from the user-list service, with buttons
 * for search and filter. loadData binds the views, the adapter over userJianLis and the refresh
 * listener, then asks for page 1. loadUsers is the one fetch path for first load, pull-to-refresh,
 * load-more and a new filter. Each request reads the shared page and filter fields. Its success
 * callback either rebuilds the list (page 1) or appends to it.
 */
package com.jalsalor.niushi.ui.business.mian;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.UserListAdapter;
import com.jalsalor.niushi.bean.common.FilterDemandEntity;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.ui.business.BusinessUserDetailActivity;
import com.jalsalor.niushi.ui.business.UserAllListActivity;
import com.jalsalor.niushi.ui.common.SearchActivity;
import com.jalsalor.niushi.ui.user.UserFilterActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户端首页：搜索、筛选和用户（简历）列表，点用户看详情
 */
public class HomeBusinessFragment extends BaseFragment {

    /**
     * Request code given to UserFilterActivity; onActivityResult only acts on results carrying
     * this code.
     */
    private static final int REQUEST_CODE_FILTER = 2002;

    private SmartRefreshLayout srl;
    private UserListAdapter userListAdapter;
    /**
     * Owned by this fragment and shared with UserListAdapter; it is only cleared and refilled in
     * place, never replaced, so the adapter always reads the current rows.
     */
    private final List<UserJianLiBean> userJianLis = new ArrayList<>();
    /**
     * 1-based number of the page last asked for; page 1 means the list is rebuilt rather than
     * extended.
     */
    private int page = 1;
    /**
     * The conditions chosen on UserFilterActivity; null until the first choice.
     */
    private FilterDemandEntity filter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_business;
    }

    @Override
    protected void loadData(View v) {
        srl = v.findViewById(R.id.srl);
        RecyclerView rv_list = v.findViewById(R.id.rv_list);

        // A business's search lists users (SearchActivity -> UserAllListActivity).
        v.findViewById(R.id.tv_search).setOnClickListener(view -> ActivityUtils.startActivity(SearchActivity.class));
        // The result comes back to the host activity, which hands it to its fragments.
        v.findViewById(R.id.tv_filter).setOnClickListener(view -> UserFilterActivity.start(getActivity(), REQUEST_CODE_FILTER));

        userListAdapter = new UserListAdapter(userJianLis);
        // position indexes userJianLis directly, which lines up with the adapter because both hold
        // the same list.
        userListAdapter.setOnItemClickListener((adapter, view, position) ->
                BusinessUserDetailActivity.userDetail(userJianLis.get(position).getId()));
        rv_list.setAdapter(userListAdapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so loadUsers asks for the next page; onError steps
                // it back, so after page 3 fails the next load-more asks for 3 again.
                page++;
                loadUsers();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadUsers();
            }
        });

        loadUsers();
    }

    private void loadUsers() {
        // The page, a null second argument and the current filter are turned into request
        // parameters by UserAllListActivity.userListParams, so this list queries the same way as
        // that screen.
        HttpUtils.getServices().userList(UserAllListActivity.userListParams(page, null, filter))
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<UserJianLiBean>>() {
                    @Override
                    public void onSuccess(List<UserJianLiBean> users) {
                        // Stops both the refresh and the load-more indicator, whichever one
                        // started this request.
                        finishRefresh();
                        // Page 1 replaces the rows and later pages append; a null body on page 1
                        // leaves an empty list.
                        if (page == 1) {
                            userJianLis.clear();
                        }
                        if (users != null) {
                            userJianLis.addAll(users);
                        }
                        userListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Never drops below 1, so a failed first load keeps page at 1.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    private void finishRefresh() {
        // srl is only assigned in loadData, so it is null before the views are bound.
        if (srl != null) {
            srl.finishRefresh();
            srl.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with an Intent is used; a cancel keeps the previous filter.
        // Resetting page to 1 makes the new query replace the list instead of appending to it.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            // getParcelableExtra gives null when the extra is absent, and the query is then built
            // as if no filter had been chosen.
            filter = data.getParcelableExtra("filter");
            page = 1;
            loadUsers();
        }
    }
}
