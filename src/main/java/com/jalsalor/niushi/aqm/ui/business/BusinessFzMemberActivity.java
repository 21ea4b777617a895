/*
 * Shows the members of one group, fetched from the runde endpoint, and opens a member's detail
 * screen when a row is tapped. start stores the group id, admin id and token in static fields
 * before launching, so the request always uses whatever the most recent start call set. onDoSelf
 * creates the adapter that addListener later reads, which means addListener depends on onDoSelf
 * having run first. A self-rescheduling runnable on mHandler redraws the list every 10 seconds
 * while the screen is resumed, and onPause and onDestroy remove it.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.os.Handler;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.RunDeBusinessFzAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityBusinessFzMemberBinding;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFzMemberActivity extends AppBindBaseActivity<ActivityBusinessFzMemberBinding> {
    private final List<Map<String, Object>> datas = new ArrayList<>();
    private RunDeBusinessFzAdapter runDeBusinessFzAdapter;
    private Handler mHandler = new CHandler();
    private static Object gId;
    private static Object aqmAdminId;
    private static Object aqmToken;

    /**
     * The values are static rather than passed in the Intent, so they outlive this instance. A
     * second launch overwrites the values used by the first.
     */
    public static void start(Object gId, Object aqmAdminId, Object token) {
        BusinessFzMemberActivity.gId = gId;
        BusinessFzMemberActivity.aqmAdminId = aqmAdminId;
        BusinessFzMemberActivity.aqmToken = token;
        ActivityUtils.startActivity(BusinessFzMemberActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("组员列表");
        // The first redraw is delayed by 5 s. onResume also posts the same runnable immediately,
        // and removeCallbacks drops every pending post of it.
        mHandler.postDelayed(heartBeatRunnable, 5000L);
        runDeBusinessFzAdapter = new RunDeBusinessFzAdapter(datas);
        mBinding.rvList.setAdapter(runDeBusinessFzAdapter);

        rundeGroups();
    }

    @Override
    protected void addListener() {
        // position indexes datas directly, so datas must stay in step with what the adapter shows.
        // device_id, user_name, mobile and user_id must be strings, and sip_id must be a Double,
        // or the casts throw ClassCastException.
        runDeBusinessFzAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> map = datas.get(position);
            UserAqmDetailActivity.start(
                    (String) map.get("device_id"),
                    (String) map.get("user_name"),
                    (String) map.get("mobile"),
                    (String) map.get("user_id"),
                    aqmToken,
                    DataUtils.doubleToString((Double) (map.get("sip_id")))
            );
        });
    }

    /**
     * Sends one request per call, and results are appended to datas without clearing it first.
     * Calling this again would therefore duplicate rows.
     */
    private void rundeGroups() {
        Map<String, Object> params = new HashMap<>();
        params.put("g_id", gId);
        params.put("admin_id", aqmAdminId);
        params.put("act", "get_group_member_list");
        params.put("ctl", "bruce");
        params.put("token", aqmToken);
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, Object>> data = listBaseRunDeEntity.getData();
                            if (data != null) {
                                datas.addAll(data);
                            }
                        }
                        // Runs even when the response or its data is null, so the list is redrawn
                        // with whatever datas already holds.
                        runDeBusinessFzAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void countTimeRefresh() {
        runDeBusinessFzAdapter.notifyDataSetChanged();
    }

    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before doing its work, so the 10 s chain keeps going until
            // removeCallbacks stops it.
            mHandler.postDelayed(this, 10000L);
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
        mHandler.post(heartBeatRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(heartBeatRunnable);
        // Set to null only after the callbacks are removed, so no pending run can reach a null
        // handler.
        mHandler = null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_business_fz_member;
    }
}
