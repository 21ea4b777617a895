/*
 * Shows a paged list of demands for a search keyword or an industry, with pull-to-refresh,
 * load-more and a filter screen. demandList() stores the start arguments in static fields and
 * opens the screen, and loadData() builds the views and makes the first request. Every request
 * goes through loadDemands(), which builds its query from the page number, the keyword, the
 * industry and the latest filter result. Refresh, load-more and a returned filter only change page
 * or filter and then call loadDemands() again. The adapter holds the same demandBeans list that
 * the network callback fills, so one notifyDataSetChanged() shows each change.
 */
package com.jalsalor.niushi.ui.user.main;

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
import com.jalsalor.niushi.adapter.demand.UserHomeDemandListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.common.FilterDemandEntity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.user.DemandFilterActivity;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求列表：搜索的关键字或首页点的行业；右上角筛选
 */
public class UserDemandListActivity extends AppBaseActivity {

    /**
     * Request code for the filter screen; onActivityResult only takes a result that carries this
     * code.
     */
    private static final int REQUEST_CODE_FILTER = 2001;

    /**
     * Static and set by demandList(), like the other screens' start arguments.
     */
    private static String keyword;
    /**
     * The industry id; 0 means every industry (a search).
     */
    private static int type;
    private static String title;

    private SmartRefreshLayout srl;
    private UserHomeDemandListAdapter demandListAdapter;
    /**
     * Shared with the adapter and the click listener, so it is changed in place and never
     * replaced.
     */
    private final List<DemandBean> demandBeans = new ArrayList<>();
    /**
     * One-based page of the current request. Load-more raises it before asking, and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    /**
     * Latest result of the filter screen. It is null until one comes back, and after that its
     * fields join every later request.
     */
    private FilterDemandEntity filter;

    /**
     * @param keyword searched text, empty for none
     * @param type    industry id, 0 for every industry
     * @param title   page title
     */
    public static void demandList(String keyword, int type, String title) {
        // The fields are set before the start call so that loadData() and each loadDemands() read
        // these values.
        UserDemandListActivity.keyword = keyword;
        UserDemandListActivity.type = type;
        UserDemandListActivity.title = title;
        ActivityUtils.startActivity(UserDemandListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_demand_list;
    }

    @Override
    protected void loadData() {
        setTitle(title);
        srl = findViewById(R.id.srl);
        RecyclerView rv_list = findViewById(R.id.rv_list);

        TextView tv_menu_right = findViewById(R.id.tv_menu_right);
        tv_menu_right.setText(StringUtils.getString(R.string.filter));
        // Opened for a result so that the choice arrives in onActivityResult under
        // REQUEST_CODE_FILTER.
        tv_menu_right.setOnClickListener(v -> DemandFilterActivity.start(this, REQUEST_CODE_FILTER));

        demandListAdapter = new UserHomeDemandListAdapter(demandBeans, false);
        // Looks the id up in demandBeans by position, which works because the adapter shows that
        // same list.
        demandListAdapter.setOnItemClickListener((adapter, view, position) ->
                UserDemandDetailActivity.detail(demandBeans.get(position).getId()));
        rv_list.setAdapter(demandListAdapter);

        // One listener serves both gestures. Refresh restarts at page 1, so the success callback
        // clears the list; load-more asks for the next page, which is then appended.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadDemands();
            }
        });

        loadDemands();
    }

    private void loadDemands() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // A filtered industry replaces the one the page was opened with.
        int industryId = filter != null && filter.getIndustryId() > 0 ? filter.getIndustryId() : type;
        // Example: opened with type 5 and a filter industry of 8, the request sends 8. With a
        // filter industry of 0 it sends 5. With both 0 no industryId is sent, which asks for every
        // industry.
        if (industryId > 0) {
            params.put("industryId", industryId);
        }
        if (filter != null) {
            if (filter.getEduId() > 0) {
                params.put("eduId", filter.getEduId());
            }
            // maxPrice is sent only alongside a non-empty minPrice, whatever value it holds.
            if (!TextUtils.isEmpty(filter.getMinPrice())) {
                params.put("minPrice", filter.getMinPrice());
                params.put("maxPrice", filter.getMaxPrice());
            }
        }
        HttpUtils.getServices().userHomeDemands(params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demands) {
                        finishRefresh();
                        // Page 1 means a refresh or a new filter, so the old rows go; other pages
                        // append. A null reply leaves the list as it was.
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        if (demands != null) {
                            demandBeans.addAll(demands);
                        }
                        demandListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Undoes the load-more increment: if page 3 fails it drops back to 2, so
                        // the next load-more asks for 3 again. Page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    /**
     * Stops both the refresh and the load-more indicators, since the callbacks don't track which
     * gesture started the request. Does nothing if the views aren't set up.
     */
    private void finishRefresh() {
        if (srl != null) {
            srl.finishRefresh();
            srl.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen must put its result under the extra key "filter". A cancelled or empty
        // result leaves both the filter and the list unchanged.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK && data != null) {
            filter = data.getParcelableExtra("filter");
            // Reset to page 1 so that the new filter's results replace the list instead of being
            // appended to it.
            page = 1;
            loadDemands();
        }
    }
}
