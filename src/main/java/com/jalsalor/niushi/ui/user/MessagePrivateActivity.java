/*
 * Shows the paged list of exclusive demands from privateDemand, with pull-to-refresh, load-more,
 * and a tap that opens the demand's detail page. All three share the page field. Refresh sets it
 * to 1, load-more increments it before requesting, and a failed request steps it back. On success,
 * page 1 replaces the list and later pages are appended to it.
 */
package com.jalsalor.niushi.ui.user;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属需求 消息界面
 */
public class MessagePrivateActivity extends AppBaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rv_list;

    private DemandListAdapter demandListAdapter;

    /**
     * A 1-based page number, changed before each request so that loadPrivateDemand always asks for
     * the current value.
     */
    private int page = 1;
    private final List<DemandBean> demandBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void loadData() {
        setTitle("专属需求");

        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadPrivateDemand();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadPrivateDemand();
            }
        });
        demandListAdapter = new DemandListAdapter(demandBeans, false);
        demandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail screen by the id of the tapped item in the shared list.
            UserDemandDetailActivity.detail(demandBeans.get(position).getId());
        });
        rv_list.setAdapter(demandListAdapter);

        // The first load asks for page 1 without any pull gesture.
        loadPrivateDemand();
    }

    private void loadPrivateDemand() {
        HttpUtils.getServices()
                .privateDemand(page)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    if (srl != null) {
                        // Both finish calls are made, so whichever indicator started the request
                        // stops.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> messageBeans) {
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }

                        // For example, a refresh (page 1) clears the old rows before adding new
                        // ones, while page 3 appends to pages 1 and 2. An empty or null page adds
                        // nothing but still notifies.
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        if (messageBeans != null) {
                            demandBeans.addAll(messageBeans);
                        }
                        demandListAdapter.notifyDataSetChanged();
                    }
                });
    }
}
