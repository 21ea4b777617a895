/*
 * Lists order messages page by page in a pull-to-refresh list, and opens a message's detail screen
 * when a row is tapped. Refresh and load-more only set requestedPage and call loadOrderMessages().
 * The response then records the page, replaces the list on page 1 or appends to it otherwise, and
 * redraws the adapter. The adapter holds the same messageSystems list, so the list is final and
 * only changed in place.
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

public class MessageOrderActivity extends AppBaseActivity {


    private SmartRefreshLayout srl;
    private RecyclerView rv_list;

    private MessageSystemOrderAdapter messageSystemAdapter;
    /**
     * One-based number of the last page loaded; it is set only when that page's response
     * arrives.
     */
    private int page = 1;
    /**
     * Page asked for by the next request; refresh sets it to 1 and load-more sets it to page + 1.
     */
    private int requestedPage = 1;

    private final List<MessageBean> messageSystems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.message_order));

        srl = findViewById(R.id.srl);
        rv_list = findViewById(R.id.rv_list);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter is advanced only when the response arrives, so a failed
                // load-more asks for the same page again.
                requestedPage = page + 1;
                loadOrderMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestedPage = 1;
                loadOrderMessages();
            }
        });

        messageSystemAdapter = new MessageSystemOrderAdapter(messageSystems);

        // The row is marked read locally and redrawn before the detail screen opens, and that
        // screen reports the read to the server. detail() stores this same object, so both screens
        // see the change.
        messageSystemAdapter.setOnItemClickListener((adapter, view, position) -> {
            messageSystems.get(position).setUnread(false);
            messageSystemAdapter.notifyItemChanged(position);
            String title = "订单消息详情";
            MessageDetailActivity.detail(title,messageSystems.get(position));
        });

        rv_list.setAdapter(messageSystemAdapter);

        // The first load asks for page 1, the initial requestedPage.
        loadOrderMessages();
    }

    private void loadOrderMessages() {
        // Captured per call so each response records the page it actually asked for, even if
        // requestedPage changed meanwhile. Example: page is 2 and load-more requests 3; on success
        // page becomes 3 and the new rows are appended.
        final int requested = requestedPage;
        HttpUtils.getServices().messageOrder(requested)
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
                        if (page == 1) {
                            messageSystems.clear();
                        }
                        if (messageBeans != null) {
                            messageSystems.addAll(messageBeans);
                        }
                        messageSystemAdapter.notifyDataSetChanged();
                    }
                });
    }
}
