/*
 * Shows a centered 300dp dialog listing demands fetched from businessDemands so that one can be
 * picked. onCreate binds DemandListAdapter to demandListBeans and then calls loadDemands, which
 * requests page 1 with status 1 and appends the results. Tapping an item passes its id to the
 * callback and dismisses. tv_no_publish appears only when the list is empty, and tapping it simply
 * closes the dialog.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandListAdapter;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendDemandPopup extends CenterPopupView {
    private final Context context;
    private final SimpleCallBack<Long> simpleCallBack;
    private RecyclerView rv_list;
    private DemandListAdapter demandListAdapter;
    private TextView tv_no_publish;
    /**
     * Shared by the adapter and the item click handler. loadDemands adds to this list rather than
     * replacing it.
     */
    private final List<DemandBean> demandListBeans = new ArrayList<>();

    public SendDemandPopup(Context context, SimpleCallBack<Long> simpleCallBack) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_send_demand;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_list = findViewById(R.id.rv_list);
        tv_no_publish = findViewById(R.id.tv_no_publish);

        demandListAdapter = new DemandListAdapter(demandListBeans, false);
        rv_list.setAdapter(demandListAdapter);

        // position indexes demandListBeans, the same list the adapter draws, so getId returns the
        // id of the tapped row.
        demandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (simpleCallBack != null) {
                simpleCallBack.callBack(demandListBeans.get(position).getId());
            }
            dismiss();
        });

        tv_no_publish.setOnClickListener(v -> {
            dismiss();
        });

        loadDemands();


    }

    private void loadDemands() {
        // Only page 1 is requested, so the dialog lists at most one page of results.
        Map<String, Object> map = new HashMap<>();
        map.put("status", 1);
        map.put("pageNum", 1);
        HttpUtils.getServices().
                businessDemands(map).
                compose(HttpUtils.schedulersTransformer()).
                subscribe(new BaseConsumer<List<DemandBean>>() {

                    @Override
                    public void onSuccess(List<DemandBean> demandBeans) {
                        if (demandBeans != null) {
                            demandListBeans.addAll(demandBeans);
                        }
                        // Despite its name, no_list is true when items exist. With 0 items
                        // tv_no_publish is visible; with 3 items it is hidden.
                        boolean no_list = demandListBeans.size() > 0;
                        tv_no_publish.setVisibility(no_list ? View.GONE : View.VISIBLE);
                        demandListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getPopupWidth() {
        // Fixes the dialog width at 300dp, converted to pixels for the current screen density.
        return SizeUtils.dp2px(300);
    }

    public void showDemand() {
        new XPopup.Builder(context).
                enableDrag(false).
                autoDismiss(true).
                popupPosition(PopupPosition.Bottom).
                asCustom(this).
                show();
    }
}
