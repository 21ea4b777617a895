/*
 * Lists system messages, requested with the sort argument "id-desc", in a pull-to-refresh list
 * that grows a page at a time, and opens a tapped message in the detail screen. The refresh
 * listener chooses requestPage and loadMessageSystem() sends it. The success callback stores that
 * value in page, clears the list for page 1 and appends otherwise. Both spinners are closed
 * whether the request succeeds or fails.
 */
package com.jalsalor.niushi.ui.common.message;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.message.MessageSystemOrderAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.message.MessageBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemActivity extends AppBaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rv_list;

    private MessageSystemOrderAdapter messageSystemAdapter;
    /**
     * One-based page number of the last loaded page; it is updated only when a response
     * arrives.
     */
    private int page = 1;
    /**
     * One-based page number to request next; refresh sets it to 1 and load-more to page + 1.
     */
    private int requestPage = 1;

    /**
     * Backs the adapter directly; the list updates by clearing or appending here and then calling
     * notifyDataSetChanged().
     */
    private final List<MessageBean> messageSystems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.message_system));

        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced only once the response arrives, so a failed load-more
                // requests the same page again.
                requestPage = page + 1;
                loadMessageSystem();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestPage = 1;
                loadMessageSystem();
            }
        });

        messageSystemAdapter = new MessageSystemOrderAdapter(messageSystems);

        // The bean is taken once and passed to detail(), so the unread flag set here is seen by
        // the detail screen too. notifyItemChanged redraws only that row.
        messageSystemAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean messageBean = messageSystems.get(position);
            messageBean.setUnread(false);
            messageSystemAdapter.notifyItemChanged(position);
            String title = "系统消息详情";
            MessageDetailActivity.detail(title,messageBean);
        });

        rv_list.setAdapter(messageSystemAdapter);

        loadMessageSystem();
    }

    private void loadMessageSystem() {
        // Copied into a final local so the callback keeps the page this request asked for.
        // Example: refresh sets requestPage to 1; on success page is 1, and the old rows are
        // cleared and replaced by the reply.
        final int requested = requestPage;
        HttpUtils.getServices().messageSystem(requested,"id-desc")
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed load ends the spinners too.
                    if (srl != null) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> messageBeans) {
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        page = requested;
                        if (requested == 1) {
                            messageSystems.clear();
                        }
                        // A null reply leaves the list as it was, or empty after a page-1 clear.
                        if (messageBeans != null) {
                            messageSystems.addAll(messageBeans);
                        }
                        messageSystemAdapter.notifyDataSetChanged();
                    }
                });
    }
}
