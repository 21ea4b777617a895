/*
 * Lets a business pick one of its demands and send it to a user whose id is handed in through
 * start(). start() stores that id in a static field and launches the screen. loadData wires the
 * right-menu send action and a single-selection toggle on the list, then calls loadDemands.
 * loadDemands fills the shared list that the adapter displays. Sending looks up the demand id at
 * the selected position in that list.
 */
package com.jalsalor.niushi.ui.business.demand;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.Send2UserDemandListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.dialog.SuccessPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendDemand2UserActivity extends AppBaseActivity {
    /**
     * Static so start() can pass it to the screen it launches; it keeps the last value given and
     * is never cleared in this class.
     */
    private static int jianLiId;
    private final List<DemandBean> demandListBeans = new ArrayList<>();
    private Send2UserDemandListAdapter demandListAdapter;
    private RecyclerView rv_list;

    public static void start(int jlid) {
        jianLiId = jlid;
        ActivityUtils.startActivity(SendDemand2UserActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_demand_2_user;
    }

    @Override
    protected void loadData() {
        setTitle("发需求给用户");

        rv_list = findViewById(R.id.rv_list);

        findViewById(R.id.tv_menu_right).setOnClickListener(v -> {
            // The adapter returns -1 when nothing is selected, which the item toggle below also
            // sets.
            int selectedPos = demandListAdapter.getSelectedPos();
            if (selectedPos == -1) {
                CToastUtils.showShort(DataUtils.getUnChoiceRemind("需求"));
                return;
            }
            // The adapter displays demandListBeans itself, so the selected position indexes the
            // same list to get the demand id that is sent with the user id.
            HttpUtils.getServices()
                    .sendDemand(demandListBeans.get(selectedPos).getId(), jianLiId)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object demand) {
                            new SuccessPopup(SendDemand2UserActivity.this, "发送请求成功").showSuccess();
                        }
                    });
        });

        // The adapter is built over the same list that loadDemands appends to, so a
        // notifyDataSetChanged after addAll is enough to show the new rows.
        demandListAdapter = new Send2UserDemandListAdapter(demandListBeans);
        demandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // tapping the selected item again clears the selection
            if (demandListAdapter.getSelectedPos() != position) {
                demandListAdapter.setSelectedPos(position);
            } else {
                demandListAdapter.setSelectedPos(-1);
            }
        });
        rv_list.setAdapter(demandListAdapter);

        loadDemands();
    }

    private void loadDemands() {
        Map<String, Object> map = new HashMap<>();
        // The status value "1,2" is sent exactly as written, and only page 1 is requested, so
        // demands beyond the first page never appear here.
        map.put("status", "1,2");
        map.put("pageNum", 1);

        HttpUtils.getServices().businessDemands(map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demands) {
                        // A null body leaves the list as it was, but the adapter is still
                        // refreshed.
                        if (demands != null) {
                            demandListBeans.addAll(demands);
                        }
                        demandListAdapter.notifyDataSetChanged();
                    }
                });
    }
}
