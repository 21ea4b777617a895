/*
 * Shows one helmet wearer's attendance records along with live device readings. start fills static
 * fields. onDoSelf fills the header, hides the mobile number, binds AqmSignAdapter to dataRecords,
 * reads device info once and requests the work record from the Runde HTTP service. The reply's
 * date-keyed map is flattened into that list and the adapter is refreshed. While the screen is
 * resumed, a Handler heartbeat reruns loadDeviceInfo every 10 seconds.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.AqmSignAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeWorkRecordEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityUserAqmKqDetailBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAqmKqDetailActivity extends AppBindBaseActivity<ActivityUserAqmKqDetailBinding> {
    /**
     * These fields are written by start before launch and shared by all instances, so the next
     * start call overwrites them.
     */
    private static String aqmUserId;
    private static String deviceId;
    private static String userName;
    private static Object aqmToken;
    private static String userMobile;
    private AqmSignAdapter aqmSignAdapter;
    /**
     * This list is passed to AqmSignAdapter in onDoSelf. The reply handler adds rows to it in
     * place and then calls notifyDataSetChanged.
     */
    private final List<RunDeWorkRecordEntity.DataRecord> dataRecords = new ArrayList<>();

    public static void start(String aqmUserId, Object aqmToken, String deviceId, String userName) {
        UserAqmKqDetailActivity.aqmUserId = aqmUserId;
        UserAqmKqDetailActivity.aqmToken = aqmToken;
        UserAqmKqDetailActivity.deviceId = deviceId;
        UserAqmKqDetailActivity.userName = userName;
        ActivityUtils.startActivity(UserAqmKqDetailActivity.class);
    }

    private Handler mHandler = new CHandler();

    @Override
    protected int getLayout() {
        return R.layout.activity_user_aqm_kq_detail;
    }

    @Override
    protected void onDoSelf() {
        setTitle("考勤详情");
        // 心跳
        mHandler.postDelayed(heartBeatRunnable, 5000);
        mBinding.inAqmInfo.tvName.setText(userName);
        mBinding.inAqmInfo.tvMobile.setVisibility(View.GONE);
        mBinding.inAqmInfo.tvDeviceId.setText(RundeUtils.getDeviceId(deviceId));

        // The adapter must exist before rundeWorkRecord runs, because its reply handler calls
        // notifyDataSetChanged on it.
        aqmSignAdapter = new AqmSignAdapter(dataRecords);
        mBinding.rvList.setAdapter(aqmSignAdapter);
        loadDeviceInfo();
        rundeWorkRecord();
    }

    /**
     * This is called once, from onDoSelf. Rows are appended without clearing the list, so each
     * call adds to what it already holds.
     */
    private void rundeWorkRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", aqmUserId);
        map.put("token", aqmToken);
        map.put("act", "get_work_record");
        map.put("ctl", "work");
        HttpUtils.getAqmRundeServices().rundeWorkRecord(RundeUtils.URL, map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeWorkRecordEntity>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<RunDeWorkRecordEntity> info) {
                        if (null != info) {
                            try {
                                // Each key of the returned map is a date and is stored on its
                                // record through setDate, so a record's date comes only from its
                                // key. Null records are skipped.
                                Map<String, RunDeWorkRecordEntity.DataRecord> data = info.getData().getData();
                                for (String key : data.keySet()) {
                                    RunDeWorkRecordEntity.DataRecord dataRecord = data.get(key);
                                    if (null != dataRecord) {
                                        dataRecord.setDate(key);
                                        dataRecords.add(dataRecord);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while reading the reply, such as missing nested
                                // data, is printed. Rows added before it stay in the list.
                                e.printStackTrace();
                            }
                        }
                        // This runs on every success callback, even when info is null, so the list
                        // view always matches dataRecords.
                        aqmSignAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void addListener() {
    }

    /**
     * The runnable reposts itself every 10000 ms before refreshing; onPause and onDestroy remove
     * the pending post.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 10000);

            countTimeRefresh();
        }
    };

    private void countTimeRefresh() {
        loadDeviceInfo();
    }

    private void loadDeviceInfo() {
        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        if (null != wssRundeDevices) {
            // 设备数据是否仍然有效
            long time = wssRundeDevices.getTime();
            // The snapshot counts as fresh while elapsed time / 4 stays under 10000, that is,
            // under 40000 ms. An elapsed 39999 gives 9999 and passes; 40000 gives 10000 and fails.
            if ((System.currentTimeMillis() - time) / 4 < 10000) {

                RunDeWssDeviceInfoEntity.DeviceInfoEntity device = RundeUtils.getDeviceByUserId(UserAqmKqDetailActivity.aqmUserId);
                if (null != device) {
                    // The device id set in onDoSelf is replaced by the one in the live device's
                    // user info.
                    mBinding.inAqmInfo.tvDeviceId.setText(RundeUtils.getDeviceId(device.getUser_info().getDevice_id()));

                    RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity location_info = device.getLocation_info();
                    mBinding.inAqmInfo.inDevice.tvBattery.setText(location_info.getBat_l() + "%");
                    mBinding.inAqmInfo.inDevice.tvWeather.setText(RundeUtils.getDeviceMtkTemp(location_info.getTempdata()) + "℃");
                    mBinding.inAqmInfo.inDevice.tvIntent.setText(location_info.getSim_data_num() + "M");

                    // onLine is local here: this screen has no actions to gate, so the status is
                    // only displayed.
                    boolean onLine = RundeUtils.deviceOnline(UserAqmKqDetailActivity.aqmUserId);
                    mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(onLine));
                    mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(onLine));
                    mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(onLine));
                }
            } else {
                deviceOffline();
            }
        } else {
            // 设备已离线
            deviceOffline();
        }
    }

    /**
     * Besides showing the offline status and dashes for every reading, this also resets the device
     * id label by calling getDeviceId with an empty id.
     */
    private void deviceOffline() {
        RundeUtils.clearRunDeDeviceInfo();

        mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(false));
        mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(false));
        mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(false));

        mBinding.inAqmInfo.tvDeviceId.setText(RundeUtils.getDeviceId(""));
        mBinding.inAqmInfo.inDevice.tvBattery.setText("--");
        mBinding.inAqmInfo.inDevice.tvWeather.setText("--");
        mBinding.inAqmInfo.inDevice.tvIntent.setText("--");
    }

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
        // The handler is dropped after its pending posts are removed, so nothing may post to it
        // after destruction.
        mHandler = null;
    }
}
