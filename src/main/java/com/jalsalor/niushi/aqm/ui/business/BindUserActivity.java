/*
 * Lists the current business's helmet devices that are not yet bound (bind=false), with
 * pull-to-refresh and load-more paging. Tapping a row's bind button opens SelectUserBindActivity
 * for that device id. Each time the screen resumes, page 1 is fetched again and replaces the list,
 * so a device that was just bound drops out after returning.
 */
package com.jalsalor.niushi.aqm.ui.business;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.DeviceUnBindAdapter;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户绑定
 */
public class BindUserActivity extends AppBaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    /**
     * 1-based page number; load-more increments it before the request and an error rolls it back.
     */
    private int page = 1;
    private DeviceUnBindAdapter deviceAdapter;
    private final List<AqmDeviceInfoEntity> devices = new ArrayList<>();
    /**
     * One map reused for every request; each call overwrites the same three keys.
     */
    private final Map<String, Object> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_user;
    }

    @Override
    protected void loadData() {
        setTitle("绑定用户");
        srl = findViewById(R.id.srl);
        deviceAdapter = new DeviceUnBindAdapter(devices);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setAdapter(deviceAdapter);
        deviceAdapter.addChildClickViewIds(R.id.tv_bind);
        deviceAdapter.setOnItemChildClickListener((adapter, view, position) ->
                SelectUserBindActivity.start(devices.get(position).getId()));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadDevices(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDevices(true);
            }
        });
        // The first load uses refresh=false, but page is still 1, so it fetches the first page.
        loadDevices(false);
    }

    /**
     * 加载设备
     *
     * @param refresh 下拉刷新
     */
    private void loadDevices(boolean refresh) {
        // Refresh resets paging to the first page before the request is built.
        if (refresh) {
            page = 1;
        }
        params.put("pageNum", page);
        params.put("businessId", DataUtils.getUserId());
        params.put("bind", false);
        HttpUtils.getAqmServices()
                .aqmDeviceList(params)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    if (srl != null) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                    // Rolls back a failed load-more so the next attempt asks for the same page
                    // again: page 3 fails, page becomes 2, and the next load-more requests 3
                    // again.
                    if (!refresh && page > 1) {
                        page--;
                    }
                })
                .subscribe(new BaseConsumer<List<AqmDeviceInfoEntity>>() {
                    @Override
                    public void onSuccess(List<AqmDeviceInfoEntity> aqmDeviceInfoEntities) {
                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // Page 1 clears the list first, so a refresh replaces the contents while
                        // later pages append.
                        if (page == 1) {
                            devices.clear();
                        }
                        if (aqmDeviceInfoEntities != null) {
                            devices.addAll(aqmDeviceInfoEntities);
                        }
                        // The adapter is notified even when the response is null; in that case the
                        // list on page 1 ends up empty.
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen returns to the foreground.
        loadDevices(true);
    }
}
