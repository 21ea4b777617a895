/*
 * Renders one row per user map, combining the map's own user_name, mobile and device_id with live
 * device data that RundeUtils holds in a websocket snapshot, looked up by user_id. When the
 * snapshot exists, is under about 40 seconds old and has an entry for the user, the battery,
 * temperature, data usage and online state are filled in. Every other case goes through
 * deviceOffline, which shows the offline status and dashes.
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

public class RunDeBusinessFzAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {


    public RunDeBusinessFzAdapter(List<Map<String, Object>> data) {
        super(R.layout.item_runde_business_kq_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // The cast assumes the user_id value is a String or null; any other type throws
        // ClassCastException here.
        String userId = (String) item.get("user_id");
        TextView tvDeviceId = helper.getView(R.id.tv_device_id);
        TextView tvDeviceStatus = helper.getView(R.id.tv_device_status);
        TextView tvBattery = helper.getView(R.id.tv_battery);
        TextView tvWeather = helper.getView(R.id.tv_weather);
        TextView tvIntent = helper.getView(R.id.tv_intent);
        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        if (wssRundeDevices != null) {
            long time = wssRundeDevices.getTime();
            long currentTime = System.currentTimeMillis();
            // Dividing the age by 4 and comparing it with 10 * 1000 puts the cut-off at 40000 ms.
            // An age of 36000 ms gives 9000 and counts as fresh, while 44000 ms gives 11000 and
            // takes the offline branch. A snapshot time ahead of the clock gives a negative value
            // and also counts as fresh.
            long difference = (currentTime - time) / 4;
            // 设备数据在40秒内视为有效
            if (difference < 10 * 1000) {
                // A fresh snapshot with no entry for this user falls back to the offline view.
                RunDeWssDeviceInfoEntity.DeviceInfoEntity deviceInfoEntity = RundeUtils.getDeviceByUserId(userId);
                if (deviceInfoEntity != null) {
                    tvDeviceId.setText(RundeUtils.getDeviceId(deviceInfoEntity.getUser_info().getDevice_id()));
                    RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity locationInfo = deviceInfoEntity.getLocation_info();
                    tvBattery.setText(locationInfo.getBat_l() + "%");
                    tvWeather.setText(RundeUtils.getDeviceMtkTemp(locationInfo.getTempdata()) + "℃");
                    tvIntent.setText(locationInfo.getSim_data_num() + "M");
                    // Online state is queried from RundeUtils separately by user_id, so fresh
                    // readings can still appear next to the offline label.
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

        // These setters run after every branch, so tv_device_id ends up showing the row's own
        // device_id and replaces what either branch wrote.
        helper.setText(R.id.tv_name, item.get("user_name") + " " + item.get("mobile"))
                .setText(R.id.tv_device_id, RundeUtils.getDeviceId((String) item.get("device_id")));
    }

    /**
     * Sets the status view to its offline text, colour and background and puts dashes in the
     * battery, temperature and data fields, so a recycled row does not keep the previous user's
     * readings.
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
