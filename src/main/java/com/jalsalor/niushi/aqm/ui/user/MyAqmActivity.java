/*
 * Shows the logged-in worker's safety helmet screen: the current work order, today's clock-in and
 * clock-out records, and the helmet's battery, temperature and data readings, refreshed on a
 * timer. Startup runs two server calls in a chain: first a key is fetched, then that key and the
 * user name are traded for a token. The token is saved, a WebSocket client service is started and
 * bound, and the work record request is sent with it. The static userAqmInfoEntity is shared by
 * every step and can be replaced by a work order reply. A heartbeat on mHandler reads cached
 * device data every 10 seconds while the screen is resumed.
 */
package com.jalsalor.niushi.aqm.ui.user;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.bean.UserAqmInfoEntity;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeWorkRecordEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.ui.SelectBleDeviceActivity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.aqm.ws.JWebSocketClient;
import com.jalsalor.niushi.aqm.ws.JWebSocketClientService;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyAqmActivity extends AppBaseActivity {
    private TextView tv_signin_time, tv_signin_address;
    private TextView tv_signout_time, tv_signout_address;
    private TextView tv_work_time2;
    private RecyclerView rv_dk_records;

    private View cl_signin, cl_signout;
    private TextView tv_signin_status, tv_signout_status;

    private TextView tv_device_status;
    private TextView tv_device_id;
    //wss
    private JWebSocketClient client;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClientService.JWebSocketClientBinder binder;

    /**
     * Static so that start can hand the entity over before the activity exists. It is read by
     * nearly every request and URI builder here, and setDemandInfo may replace it while the login
     * chain is still running.
     */
    private static UserAqmInfoEntity userAqmInfoEntity;
    private TextView tv_battery, tv_weather, tv_intent;
    private String aqmUserName = "";

    private TextView tv_work_type;
    private TextView tv_company_name;
    private TextView tv_work_time;
    private ImageView img_pic;

    /**
     * Kept so that stopWs can stop the same service it started. It stays null until a token reply
     * has reached startJWebSClientService.
     */
    private Intent wsServiceIntent;

    /**
     * Must be used to open this screen: loadData reads userAqmInfoEntity at once and does not
     * check it for null.
     */
    public static void start(UserAqmInfoEntity data) {
        userAqmInfoEntity = data;
        ActivityUtils.startActivity(MyAqmActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_aqm;
    }

    @Override
    protected void loadData() {
        setTitle("我的安全帽");
        RundeUtils.clearRunDeDeviceInfo();
        // Posts the first heartbeat after 5 seconds. onResume also posts one at once, and
        // removeCallbacks in onPause or onDestroy removes every pending copy.
        mHandler.postDelayed(heartBeatRunnable, 5000);
        tv_work_time2 = findViewById(R.id.tv_work_time2);
        rv_dk_records = findViewById(R.id.rv_dk_records);
        tv_device_id = findViewById(R.id.tv_device_id);

        cl_signin = findViewById(R.id.cl_signin);
        cl_signout = findViewById(R.id.cl_signout);
        tv_signin_time = findViewById(R.id.tv_signin_time);
        tv_signout_time = findViewById(R.id.tv_signout_time);
        tv_signout_address = findViewById(R.id.tv_signout_address);
        tv_signin_address = findViewById(R.id.tv_signin_address);
        tv_signin_status = findViewById(R.id.tv_signin_status);
        tv_signout_status = findViewById(R.id.tv_signout_status);

        tv_device_status = findViewById(R.id.tv_device_status);
        tv_battery = findViewById(R.id.tv_battery);
        tv_weather = findViewById(R.id.tv_weather);
        tv_intent = findViewById(R.id.tv_intent);

        tv_work_type = findViewById(R.id.tv_work_type);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_work_time = findViewById(R.id.tv_work_time);
        img_pic = findViewById(R.id.img_pic);

        // After a new work order is picked, the old socket service is stopped first. setDemandInfo
        // then swaps in the new entity, and the login chain runs again, so the new socket URI uses
        // the new admin and user ids.
        findViewById(R.id.tv_change).setOnClickListener(view -> {
            ChangeGdActivity.start(demandBean -> {
                stopWs();
                setDemandInfo(demandBean);
                getRundeAdminId();
            });
        });

        findViewById(R.id.tv_my_qk).setOnClickListener(view -> {
            // aqmUserName stays empty until a work record reply has filled it.
            MyKqActivity.start(userAqmInfoEntity.getAqmuserid(), aqmUserName);
        });

        findViewById(R.id.tv_bjjl).setOnClickListener(view -> {
            UserBjjlActivity.start(userAqmInfoEntity.getAqmuserid());
        });

        findViewById(R.id.tv_shjd).setOnClickListener(view -> {
            ActivityUtils.startActivity(UserShjdActivity.class);
        });

        findViewById(R.id.tv_wifi).setOnClickListener(view -> {
            SelectBleDeviceActivity.start();
        });
        // Both requests run at the same time. Whichever entity sits in the static field when the
        // token reply arrives supplies the admin id and user id for the socket.
        getRundeAdminId();
        checkAqmDemand();
    }

    private void getRundeAdminId() {
        rundeBusinessLogin(userAqmInfoEntity.getUser_name(), userAqmInfoEntity.getPwd());
    }


    /**
     * Binding gives serviceConnection access to the service's client. If the entity is null, the
     * intent carries no uri extra.
     */
    private void bindService() {
        Intent bindIntent = new Intent(MyAqmActivity.this, JWebSocketClientService.class);
        if (userAqmInfoEntity != null) {
            bindIntent.putExtra("uri", getUserWsUri(userAqmInfoEntity.getAdmin_id(), userAqmInfoEntity.getAqmuserid(), DataUtils.getUserLoginToken()));
        }
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds the intent with the same uri as bindService and keeps it in wsServiceIntent for
     * stopWs.
     */
    private void startJWebSClientService() {
        wsServiceIntent = new Intent(MyAqmActivity.this, JWebSocketClientService.class);
        if (userAqmInfoEntity != null) {
            wsServiceIntent.putExtra("uri", getUserWsUri(userAqmInfoEntity.getAdmin_id(), userAqmInfoEntity.getAqmuserid(), DataUtils.getUserLoginToken()));
        }
        // On API 26 and above the service is started as a foreground service; startService runs on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(wsServiceIntent);
        }
        startService(wsServiceIntent);
    }

    /**
     * A system property named niushi.helmet.ws overrides the default base. For example, admin_id
     * 7, aqmuserid 42 and token t give base + "7/42?access_token=t". A null argument is joined as
     * the text "null".
     */
    private String getUserWsUri(Object admin_id, Object aqmuserid, Object user_token) {
        return System.getProperty("niushi.helmet.ws", "wss://ws.example/zb-dev/helmet-ws/user/android/") + admin_id + "/" + aqmuserid + "?access_token=" + user_token;
    }

    /**
     * Gets the running service through its binder and copies its client field when the bind
     * connects.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("MainActivity", "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; binder, jWebSClientService and client keep their old references.
            LogUtils.e("MainActivity", "服务与活动成功断开");
        }
    };

    /**
     * Asks for the user's work records with the token from rundeGetToken. The reply maps day
     * strings to records.
     */
    private void rundeWorkRecord(String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userAqmInfoEntity.getAqmuserid());
        params.put("token", token);
        params.put("act", "get_work_record");
        params.put("ctl", "work");
        HttpUtils.getAqmRundeServices().rundeWorkRecord(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeWorkRecordEntity>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<RunDeWorkRecordEntity> data) {
                        if (data != null) {
                            // Any missing field in the response, such as an empty w_time list,
                            // throws here. The exception is only printed, and the views keep
                            // whatever they showed before. An empty sign_in or sign_out list (not
                            // clocked yet) hides its row, as a missing one does.
                            try {
                                Map<String, RunDeWorkRecordEntity.DataRecord> recordMap = data.getData().getData();
                                Date date = new Date();
                                String nowDate = TimeUtils.date2String(date, "yyyy-MM-dd");
                                // Records are looked up by today's date in the "yyyy-MM-dd"
                                // format, so only a record under today's exact key fills the sign
                                // rows.
                                RunDeWorkRecordEntity.DataRecord dataRecord = recordMap.get(nowDate);
                                if (dataRecord != null) {
                                    tv_work_time2.setText("上班时间段 " + dataRecord.getW_time().get(0));
                                    List<RunDeWorkRecordEntity.WorkRecordT> signIn = dataRecord.getSign_in();
                                    List<RunDeWorkRecordEntity.WorkRecordT> signOut = dataRecord.getSign_out();
                                    if (signIn != null && !signIn.isEmpty()) {
                                        cl_signin.setVisibility(View.VISIBLE);
                                        RunDeWorkRecordEntity.WorkRecordT workRecord = signIn.get(0);
                                        tv_signin_time.setText("上班打卡: " + workRecord.getTime());
                                        tv_signin_address.setText(DataUtils.getSafeString(workRecord.getMsg()));
                                        // A red value of exactly 1 marks the clock-in as late,
                                        // shown in orange. Any other value shows normal in gray.
                                        if (workRecord.getRed() == 1) {
                                            tv_signin_status.setText("迟到");
                                            tv_signin_status.setTextColor(ColorUtils.getColor(R.color.sign_error));
                                            tv_signin_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_orange);
                                        } else {
                                            tv_signin_status.setText("正常");
                                            tv_signin_status.setTextColor(ColorUtils.getColor(R.color.txt_common_color));
                                            tv_signin_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_gray);
                                        }
                                    } else {
                                        cl_signin.setVisibility(View.GONE);
                                    }
                                    if (signOut != null && !signOut.isEmpty()) {
                                        cl_signout.setVisibility(View.VISIBLE);
                                        RunDeWorkRecordEntity.WorkRecordT workRecord = signOut.get(0);
                                        tv_signout_time.setText("下班打卡: " + workRecord.getTime());
                                        tv_signout_address.setText(DataUtils.getSafeString(workRecord.getMsg()));
                                        if (workRecord.getRed() == 1) {
                                            // The same rule applies on the way out: red 1 marks
                                            // leaving early.
                                            tv_signout_status.setText("早退");
                                            tv_signout_status.setTextColor(ColorUtils.getColor(R.color.sign_error));
                                            tv_signout_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_orange);
                                        } else {
                                            tv_signout_status.setText("正常");
                                            tv_signout_status.setTextColor(ColorUtils.getColor(R.color.txt_common_color));
                                            tv_signout_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_gray);
                                        }
                                    } else {
                                        cl_signout.setVisibility(View.GONE);
                                    }
                                } else {
                                    cl_signin.setVisibility(View.GONE);
                                    cl_signout.setVisibility(View.GONE);

                                    // With no record for today, both rows hide. The time range
                                    // comes from the first entry the map's iterator yields, and
                                    // the loop stops after one entry.
                                    Iterator<String> it = recordMap.keySet().iterator();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        RunDeWorkRecordEntity.DataRecord record = recordMap.get(key);
                                        tv_work_time2.setText("上班时间段 " + record.getW_time().get(0));
                                        break;
                                    }
                                }

                                // The user name is taken from the first entry the iterator yields,
                                // whether or not it is today's record. MyKqActivity later receives
                                // it.
                                Iterator<String> it2 = recordMap.keySet().iterator();
                                while (it2.hasNext()) {
                                    String key = it2.next();
                                    RunDeWorkRecordEntity.DataRecord record = recordMap.get(key);
                                    aqmUserName = record.getUser_name();
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Called by each heartbeat. Reads the device data that RundeUtils has cached and either fills
     * the device views or resets them through deviceOffline.
     */
    private void loadDeviceInfo() {
        RunDeWssDeviceInfoEntity wssDeviceInfoEntity = RundeUtils.getWssRundeDevices();
        if (wssDeviceInfoEntity != null) {
            long time = wssDeviceInfoEntity.getTime();
            long out = 4L;
            // The cached data counts as fresh when (now minus its time) divided by 4 is under
            // 10000, using integer division. A gap of 39999 gives 9999 and passes; a gap of 40003
            // gives 10000 and goes offline.
            long check = (System.currentTimeMillis() - time) / out;
            if (check < 10000) {
                // If the data is fresh but holds no device for this user, the views keep what they
                // showed.
                RunDeWssDeviceInfoEntity.DeviceInfoEntity entity = RundeUtils.getDeviceByUserId(userAqmInfoEntity.getAqmuserid());
                if (entity != null) {
                    tv_device_id.setText(RundeUtils.getDeviceId(entity.getUser_info().getDevice_id()));
                    RunDeWssDeviceInfoEntity.DeviceInfoEntity.LocationInfoEntity location_info = entity.getLocation_info();
                    tv_battery.setText(location_info.getBat_l() + "%");
                    tv_weather.setText(RundeUtils.getDeviceMtkTemp(location_info.getTempdata()) + "℃");
                    tv_intent.setText(location_info.getSim_data_num() + "M");
                    boolean isOnline = RundeUtils.deviceOnline(userAqmInfoEntity.getAqmuserid());
                    tv_device_status.setText(RundeUtils.getDeviceStatus(isOnline));
                    tv_device_status.setTextColor(RundeUtils.getDeviceStatusColor(isOnline));
                    tv_device_status.setBackgroundResource(RundeUtils.getDeviceStatusBg(isOnline));
                }
            } else {
                deviceOffline();
            }
        } else {
            deviceOffline();
        }
    }

    /**
     * Clears the cached device data as well, so later heartbeats stay offline until new data is
     * stored in RundeUtils.
     */
    private void deviceOffline() {
        RundeUtils.clearRunDeDeviceInfo();
        tv_device_status.setText(RundeUtils.getDeviceStatus(false));
        tv_device_status.setTextColor(RundeUtils.getDeviceStatusColor(false));
        tv_device_status.setBackgroundResource(RundeUtils.getDeviceStatusBg(false));

        tv_device_id.setText(RundeUtils.getDeviceId(""));
        tv_battery.setText("--");
        tv_weather.setText("--");
        tv_intent.setText("--");
    }

    /**
     * Asks for page 1 of the user's work orders with the aqm flag set to 1.
     */
    private void checkAqmDemand() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("aqm", 1);
        HttpUtils.getServices().userDemands(params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> data) {
                        // Only the first work order is shown; an empty or null list leaves the
                        // views unchanged.
                        if (data != null && data.size() > 0) {
                            DemandBean demand = data.get(0);
                            setDemandInfo(demand);
                        }
                    }
                });
    }

    private void setDemandInfo(DemandBean demand) {
        // 工种
        tv_work_type.setText(demand.getTitle());
        // 承包商
        tv_company_name.setText(demand.getName());
        // 进场时间
        tv_work_time.setText(DateUtils.strStandardDate2ChineseMdhm(demand.getCreateTime()));
        // 图片
        PictureUtils.loadPicture(img_pic, DataUtils.fullUrl(demand.getImgurl()));
        // The child demand's aqmuserid string is parsed as JSON into a new user entity. If parsing
        // throws, the previous entity stays.
        String uuid = DataUtils.userGetChildDemand(demand).getAqmuserid();
        try {
            userAqmInfoEntity = GsonUtils.fromJson(uuid, UserAqmInfoEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reschedules itself before doing the work, so one run keeps the loop going every 10 seconds
     * until the callbacks are removed.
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

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(heartBeatRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes device info right away on every return to the screen.
        mHandler.post(heartBeatRunnable);
    }

    /**
     * A CHandler, so heartbeat runs execute wherever that handler's looper lives.
     */
    private Handler mHandler = new CHandler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(heartBeatRunnable);
        // Set to null only after removeCallbacks, so no queued heartbeat is left to use it.
        mHandler = null;
        stopWs();
    }

    /**
     * Before anything is bound or started, these calls can throw; the catch keeps teardown going.
     * If unbindService throws, stopService in the same block is skipped.
     */
    private void stopWs() {
        try {
            unbindService(serviceConnection);
            stopService(wsServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the login chain: sends the user name and password with act get_pkey. The
     * returned data is passed on as the pkey.
     */
    private void rundeBusinessLogin(String user_name, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("ctl", "tool");
        params.put("act", "get_pkey");
        params.put("user_name", user_name);
        params.put("pwd", pwd);
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<Object> data) {
                        if (data != null) {
                            // Carries user_name forward, because the token request needs it with
                            // the key.
                            rundeGetToken(data.getData(), user_name);
                        }
                    }
                });
    }

    /**
     * Second step: trades the key for a token, then starts everything that depends on that token.
     */
    private void rundeGetToken(Object pkey, String user_name) {
        Map<String, Object> params = new HashMap<>();
        params.put("ctl", "tool");
        params.put("act", "get_token");
        params.put("pkey", pkey);
        params.put("user_name", user_name);
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<Object> data) {
                        // A screen left before the token came starts no socket service.
                        if (data != null && !isDestroyed()) {
                            // The token is saved next to the current entity's admin id, read now
                            // rather than at request time.
                            RunDeTokenAdminEntity tokenAdmin = new RunDeTokenAdminEntity(userAqmInfoEntity.getAdmin_id(), data.getToken());
                            RundeUtils.saveUserByRundeToken(tokenAdmin);
                            // The service must be started and bound before the work record
                            // request; the socket URI and the request share the same user and
                            // token.
                            startJWebSClientService();
                            bindService();
                            rundeWorkRecord(data.getToken());
                        }
                    }
                });
    }
}
