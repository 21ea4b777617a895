/*
 * Lists the members of one group from the Runde service and opens a member's attendance detail on
 * a tap. start() puts the admin id, group id and token in statics before the screen is created,
 * and onDoSelf reads them through groupMembers for the first load. The adapter is built once
 * around the datas list, and every load (the first one or a pull-to-refresh) empties and refills
 * that same list and then redraws it. While the screen is resumed, a self-reposting runnable on
 * mHandler redraws the rows again.
 */
package com.jalsalor.niushi.aqm.ui.business.kq;

import android.os.Handler;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.RunDeBusinessKqRecordAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.ui.business.UserAqmKqDetailActivity;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityKqRecordBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤记录：一个分组的组员和安全帽状态，点组员看其考勤详情（UserAqmKqDetailActivity）
 */
public class KqRecordActivity extends AppBindBaseActivity<ActivityKqRecordBinding> {
    /**
     * Static so start() can hand them over without extras; a later start() overwrites them.
     */
    private static String aqmId;
    private static String gId;
    private static String aqmToken;
    private RunDeBusinessKqRecordAdapter runDeBusinessKqRecordAdapter;
    private final List<Map<String, String>> datas = new ArrayList<>();
    private Handler mHandler = new CHandler();

    /**
     * The statics are set before the activity starts because onDoSelf, run during its creation,
     * calls groupMembers, which reads all three.
     */
    public static void start(String adminId, String gId, String token) {
        KqRecordActivity.aqmId = adminId;
        KqRecordActivity.gId = gId;
        KqRecordActivity.aqmToken = token;
        ActivityUtils.startActivity(KqRecordActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("考勤记录");
        // The adapter keeps a reference to datas, so loads change that list in place and call
        // notifyDataSetChanged instead of handing over a new list.
        runDeBusinessKqRecordAdapter = new RunDeBusinessKqRecordAdapter(datas);
        mBinding.in.rvList.setAdapter(runDeBusinessKqRecordAdapter);
        groupMembers();
    }

    @Override
    protected void addListener() {
        // Pull to refresh loads the members again; the list has one page.
        mBinding.in.srl.setOnRefreshListener(refreshLayout -> groupMembers());
        // position indexes datas directly; a key missing from the row, such as a device_id that
        // was not a String when loaded, is passed on as null.
        runDeBusinessKqRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, String> map = datas.get(position);
            UserAqmKqDetailActivity.start(map.get("user_id"), aqmToken, map.get("device_id"), map.get("user_name"));
        });
    }

    /**
     * The adapter takes String values, so only the String fields of each member are kept
     * (user_id, user_name, department, device_id among them).
     */
    private void groupMembers() {
        // act and ctl pick the member-list call on RundeUtils.URL; g_id, admin_id and token are
        // the values start() stored.
        Map<String, Object> params = new HashMap<>();
        params.put("g_id", gId);
        params.put("admin_id", aqmId);
        params.put("act", "get_group_member_list");
        params.put("ctl", "bruce");
        params.put("token", aqmToken);
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                // A failed load ends the pull-to-refresh too.
                .doOnError(throwable -> mBinding.in.srl.finishRefresh())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        // The refresh indicator is stopped before the entity is checked, so an
                        // empty or null answer ends it too.
                        mBinding.in.srl.finishRefresh();
                        // Clearing first makes a refresh replace the rows rather than append to
                        // them; a null entity or null data leaves the list empty, and it is still
                        // redrawn below.
                        datas.clear();
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, Object>> data = listBaseRunDeEntity.getData();
                            if (data != null) {
                                for (Map<String, Object> member : data) {
                                    Map<String, String> row = new HashMap<>();
                                    for (Map.Entry<String, Object> entry : member.entrySet()) {
                                        // For example {"user_id":"12","age":30,"device_id":null}
                                        // becomes {"user_id":"12"}, because neither the number nor
                                        // the null is an instance of String.
                                        if (entry.getValue() instanceof String) {
                                            row.put(entry.getKey(), (String) entry.getValue());
                                        }
                                    }
                                    // Each member adds exactly one row, even one with no String
                                    // values, so the row count matches the member count.
                                    datas.add(row);
                                }
                            }
                        }
                        runDeBusinessKqRecordAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Redraws the rows every 10 s so the helmet status follows the websocket cache; nothing is
     * fetched.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the 10 s chain alive until onPause or onDestroy removes it.
            mHandler.postDelayed(this, 10000L);
            runDeBusinessKqRecordAdapter.notifyDataSetChanged();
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
        // The first redraw comes 10 s after each resume, not at once.
        mHandler.postDelayed(heartBeatRunnable, 10000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks are removed before the field is cleared, because removeCallbacks needs the
        // handler.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler = null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kq_record;
    }
}
