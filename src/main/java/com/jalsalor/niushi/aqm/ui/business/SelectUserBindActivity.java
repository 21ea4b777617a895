/*
 * Lists customers in pages and binds one of them to a device chosen before the screen opened.
 * start stores the device id in a static field. Tapping a row's bind button sends that id together
 * with the customer's id, and SelectUserBindConsumer closes the screen on success. loadUsers
 * fetches the page held in the page field, replacing the list on page 1 and appending otherwise.
 * It runs on every resume and every pull-to-refresh.
 */
package com.jalsalor.niushi.aqm.ui.business;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.SelectUserBindAdapter;
import com.jalsalor.niushi.aqm.bean.CustomerEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectUserBindActivity extends AppBaseActivity {

    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    private SelectUserBindAdapter userListAdapter;
    /**
     * Static, so the latest start call decides which device any instance binds.
     */
    private static long deviceId;
    /**
     * Starts at 1; onLoadMore raises it before calling loadUsers.
     */
    private int page = 1;
    private final List<CustomerEntity> customerEntities = new ArrayList<>();

    public static void start(long id){
        deviceId = id;
        ActivityUtils.startActivity(SelectUserBindActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle("选择用户绑定");
        srl = findViewById(R.id.srl);
        userListAdapter = new SelectUserBindAdapter(customerEntities);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setAdapter(userListAdapter);

        userListAdapter.addChildClickViewIds(R.id.tv_bind);
        userListAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // Rows are read from the activity's list by adapter position, so the list and the
            // adapter must stay in step.
            CustomerEntity customerEntity = customerEntities.get(i);
            HttpUtils.getAqmServices().bindUser(deviceId,customerEntity.getId())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new SelectUserBindConsumer(this));
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadUsers(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUsers(true);
            }
        });
    }

    private void loadUsers(boolean reload) {
        // A reload only resets the page number; the old rows stay until page 1 succeeds and clears
        // them.
        if(reload){
            page = 1;
        }
        // The id from DataUtils.getUserId() goes with each page request.
        HttpUtils.getAqmServices().selectUser(page, DataUtils.getUserId())
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    if (srl != null) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<CustomerEntity>>() {
                    @Override
                    public void onSuccess(List<CustomerEntity> customerEntities1) {
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // For example, a refresh gives page 1 with 10 customers and load-more adds
                        // page 2 with 10 more, for 20 rows. A null page adds nothing but still
                        // triggers a redraw.
                        if (page == 1) {
                            customerEntities.clear();
                        }
                        if (customerEntities1 != null) {
                            customerEntities.addAll(customerEntities1);
                        }
                        userListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground.
        loadUsers(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_user_bind;
    }
}
