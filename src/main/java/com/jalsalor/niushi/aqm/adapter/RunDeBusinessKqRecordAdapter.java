/*
 * Builds attendance-record rows from string maps, showing user_name with department and the
 * device_id. Live readings are drawn from the websocket snapshot kept by RundeUtils. Battery,
 * temperature, data usage and online state appear only when the snapshot exists, is under about 40
 * seconds old and holds the user's entry. In every other case deviceOffline fills the offline
 * label and dashes.
 */
package com.jalsalor.niushi.aqm.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;

import java.util.List;
import java.util.Map;

public class RunDeBusinessKqRecordAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public RunDeBusinessKqRecordAdapter(List<Map<String, String>> data) {
        super(R.layout.item_runde_business_kq_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        // With string values no cast is needed. A missing user_id yields null, which is passed as
        // is to the snapshot lookup.
        String userId = item.get("user_id");
        TextView tvDeviceId = helper.getView(R.id.tv_device_id);
        TextView tvDeviceStatus = helper.getView(R.id.tv_device_status);
        TextView tvBattery = helper.getView(R.id.tv_battery);
        TextView tvWeather = helper.getView(R.id.tv_weather);
        TextView tvIntent = helper.getView(R.id.tv_intent);
        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        if (wssRundeDevices != null) {
            long time = wssRundeDevices.getTime();
            long currentTime = System.currentTimeMillis();
            // The age is quartered and compared with 10000, so the limit is 40000 ms. For example,
            // 20000 ms gives 5000 (fresh) and 48000 ms gives 12000 (stale). A negative age from a
            // future snapshot time also passes.
            long difference = (currentTime - time) / 4;
            // 设备数据在40秒内视为有效
            if (difference < 10 * 1000) {
                // With no entry for this user in a fresh snapshot, the row shows offline.
                RunDeWssDeviceInfoEntity.DeviceInfoEntity deviceInfoEntity = RundeUtils.getDeviceByUserId(userId);
                if (deviceInfoEntity != null) {
                    tvDeviceId.setText(RundeUtils.getDeviceId(deviceInfoEntity.getUser_info().getDevice_id()));
                    RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity locationInfo = deviceInfoEntity.getLocation_info();
                    tvBattery.setText(locationInfo.getBat_l() + "%");
                    tvWeather.setText(RundeUtils.getDeviceMtkTemp(locationInfo.getTempdata()) + "℃");
                    tvIntent.setText(locationInfo.getSim_data_num() + "M");
                    // Online status comes from its own RundeUtils lookup by user_id, so it can
                    // read offline even while the readings above are filled.
                    boolean online = RundeUtils.deviceOnline(userId);
                    tvDeviceStatus.setText(RundeUtils.getDeviceStatus(online));
                    tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(online));
                    tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(online));
                } else {
                    deviceOffline(tvDeviceId, tvDeviceStatus, tvBattery, tvWeather, tvIntent);
                }
            } else {
                deviceOffline(tvDeviceId, tvDeviceStatus, tvBattery, tvWeather, tvIntent);
            }
        } else {
            deviceOffline(tvDeviceId, tvDeviceStatus, tvBattery, tvWeather, tvIntent);
        }

        // Because this chain runs last in every case, the device id shown is always the map's
        // device_id, overwriting whatever the branch above set.
        helper.setText(R.id.tv_name, item.get("user_name") + " " + item.get("department"))
                .setText(R.id.tv_device_id, RundeUtils.getDeviceId(item.get("device_id")));
    }

    /**
     * Gives the status view its offline text, colour and background and dashes the three reading
     * fields, so the row does not show stale values from a recycled view.
     */
    private void deviceOffline(TextView tv_device_id, TextView tv_device_status, TextView tv_battery, TextView tv_weather, TextView tv_intent) {
        tv_device_status.setText(RundeUtils.getDeviceStatus(false));
        tv_device_status.setTextColor(RundeUtils.getDeviceStatusColor(false));
        tv_device_status.setBackgroundResource(RundeUtils.getDeviceStatusBg(false));
        tv_device_id.setText(RundeUtils.getDeviceId(""));
        tv_battery.setText("--");
        tv_weather.setText("--");
        tv_intent.setText("--");
    }
}
