/*
 * Lists the helmets registered to the current business in a paged pull-to-refresh list. Load-more
 * increments page before calling loadDevices, and refresh passes true so that page is reset to 1.
 * A successful page 1 replaces the list while later pages append to it. A failure rolls page back
 * and stops both indicators.
 */
package com.jalsalor.niushi.aqm.ui.business;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.DeviceAdapter;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListActivity extends AppBaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rv_list;
    private DeviceAdapter deviceAdapter;
    private int page = 1;
    private final List<AqmDeviceInfoEntity> devices = new ArrayList<>();
    /**
     * The params map is reused across requests, and each call overwrites pageNum and businessId
     * with their current values.
     */
    private final Map<String,Object> params = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void loadData() {
        setTitle("我的安全帽");
        srl = findViewById(R.id.srl);
        deviceAdapter = new DeviceAdapter(devices);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setAdapter(deviceAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadDevices( false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDevices( true);
            }
        });
        // page is already 1 at this point, so the first load behaves like a refresh even with
        // false.
        loadDevices( false);
    }

    private void loadDevices(boolean reload) {
        // Resetting page here rather than in onRefresh keeps the page-1 clear in onSuccess tied to
        // the request that used it.
        if (reload) page = 1;
        params.put("pageNum",page);
        params.put("businessId", DataUtils.getUserId());
        HttpUtils.getAqmServices().aqmDeviceList(params)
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
                .subscribe(new BaseConsumer<List<AqmDeviceInfoEntity>>() {
                    @Override
                    public void onSuccess(List<AqmDeviceInfoEntity> aqmDeviceInfoEntities) {
                        if (srl != null)  {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // For example, after a refresh page is 1, so the old rows are dropped
                        // before the new ones are added.
                        if (page == 1) devices.clear();
                        if (aqmDeviceInfoEntities != null) devices.addAll(aqmDeviceInfoEntities);
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
    }
}
