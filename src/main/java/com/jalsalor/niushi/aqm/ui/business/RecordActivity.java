/*
 * Lists device groups from the Runde service and loads a group's members when that group is
 * tapped. Tapping a member opens one of three follow-up screens, chosen by the record type given
 * to start. start stores the type, id and token in static fields, which every request and
 * navigation reads. onDoSelf builds the adapter and fetches the groups, and addListener toggles
 * which group is expanded. A Runnable that re-posts itself on mHandler redraws the list every 10
 * seconds while the screen is resumed.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.os.Handler;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.AqmFzStyle2Adapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityBjRecordBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RecordActivity extends AppBindBaseActivity<ActivityBjRecordBinding> {

    public static final int BJ_RECORD = 1; // 报警记录
    public static final int GJ_RECORD = 2; // 轨迹回放
    public static final int PIC = 3; // 图片
    /**
     * Static, like aqmId and aqmToken, so the latest start call decides them for any instance. A
     * type other than the three constants leaves the title unset, and member taps then do nothing.
     */
    private static int type;
    private static String aqmId;
    private static String aqmToken;
    private AqmFzStyle2Adapter aqmFzStyle2Adapter;
    /**
     * Group rows are kept as raw maps; the code reads only the "g_id" key from each.
     */
    private final List<Map<String, Object>> deGroupEntities = new ArrayList<>();

    public static void start(int type, String aqmId, String token) {
        RecordActivity.type = type;
        RecordActivity.aqmId = aqmId;
        RecordActivity.aqmToken = token;
        ActivityUtils.startActivity(RecordActivity.class);
    }

    @Override
    protected void onDoSelf() {
        if (type == BJ_RECORD) {
            setTitle("报警记录");
        } else if (type == GJ_RECORD) {
            setTitle("轨迹回放");
        } else if (type == PIC) {
            setTitle("图片管理");
        }
        // Schedules the first redraw 5 seconds out; after that the runnable keeps itself going
        // every 10 seconds.
        mHandler.postDelayed(heartBeatRunnable, 5000);


        aqmFzStyle2Adapter = new AqmFzStyle2Adapter(deGroupEntities, new AqmFzStyle2Adapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(Map<String, Object> map) {
                // Member maps carry "user_id". For track playback they also supply "user_name",
                // "mobile" and "device_id", all passed on as raw Objects.
                Object did = map.get("user_id");
                if(type == BJ_RECORD){
                    BusinessBjjlActivity.start(did,aqmId,aqmToken);
                }else if(type == GJ_RECORD){
                    AqmGjRecordActivity.start(did,aqmId,aqmToken,map.get("user_name"),map.get("mobile"),map.get("device_id"));
                }else if(type == PIC){
                    BusinessPicManagerActivity.start(did,aqmToken);
                }
            }
        });

        mBinding.rvList.setAdapter(aqmFzStyle2Adapter);
        rundeGroups();
    }

    @Override
    protected void addListener() {
        // Relies on the adapter created in onDoSelf. Tapping the open row closes it, and tapping
        // any other row opens it and fetches its members. For example, with row 2 open, tapping
        // row 2 closes it. Tapping row 3 instead keeps the list open, moves openPos to 3 and loads
        // row 3's devices.
        aqmFzStyle2Adapter.setOnItemClickListener((adapter, view, position) -> {
            if (aqmFzStyle2Adapter.isOpen() && position == aqmFzStyle2Adapter.getOpenPos()) {
                aqmFzStyle2Adapter.setOpen(false);
                aqmFzStyle2Adapter.notifyDataSetChanged();
            } else {
                aqmFzStyle2Adapter.setOpen(true);
                Object id = deGroupEntities.get(position).get("g_id");
                groupDevices(id);
            }
            // Set on every tap, including the close case, so openPos always names the last row
            // tapped.
            aqmFzStyle2Adapter.setOpenPos(position);
        });
    }

    private void rundeGroups() {
        Map<String, Object> params = new HashMap<>();
        params.put("admin_id", aqmId);
        params.put("act", "get_group_list_v2");
        params.put("ctl", "bruce");
        params.put("token", aqmToken);
        // A fresh random udid is sent with each group request; groupDevices sends none.
        params.put("udid", UUID.randomUUID().toString());
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, Object>> res = listBaseRunDeEntity.getData();
                            if (res != null) {
                                // Appends without clearing, so each call adds to the rows already
                                // shown. A null response or data list still triggers a redraw.
                                deGroupEntities.addAll(res);
                            }
                        }
                        aqmFzStyle2Adapter.notifyDataSetChanged();
                    }
                });
    }

    private void groupDevices(Object id) {
        Map<String, Object> params = new HashMap<>();
        params.put("admin_id", aqmId);
        params.put("act", "get_group_member_list");
        params.put("token", aqmToken);
        params.put("ctl", "bruce");
        params.put("g_id", id);
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, Object>> devices = listBaseRunDeEntity.getData();
                            if (devices != null) {
                                // Devices are kept by the adapter, not in deGroupEntities. A null
                                // reply leaves the previous group's devices in place.
                                aqmFzStyle2Adapter.setDevices(devices);
                            }
                        }
                        aqmFzStyle2Adapter.notifyDataSetChanged();
                    }
                });
    }

    private void countTimeRefresh() {
        // Redraws every row without fetching new data.
        aqmFzStyle2Adapter.notifyDataSetChanged();

    }


    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting before the redraw keeps the 10-second loop going until removeCallbacks
            // stops it in onPause or onDestroy.
            mHandler.postDelayed(this, 10 * 1000);
            countTimeRefresh();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a beat at once on resume; onPause removes it again.
        mHandler.post(heartBeatRunnable);
    }

    private Handler mHandler = new CHandler();


    @Override
    protected int getLayout() {
        return R.layout.activity_bj_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(heartBeatRunnable);
        // Dropped only after its pending callbacks have been removed.
        mHandler = null;
    }
}
