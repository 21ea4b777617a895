/*
 * Fills a smaller device-info row per user map with only the device id and the online status
 * label. The name line and the final device id come from the map. The status comes from the
 * RundeUtils websocket snapshot when it exists, is under about 40 seconds old and has an entry for
 * user_id; otherwise deviceOffline marks the row offline.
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

public class RunDeFzDeviceInfoAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {


    public RunDeFzDeviceInfoAdapter(List<Map<String, Object>> data) {
        super(R.layout.item_runde_business_fz_device_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // A non-String value under user_id would throw ClassCastException at this cast.
        String userId = (String) item.get("user_id");
        TextView tvDeviceId = helper.getView(R.id.tv_device_id);
        TextView tvDeviceStatus = helper.getView(R.id.tv_device_status);

        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        if (wssRundeDevices != null) {
            long time = wssRundeDevices.getTime();
            long currentTime = System.currentTimeMillis();
            // The cut-off works out to 40000 ms: an age of 30000 ms becomes 7500 and passes, while
            // 50000 ms becomes 12500 and falls to deviceOffline. A snapshot stamped later than the
            // clock gives a negative age and passes.
            long difference = (currentTime - time) / 4;
            // 设备数据在40秒内视为有效
            if (difference < 10 * 1000) {
                RunDeWssDeviceInfoEntity.DeviceInfoEntity deviceInfoEntity = RundeUtils.getDeviceByUserId(userId);
                if (deviceInfoEntity != null) {
                    tvDeviceId.setText(RundeUtils.getDeviceId(deviceInfoEntity.getUser_info().getDevice_id()));
                    RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity locationInfo = deviceInfoEntity.getLocation_info();
                    // Even with a fresh entry, the label follows RundeUtils.deviceOnline, which is
                    // asked separately by user_id.
                    boolean online = RundeUtils.deviceOnline(userId);
                    tvDeviceStatus.setText(RundeUtils.getDeviceStatus(online));
                    tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(online));
                    tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(online));
                } else {
                    deviceOffline(tvDeviceId, tvDeviceStatus);
                }
            } else {
                deviceOffline(tvDeviceId, tvDeviceStatus);
            }
        } else {
            deviceOffline(tvDeviceId, tvDeviceStatus);
        }

        // This runs after every branch, so tv_device_id finally shows the map's device_id.
        helper.setText(R.id.tv_name, item.get("user_name") + " " + item.get("mobile"))
                .setText(R.id.tv_device_id, RundeUtils.getDeviceId((String) item.get("device_id")));
    }

    /**
     * Only the status view's text, colour and background and the device id are reset here, since
     * this row has no reading fields.
     */
    private void deviceOffline(TextView tv_device_id, TextView tv_device_status) {
        tv_device_status.setText(RundeUtils.getDeviceStatus(false));
        tv_device_status.setTextColor(RundeUtils.getDeviceStatusColor(false));
        tv_device_status.setBackgroundResource(RundeUtils.getDeviceStatusBg(false));
        tv_device_id.setText(RundeUtils.getDeviceId(""));
    }
}
