/*
 * Shows a 300dp-wide list of devices fetched page by page from the AQM service for the current
 * user. It has a search box that filters by device id, plus pull-to-refresh and load-more on a
 * smart refresh layout. onCreate wires the views and issues the first load, and every load goes
 * through loadDevices, which rewrites the shared params map and page counter before each request.
 * Tapping an item's select button hands that device to the callback and closes the popup; callers
 * construct it and then call showDevice.
 */
package com.jalsalor.niushi.aqm.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.repair.SelectDeviceRepairAdapter;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择设备弹窗
 */
public class SelectDevicePopup extends CenterPopupView {

    /**
     * Current page number; on success, page 1 replaces the list and higher values append to it.
     */
    private int page = 1;

    /**
     * Reused across requests, so the deviceId key must be removed explicitly when no search key is
     * set.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Last searched key; once set, no path in this class clears it, so later refreshes and
     * load-more keep filtering by it.
     */
    private String deviceId;
    private EditText et_search;
    private RecyclerView rv_list;
    private SmartRefreshLayout srl;
    private SelectDeviceRepairAdapter selectAppearanceAdapter;
    private final SimpleCallBack<AqmDeviceInfoEntity> simpleCallBack;
    /**
     * Backing list shared with the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<AqmDeviceInfoEntity> aqmDeviceInfoEntities = new ArrayList<>();

    private final Context context;

    public SelectDevicePopup(@NonNull Context context, SimpleCallBack<AqmDeviceInfoEntity> simpleCallBack) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        srl = findViewById(R.id.srl);
        et_search = findViewById(R.id.et_search);
        rv_list = findViewById(R.id.rv_list);

        //查询设备
        selectAppearanceAdapter = new SelectDeviceRepairAdapter(aqmDeviceInfoEntities);
        selectAppearanceAdapter.addChildClickViewIds(R.id.tv_select);
        // position indexes aqmDeviceInfoEntities directly, because the adapter was built on that
        // same list.
        selectAppearanceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_select) {
                if (simpleCallBack != null) {
                    simpleCallBack.callBack(aqmDeviceInfoEntities.get(position));
                }
                // The popup closes whether or not a callback was supplied.
                dismiss();
            }
        });
        rv_list.setAdapter(selectAppearanceAdapter);
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = et_search.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast, and returning true still
                // consumes the search action.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShort("请输入搜索内容");
                    return true;
                }
                KeyboardUtils.hideSoftInput(this);

                deviceId = key;
                // A new key restarts from page 1, so old results are replaced on success.
                loadDevices(true);
                return true;
            }
            return false;
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and loadDevices takes it back if the
                // request fails.
                page++;
                loadDevices(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDevices(true);
            }
        });
        // No search has run yet, so the first request carries no deviceId filter.
        loadDevices(true);
    }

    private void loadDevices(boolean refresh) {
        if (refresh) {
            page = 1;
        }

        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        } else {
            params.remove("deviceId");
        }
        params.put("pageNum", page);
        params.put("businessId", DataUtils.getUserId());

        HttpUtils.getAqmServices().aqmDeviceList(params)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // Only a failed load-more undoes its increment: page 3 failing drops back to
                    // 2, so the next load-more asks for 3 again; a failed refresh stays at 1.
                    if (!refresh) {
                        page--;
                    }
                })
                .doFinally(() -> {
                    // Runs after both success and error, so the refresh and load-more indicators
                    // always stop.
                    if (srl != null) {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                })
                .subscribe(new BaseConsumer<List<AqmDeviceInfoEntity>>() {
                    @Override
                    public void onSuccess(List<AqmDeviceInfoEntity> demandInfo) {

                        if (srl != null) {
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                        // A refresh leaves page at 1, so the list is replaced rather than
                        // extended; a null body then leaves it empty.
                        if (page == 1) {
                            aqmDeviceInfoEntities.clear();
                        }
                        if (demandInfo != null) {
                            aqmDeviceInfoEntities.addAll(demandInfo);
                        }
                        selectAppearanceAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getPopupWidth() {
        // 300dp converted to pixels for the current screen density.
        return SizeUtils.dp2px(300);
    }

    public void showDevice() {
        // The builder wraps this same already-constructed instance, with dragging turned off; its
        // views are created in onCreate once it is shown.
        final XPopup.Builder builder = new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom);
        builder.asCustom(this)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_device;
    }
}
