/*
 * Shows one member's helmet on a map. start() stores the launch values in static fields.
 * onDoSelf() then fills the header, centres the map on a fixed point and asks Runde for today's
 * track. Each track reply replaces points and, when any point parses, draws the line and two
 * markers. From onResume to onPause a handler loop reads the cached device record every 10 s and
 * shows battery, temperature, data use and online state, or dashes when the cache is stale.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityAqmGjRecordBinding;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹回放：一个组员安全帽当天的轨迹。轨迹点向运德平台要（location/get_track），画成折线，
 * 起点和终点各有一个标记；设备状态取自 websocket 推送、RundeUtils 缓存的设备信息（每 10 秒读一次）。
 */
public class AqmGjRecordActivity extends AppBindBaseActivity<ActivityAqmGjRecordBinding> {
    /**
     * Launch inputs are static and set by start(); a second start() replaces them for every
     * instance.
     */
    private static String runDeUserId;
    private static String aqmId;
    private static String aqmToken;
    private static String userName;
    private static String userMobile;
    /**
     * Shown only after RundeUtils.getDeviceId() formats it; the device status is looked up by
     * runDeUserId instead.
     */
    private static String deviceId;
    /**
     * Zoom for the default view; later camera moves keep whatever zoom is current.
     */
    private static final int mapZoomLevel = 16;
    /**
     * Track points in reply order; cleared at the start of each reply, so the list never mixes two
     * replies.
     */
    private final List<LatLng> points = new ArrayList<>();
    private AMap map;

    private Handler mHandler = new CHandler();

    /**
     * The member row's values arrive as Objects (RecordActivity reads them from a Map); user id,
     * name, mobile and device id are Strings there.
     */
    public static void start(Object did, String aqmId, String aqmToken, Object userName, Object mobile, Object deviceId) {
        // The casts let null through; a value that is not a String throws ClassCastException here,
        // before any activity starts.
        AqmGjRecordActivity.runDeUserId = (String) did;
        AqmGjRecordActivity.aqmId = aqmId;
        AqmGjRecordActivity.aqmToken = aqmToken;
        AqmGjRecordActivity.userName = (String) userName;
        AqmGjRecordActivity.userMobile = (String) mobile;
        AqmGjRecordActivity.deviceId = (String) deviceId;
        // The activity reads the statics only from onDoSelf onward, so they must be set before
        // this line.
        ActivityUtils.startActivity(AqmGjRecordActivity.class);
    }

    /**
     * Reschedules itself first, so the device status is read every 10000 ms until the callbacks
     * are removed.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 10000);
            loadDeviceInfo();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_aqm_gj_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to the MapView, as its lifecycle requires; mBinding is ready
        // once super.onCreate returns.
        mBinding.map.onCreate(savedInstanceState);
    }

    @Override
    protected void onDoSelf() {
        setTitle("轨迹回放");
        mBinding.inAqmInfo.tvName.setText(userName);
        mBinding.inAqmInfo.tvMobile.setText(userMobile);
        mBinding.inAqmInfo.tvDeviceId.setText(RundeUtils.getDeviceId(deviceId));

        // 高德：没有位置之前停在默认点
        map = mBinding.map.getMap();
        map.getUiSettings().setZoomControlsEnabled(false);
        // Fixed default centre, latitude first, at mapZoomLevel 16; replaced only when drawTrack()
        // moves the camera.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.904211, 116.407394), mapZoomLevel));

        // The track is requested once per screen; only the device status repeats.
        rundeTrack();
    }

    @Override
    protected void addListener() {
    }

    /**
     * 当天的轨迹点：每点的 x_point 是纬度、y_point 是经度（与 websocket 的位置一样），按时间先后
     */
    private void rundeTrack() {
        // Query for location/get_track: the Runde admin id and token from start(), the member's
        // Runde user id, and today's date.
        Map<String, Object> params = new HashMap<>();
        params.put("admin_id", aqmId);
        params.put("user_id", runDeUserId);
        params.put("act", "get_track");
        params.put("ctl", "location");
        params.put("token", aqmToken);
        // Local date in yyyy-MM-dd form, so the track covers the calendar day of the phone's
        // clock.
        params.put("date", TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd"));
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        // Cleared before the null checks, so an empty reply also drops any earlier
                        // points.
                        points.clear();
                        if (listBaseRunDeEntity != null && listBaseRunDeEntity.getData() != null) {
                            for (Map<String, Object> point : listBaseRunDeEntity.getData()) {
                                // a point without a numeric position is left out
                                try {
                                    // Both values must be strings holding numbers. A missing key
                                    // makes parseDouble throw NullPointerException and a
                                    // non-String value throws ClassCastException; both are caught
                                    // below.
                                    points.add(new LatLng(Double.parseDouble((String) point.get("x_point")), Double.parseDouble((String) point.get("y_point"))));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (points.isEmpty()) {
                            CToastUtils.showShort("今天没有轨迹");
                            return;
                        }
                        drawTrack();
                    }
                });
    }

    /**
     * The line through all points, a start marker on the first and the wearer's marker on the
     * last; the camera goes to the last point.
     */
    private void drawTrack() {
        // points is non-empty here; with a single point, start and end coincide and the line has
        // one vertex.
        LatLng start = points.get(0);
        LatLng end = points.get(points.size() - 1);
        map.addMarker(new MarkerOptions()
                .position(start)
                .title("起点")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.purple_pin))));
        map.addMarker(new MarkerOptions().position(end).title(userName));
        map.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(8f)
                .color(ColorUtils.getColor(R.color.theme_orange_red_color)));
        // Centres on the newest point.
        map.moveCamera(CameraUpdateFactory.changeLatLng(end));
    }

    private void loadDeviceInfo() {
        // getTime() is compared with System.currentTimeMillis(), so it is a millisecond timestamp.
        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        // 设备数据在40秒内视为有效
        if (null == wssRundeDevices || (System.currentTimeMillis() - wssRundeDevices.getTime()) / 4 >= 10000) {
            // Trace: a record 39999 ms old gives 9999 after integer division and stays fresh; at
            // 40000 ms the result is 10000 and control lands here, as it does with no cache at
            // all.
            deviceOffline();
            return;
        }
        // Freshness is checked on the whole cache first; only then is this member's record looked
        // up by Runde user id.
        RunDeWssDeviceInfoEntity.DeviceInfoEntity device = RundeUtils.getDeviceByUserId(runDeUserId);
        // A fresh cache without this user leaves the screen as it is.
        if (null == device) {
            return;
        }
        RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity location_info = device.getLocation_info();
        // Battery is bat_l with a percent sign, e.g. a bat_l of 80 shows 80%.
        mBinding.inAqmInfo.inDevice.tvBattery.setText(location_info.getBat_l() + "%");
        // Temperature goes through RundeUtils.getDeviceMtkTemp before the ℃ sign; the raw tempdata
        // is not shown.
        mBinding.inAqmInfo.inDevice.tvWeather.setText(RundeUtils.getDeviceMtkTemp(location_info.getTempdata()) + "℃");
        mBinding.inAqmInfo.inDevice.tvIntent.setText(location_info.getSim_data_num() + "M");

        // Online state comes from RundeUtils.deviceOnline, not from the freshness test above; the
        // text, colour and background all follow it.
        boolean onLine = RundeUtils.deviceOnline(runDeUserId);
        mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(onLine));
        mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(onLine));
        mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(onLine));
    }

    /**
     * Marks the helmet offline; the track stays on the map.
     */
    private void deviceOffline() {
        // Also clears the shared RundeUtils device cache, not just this screen.
        RundeUtils.clearRunDeDeviceInfo();

        mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(false));
        mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(false));
        mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(false));

        // Dashes replace the three readings; they come back on the next fresh read.
        mBinding.inAqmInfo.inDevice.tvBattery.setText("--");
        mBinding.inAqmInfo.inDevice.tvWeather.setText("--");
        mBinding.inAqmInfo.inDevice.tvIntent.setText("--");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.map.onPause();
        mHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.map.onResume();
        // The only start of the loop: it reads the device status at once, then every 10 s.
        mHandler.post(heartBeatRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.map.onDestroy();
        // Pending runs are removed before the handler is dropped, so no queued run finds mHandler
        // null.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler = null;
    }
}
