package com.jalsalor.niushi.aqm.ui.business;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityAqmGjRecordBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹回放：一个组员安全帽的轨迹。位置取自运德 websocket 推送、RundeUtils 缓存的设备信息
 * （安全帽管理页登录后每 10 秒更新一次）；页面打开期间每个新位置都加入轨迹，画成折线，
 * 起点和当前位置各有一个标记。
 */
public class AqmGjRecordActivity extends AppBindBaseActivity<ActivityAqmGjRecordBinding> {
    /**
     * Launch inputs are static and set by start(); a second start() replaces them for every
     * instance.
     */
    private static String runDeUserId;
    private static String userName;
    private static String userMobile;
    private static String deviceId;
    private static final int mapZoomLevel = 16;
    private final List<LatLng> points = new ArrayList<>();
    private AMap map;
    private Marker marker;
    private Polyline polyline;

    private Handler mHandler = new CHandler();

    /**
     * The member row's values arrive as Objects (RecordActivity reads them from a Map); user id,
     * name, mobile and device id are Strings there. The cached device info is keyed by user id
     * only, so the admin id and token are not needed here.
     */
    public static void start(Object did, String aqmId, String aqmToken, Object userName, Object mobile, Object deviceId) {
        AqmGjRecordActivity.runDeUserId = (String) did;
        AqmGjRecordActivity.userName = (String) userName;
        AqmGjRecordActivity.userMobile = (String) mobile;
        AqmGjRecordActivity.deviceId = (String) deviceId;
        ActivityUtils.startActivity(AqmGjRecordActivity.class);
    }

    /**
     * Reschedules itself first, so the track is read every 10000 ms until the callbacks are
     * removed.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 10000);
            loadTrack();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_aqm_gj_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.904211, 116.407394), mapZoomLevel));
    }

    @Override
    protected void addListener() {
    }

    private void loadTrack() {
        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        // 设备数据在40秒内视为有效
        if (null == wssRundeDevices || (System.currentTimeMillis() - wssRundeDevices.getTime()) / 4 >= 10000) {
            deviceOffline();
            return;
        }
        RunDeWssDeviceInfoEntity.DeviceInfoEntity device = RundeUtils.getDeviceByUserId(runDeUserId);
        // A fresh cache without this user leaves the screen and the track as they are.
        if (null == device) {
            return;
        }
        RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity location_info = device.getLocation_info();
        mBinding.inAqmInfo.inDevice.tvBattery.setText(location_info.getBat_l() + "%");
        mBinding.inAqmInfo.inDevice.tvWeather.setText(RundeUtils.getDeviceMtkTemp(location_info.getTempdata()) + "℃");
        mBinding.inAqmInfo.inDevice.tvIntent.setText(location_info.getSim_data_num() + "M");

        boolean onLine = RundeUtils.deviceOnline(runDeUserId);
        mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(onLine));
        mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(onLine));
        mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(onLine));

        // X_point is the latitude and Y_point the longitude, as in UserAqmDetailActivity; a
        // missing or non-numeric point adds nothing to the track.
        try {
            addPoint(new LatLng(Double.parseDouble(location_info.getX_point()), Double.parseDouble(location_info.getY_point())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first point gets the start marker; every new point extends the line and moves the
     * current marker. A point equal to the last one is not added again.
     */
    private void addPoint(LatLng latLng) {
        if (!points.isEmpty() && points.get(points.size() - 1).equals(latLng)) {
            return;
        }
        points.add(latLng);
        if (null == marker) {
            map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title("起点")
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.purple_pin))));
            marker = map.addMarker(new MarkerOptions().position(latLng).title(userName));
            polyline = map.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .width(8f)
                    .color(ColorUtils.getColor(R.color.theme_orange_red_color)));
        } else {
            marker.setPosition(latLng);
            polyline.setPoints(new ArrayList<>(points));
        }
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Marks the helmet offline; the track drawn so far stays on the map.
     */
    private void deviceOffline() {
        RundeUtils.clearRunDeDeviceInfo();

        mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(false));
        mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(false));
        mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(false));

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
        // The only start of the loop: it reads the cache at once, then every 10 s.
        mHandler.post(heartBeatRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.map.onDestroy();
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler = null;
    }
}
