/*
 * Shows one helmet wearer's details, device readings and position on an AMap, and offers
 * broadcast, video and voice call actions. start fills static fields that onDoSelf and the click
 * listeners read. While the screen is resumed, a Handler heartbeat calls loadDeviceInfo every 10
 * seconds. Each call reads the Runde device snapshot held by RundeUtils. It either fills battery,
 * temperature, data usage, status and marker position, or shows dashes and an offline status when
 * the snapshot is missing or stale. The onLine flag it sets decides whether the three action
 * buttons do anything.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.ui.CallBrowserActivity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityUserAqmDetailBinding;
import com.jalsalor.niushi.utils.CToastUtils;

import java.util.List;

public class UserAqmDetailActivity extends AppBindBaseActivity<ActivityUserAqmDetailBinding> {
    /**
     * These static fields are written by start and shared by all instances, so a later start call
     * replaces them.
     */
    static String userName;
    static String sip_id;
    private static String deviceId;
    private static String userMobile;
    private static String aqmUserId;
    private static String userHead;
    private static Object aqmToken;
    private static final int mapZoomLevel = 12;
    private static final String AQM_DIS_ONLINE = "设备不在线";
    private LatLng latLng;
    private AMap map;
    private Marker marker;
    /**
     * onLine starts false, so every action button only shows the offline toast until
     * loadDeviceInfo finds the device online.
     */
    private boolean onLine;

    public static void start(String deviceId, String userName, String userMobile, String aqmUserId, Object aqmToken, String sipId) {
        UserAqmDetailActivity.deviceId = deviceId;
        UserAqmDetailActivity.userName = userName;
        UserAqmDetailActivity.userMobile = userMobile;
        UserAqmDetailActivity.aqmUserId = aqmUserId;
        UserAqmDetailActivity.aqmToken = aqmToken;
        UserAqmDetailActivity.sip_id = sipId;
        ActivityUtils.startActivity(UserAqmDetailActivity.class);
    }

    /**
     * This handler drives the heartbeat. onDestroy removes its pending posts and then drops it.
     */
    private Handler mHandler = new CHandler();

    /**
     * The runnable reposts itself before refreshing, so it repeats every 10000 ms until
     * removeCallbacks in onPause or onDestroy drops the pending post.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 10000);

            countTimeRefresh();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_user_aqm_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView must receive the activity's onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy calls; the other overrides here forward the rest.
        mBinding.map.onCreate(savedInstanceState);
    }

    @Override
    protected void onDoSelf() {
        setTitle("用户详情");
        // 心跳
        mHandler.postDelayed(heartBeatRunnable, 5000);

        mBinding.inAqmInfo.tvName.setText(userName);
        mBinding.inAqmInfo.tvMobile.setText(userMobile);
        mBinding.inAqmInfo.tvDeviceId.setText(RundeUtils.getDeviceId(deviceId));

        // 高德
        latLng = new LatLng(39.904211, 116.407394);
        // The coordinate set just above is a fixed starting point. The marker and camera move to
        // the device's point once loadDeviceInfo finds it.
        map = mBinding.map.getMap();
        UiSettings mAMapUiSettings = map.getUiSettings();
        mAMapUiSettings.setZoomControlsEnabled(false);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.purple_pin)));
        // The marker is kept in a field so each refresh moves it with setPosition instead of
        // adding a new one.
        marker = map.addMarker(markerOption);
        // This sets both the centre and zoom 12. Later refreshes use changeLatLng, which keeps
        // whatever zoom the user has set.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoomLevel));

        loadDeviceInfo();
    }

    @Override
    protected void addListener() {
        mBinding.tvGb.setOnClickListener(v -> {
            // onLine reflects the last refresh, so a device that went stale since then blocks the
            // action.
            if (onLine) {
                SendGbToUserActivity.start(aqmToken, aqmUserId);
            } else {
                CToastUtils.showShort(AQM_DIS_ONLINE);
            }
        });
        mBinding.tvVideo.setOnClickListener(v -> {
            if (onLine) {
                // Four permission groups are requested, and the rationale callback always asks
                // again after a denial.
                PermissionUtils
                        .permission("CAMERA", "MICROPHONE", "PHONE", "STORAGE")
                        .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // The call screen opens only when at least four permissions come
                                // back granted; a smaller grant does nothing here.
                                if (permissionsGranted.size() >= 4) {
                                    CallBrowserActivity.start("视频通话", sip_id, userName);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // Any denial, permanent or not, sends the user to the app's system
                                // settings page.
                                if (!permissionsDeniedForever.isEmpty() || !permissionsDenied.isEmpty()) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }
                        })
                        .request();
            } else {
                CToastUtils.showShort(AQM_DIS_ONLINE);
            }
        });
        // This uses the same permission flow as the video button but passes the voice call title
        // to the call screen.
        mBinding.tvVoice.setOnClickListener(v -> {
            if (onLine) {
                PermissionUtils
                        .permission("CAMERA", "MICROPHONE", "PHONE", "STORAGE")
                        .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                if (permissionsGranted.size() >= 4) {
                                    CallBrowserActivity.start("语音通话", sip_id, userName);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                if (!permissionsDeniedForever.isEmpty() || !permissionsDenied.isEmpty()) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }
                        })
                        .request();
            } else {
                CToastUtils.showShort(AQM_DIS_ONLINE);
            }
        });
    }

    /**
     * No network call is made: the method reads the snapshot RundeUtils holds and looks up this
     * user's device in it.
     */
    private void loadDeviceInfo() {
        RunDeWssDeviceInfoEntity wssRundeDevices = RundeUtils.getWssRundeDevices();
        if (null != wssRundeDevices) {
            // 设备数据是否仍然有效
            long time = wssRundeDevices.getTime();
            // Integer division makes the snapshot count as fresh while fewer than 40000 ms have
            // passed since getTime(), taken in the same unit as currentTimeMillis. For example,
            // 39999 / 4 = 9999 passes and 40000 / 4 = 10000 fails.
            if ((System.currentTimeMillis() - time) / 4 < 10000) {

                RunDeWssDeviceInfoEntity.DeviceInfoEntity device = RundeUtils.getDeviceByUserId(UserAqmDetailActivity.aqmUserId);
                // If the snapshot is fresh but holds no device for this user, nothing on screen
                // changes and onLine keeps its previous value.
                if (null != device) {
                    RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity location_info = device.getLocation_info();
                    mBinding.inAqmInfo.inDevice.tvBattery.setText(location_info.getBat_l() + "%");
                    mBinding.inAqmInfo.inDevice.tvWeather.setText(RundeUtils.getDeviceMtkTemp(location_info.getTempdata()) + "℃");
                    mBinding.inAqmInfo.inDevice.tvIntent.setText(location_info.getSim_data_num() + "M");

                    // The online state comes from a separate RundeUtils lookup by user id, not
                    // from the freshness check alone.
                    onLine = RundeUtils.deviceOnline(UserAqmDetailActivity.aqmUserId);
                    mBinding.inAqmInfo.tvDeviceStatus.setText(RundeUtils.getDeviceStatus(onLine));
                    mBinding.inAqmInfo.tvDeviceStatus.setTextColor(RundeUtils.getDeviceStatusColor(onLine));
                    mBinding.inAqmInfo.tvDeviceStatus.setBackgroundResource(RundeUtils.getDeviceStatusBg(onLine));

                    // x_point is parsed as latitude and y_point as longitude. A non-numeric string
                    // throws NumberFormatException.
                    latLng = new LatLng(Double.parseDouble(location_info.getX_point()), Double.parseDouble(location_info.getY_point()));
                    marker.setPosition(latLng);
                    map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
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
     * This resets onLine so the actions are blocked and replaces every reading with dashes. The
     * marker stays at its last position.
     */
    private void deviceOffline() {
        RundeUtils.clearRunDeDeviceInfo();
        onLine = false;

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

    private void countTimeRefresh() {
        loadDeviceInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.map.onPause();
        // The heartbeat stops while the screen is hidden; onResume restarts it with an immediate
        // run.
        mHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.map.onResume();

        mHandler.post(heartBeatRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.map.onDestroy();

        mHandler.removeCallbacks(heartBeatRunnable);
        // The handler is dropped after its posts are removed, so nothing may post to it after
        // destruction.
        mHandler = null;

    }
}
