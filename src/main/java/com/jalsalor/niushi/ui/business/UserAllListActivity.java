/*
 * Lists users page by page for a search keyword and an optional filter, with pull-to-refresh and
 * load-more. users stores the keyword statically and starts the screen, and loadData builds the
 * views and sends the first request. loadUsers sends the userListParams for the current page,
 * replaces the rows on page 1 and appends them on later pages. A filter returned from
 * UserFilterActivity is kept and reloads the list from page 1.
 */
package com.jalsalor.niushi.ui.business;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.UserListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.common.FilterDemandEntity;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.ui.user.UserFilterActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户（简历）列表：商户端搜索的结果；右上角筛选
 */
public class UserAllListActivity extends AppBaseActivity {

    /**
     * Matched in onActivityResult to recognise the filter screen's result.
     */
    private static final int REQUEST_CODE_FILTER = 2002;

    /**
     * Static and set by users(), like the other screens' start arguments.
     */
    private static String keyword;

    private SmartRefreshLayout srl;
    private UserListAdapter userListAdapter;
    private final List<UserJianLiBean> userJianLis = new ArrayList<>();
    /**
     * Starts at 1; the load-more listener raises it before the request and onError lowers it again
     * on failure.
     */
    private int page = 1;
    /**
     * Null until the filter screen returns one; after that it applies to every refresh and every
     * further page.
     */
    private FilterDemandEntity filter;

    /**
     * A second call also replaces keyword for any instance already open, whose next load then uses
     * it while its title keeps the old text.
     */
    public static void users(String keyword) {
        UserAllListActivity.keyword = keyword;
        ActivityUtils.startActivity(UserAllListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_all_list;
    }

    @Override
    protected void loadData() {
        setTitle(TextUtils.isEmpty(keyword) ? "用户列表" : keyword);
        srl = findViewById(R.id.srl);
        RecyclerView rv_list = findViewById(R.id.rv_list);

        TextView tv_menu_right = findViewById(R.id.tv_menu_right);
        tv_menu_right.setText(StringUtils.getString(R.string.filter));
        tv_menu_right.setOnClickListener(v -> UserFilterActivity.start(this, REQUEST_CODE_FILTER));

        userListAdapter = new UserListAdapter(userJianLis);
        // Looks up the tapped row in userJianLis by position and opens the detail screen with its
        // id.
        userListAdapter.setOnItemClickListener((adapter, view, position) ->
                BusinessUserDetailActivity.userDetail(userJianLis.get(position).getId()));
        rv_list.setAdapter(userListAdapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadUsers();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set back to 1 so onSuccess clears the old rows before adding the new ones.
                page = 1;
                loadUsers();
            }
        });

        loadUsers();
    }

    private void loadUsers() {
        HttpUtils.getServices().userList(userListParams(page, keyword, filter))
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<UserJianLiBean>>() {
                    @Override
                    public void onSuccess(List<UserJianLiBean> users) {
                        // Stops both indicators, whichever of refresh or load-more started this
                        // request.
                        finishRefresh();
                        // page is read when the response arrives, not when the request was sent.
                        if (page == 1) {
                            userJianLis.clear();
                        }
                        // A null result adds nothing, but the adapter is still notified.
                        if (users != null) {
                            userJianLis.addAll(users);
                        }
                        userListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Example: a failed load of page 3 sets page back to 2, so the next
                        // load-more asks for page 3 again; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    /**
     * Only what is set goes out: the keyword, and the conditions chosen on UserFilterActivity
     * (0 ids mean no limit). The business home asks with the same parameters.
     */
    public static Map<String, Object> userListParams(int page, String keyword, FilterDemandEntity filter) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (filter != null) {
            if (filter.getEduId() > 0) {
                params.put("eduId", filter.getEduId());
            }
            if (filter.getIndustryId() > 0) {
                params.put("industryId", filter.getIndustryId());
            }
            // Both bounds go out only when maxExp is set, so a minExp with maxExp 0 is dropped.
            // Example: page 2, eduId 3, industryId 0, minExp 1 and maxExp 5 give pageNum 2, eduId
            // 3, minExp 1 and maxExp 5.
            if (filter.getMaxExp() > 0) {
                params.put("minExp", filter.getMinExp());
                params.put("maxExp", filter.getMaxExp());
            }
        }
        return params;
    }

    private void finishRefresh() {
        // Guards against a call made before loadData has found srl.
        if (srl != null) {
            srl.finishRefresh();
            srl.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK && data != null) {
            // A missing extra gives null, which clears the filter so that no conditions are sent.
            filter = data.getParcelableExtra("filter");
            page = 1;
            loadUsers();
        }
    }
}
