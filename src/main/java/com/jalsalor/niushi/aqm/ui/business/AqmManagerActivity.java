/*
 * Screen for managing safety helmets that signs a business into a websocket session for one site,
 * then unlocks site-specific screens. Loading runs a chain of calls: getBusinessInfo stores the
 * business auth, fzList loads the sites and selects the first, rundeBusinessLogin and
 * rundeGetToken make a two-step HTTP login, and then the websocket service is started and bound.
 * Sticky EventBus events drive the rest. wssOpen sends the websocket login using the stored auth
 * and token, and wssLoginSuccess sets loginSuccess, which gates the buttons that pass admin id and
 * token onward. Switching site stops the service and runs the login chain again for the chosen
 * entry.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.UserAqmInfoEntity;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.bean.AqmFzEntity;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDdSendBroadcastEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.WssLoginEntity;
import com.jalsalor.niushi.aqm.ui.business.kq.KqApplyActivity;
import com.jalsalor.niushi.aqm.ui.business.kq.KqManagerActivity;
import com.jalsalor.niushi.aqm.ui.business.kq.KqTjActivity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.JWebSocketClient;
import com.jalsalor.niushi.aqm.ws.JWebSocketClientService;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.third.event.WssLoginSuccessEvent;
import com.jalsalor.niushi.third.event.WssOpenEvent;
import com.jalsalor.niushi.third.event.WssSendBroadcastEvent;
import com.jalsalor.niushi.ui.cusView.DataPicker;
import com.jalsalor.niushi.utils.CGsonUtils;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全帽管理
 */
public class AqmManagerActivity extends AppBaseActivity {

    private LinearLayout ll_have_gd;
    private TextView tv_gd_name;
    private TextView tv_chage_gd;
    private TextView tv_no_gd;
    private ImageView img_gd_header;
    /**
     * Token returned by the get_token step; passed to the child screens and sent in the websocket
     * login message.
     */
    private String aqmToken;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClient client;
    /**
     * Set to true only by wssLoginSuccess and reset to false when the site is switched; gated
     * buttons ignore taps while it is false.
     */
    private boolean loginSuccess;
    /**
     * Assigned in startJWebSClientService; stopWs passes it to stopService.
     */
    private Intent wsServiceIntent;
    /**
     * Parsed from the selected site's aqmadmin JSON string; it supplies user_name and pwd for the
     * login and admin_id for the child screens.
     */
    private UserAqmInfoEntity aqmGdFzEntity;
    /**
     * Filled once by fzList; its order matches the picker rows built by getStrDatas, so a picker
     * position indexes straight into it.
     */
    private final List<AqmFzEntity> aqmFzEntities = new ArrayList<>();
    /**
     * Set by getBusinessInfo; wssOpen sends no login message while this is null.
     */
    private AuthBusinessBean authBusinessBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqm_manager;
    }

    @Override
    protected boolean userEventBus() {
        return true;
    }

    @Override
    protected void loadData() {
        setTitle("安全帽管理");
        //清空运德设备信息
        RundeUtils.clearRunDeDeviceInfo();
        ll_have_gd = findViewById(R.id.ll_have_gd);
        tv_gd_name = findViewById(R.id.tv_gd_name);
        tv_chage_gd = findViewById(R.id.tv_chage_gd);
        tv_no_gd = findViewById(R.id.tv_no_gd);
        img_gd_header = findViewById(R.id.img_gd_header);
        //去参数
        findViewById(R.id.img_go_cg).setOnClickListener(v -> ActivityUtils.startActivity(AqmDesIndexActivity.class));
        //考勤管理
        findViewById(R.id.tv_kq_manager).setOnClickListener(v -> {
            // Needs both a parsed site and a finished websocket login; a tap before that does
            // nothing and gives no feedback.
            if (aqmGdFzEntity != null && loginSuccess) {
                KqManagerActivity.start(aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });
        //考勤统计
        findViewById(R.id.tv_kq_tj).setOnClickListener(v -> {
            if (aqmGdFzEntity != null && loginSuccess) {
                KqTjActivity.start(aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });
        //补卡申请
        findViewById(R.id.tv_kq_bc).setOnClickListener(v -> ActivityUtils.startActivity(KqApplyActivity.class));
        //设备列表
        findViewById(R.id.tv_device_list).setOnClickListener(v -> ActivityUtils.startActivity(DeviceListActivity.class));
        //辅助信息
        findViewById(R.id.tv_fzxx).setOnClickListener(v -> {
            if (aqmGdFzEntity != null && loginSuccess) {
                FzListActivity.start(aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });
        //绑定用户
        findViewById(R.id.tv_bdyh).setOnClickListener(v -> ActivityUtils.startActivity(BindUserActivity.class));
        //报警记录
        findViewById(R.id.tv_bjjl).setOnClickListener(v -> {
            if (aqmGdFzEntity != null && loginSuccess) {
                RecordActivity.start(RecordActivity.BJ_RECORD, aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });
        //关键记录
        findViewById(R.id.tv_gjhf).setOnClickListener(v -> {
            if (aqmGdFzEntity != null && loginSuccess) {
                RecordActivity.start(RecordActivity.GJ_RECORD, aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });
        //图片管理
        findViewById(R.id.tv_tpgl).setOnClickListener(v -> {
            if (aqmGdFzEntity != null && loginSuccess) {
                RecordActivity.start(RecordActivity.PIC, aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });
        //设备检测
        findViewById(R.id.tv_sh_th).setOnClickListener(v -> ActivityUtils.startActivity(STAqmActivity.class));
        //切换工地
        tv_chage_gd.setOnClickListener(v -> new DataPicker(AqmManagerActivity.this, getStrDatas(), position -> {
            // The position comes from a list built by getStrDatas, which keeps the same order as
            // aqmFzEntities.
            AqmFzEntity aqmFzEntity = aqmFzEntities.get(position);
            String aqmadmin = aqmFzEntity.getAqmadmin();
            try {
                // If the aqmadmin JSON cannot be parsed, the lines after this are skipped and the
                // catch only shows a toast, so the previous site's session and display stay as
                // they were.
                aqmGdFzEntity = GsonUtils.fromJson(aqmadmin, UserAqmInfoEntity.class);
                // Cleared before the socket is torn down so gated buttons stay inactive until the
                // new site's login event arrives.
                loginSuccess = false;
                //停止webSocket工作，然后再重新登录
                stopWs();
                tv_gd_name.setText(aqmFzEntity.getName());
                PictureUtils.loadPicture(img_gd_header, DataUtils.fullUrl(aqmFzEntity.getImgurl()));
                //安全帽登录
                rundeBusinessLogin(aqmGdFzEntity.getUser_name(), aqmGdFzEntity.getPwd());
            } catch (Exception e) {
                e.printStackTrace();
                CToastUtils.showShort("数据异常");
            }
        }).showData());
        //考勤管理
        ll_have_gd.setOnClickListener(v -> {
            if (aqmGdFzEntity != null && loginSuccess) {
                KqManagerActivity.start(aqmGdFzEntity.getAdmin_id(), aqmToken);
            }
        });

        // Starts the chain getBusinessInfo -> fzList -> rundeBusinessLogin -> rundeGetToken ->
        // service start and bind.
        getBusinessInfo();
    }

    /**
     * On success it stores the auth bean and moves on to fzList; notExist is left empty, so on
     * that path no site list is requested and neither site view is made visible.
     */
    private void getBusinessInfo() {
        HttpUtils.getServices()
                .getBusinessAuth()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<AuthBusinessBean>() {
                    @Override
                    public void onSuccess(AuthBusinessBean authBusinessBean) {
                        AqmManagerActivity.this.authBusinessBean = authBusinessBean;
                        fzList();
                    }

                    @Override
                    public void notExist(String errMsg) {

                    }
                });
    }

    /**
     * Binds with BIND_AUTO_CREATE and the same uri extra as the started service; the connection
     * callback below stores the service reference that wssOpen reads.
     */
    private void bindService() {
        Intent bindIntent = new Intent(AqmManagerActivity.this, JWebSocketClientService.class);
        bindIntent.putExtra("uri", getUserWsUri());
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e("MainActivity", "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            // The only place jWebSClientService is set; wssOpen reads its client field.
            jWebSClientService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e("MainActivity", "服务与活动成功断开");
        }
    };

    /**
     * Called after a token is obtained, just before bindService.
     */
    private void startJWebSClientService() {
        wsServiceIntent = new Intent(this, JWebSocketClientService.class);
        wsServiceIntent.putExtra("uri", getUserWsUri());
        // On Android 8.0 (API 26) and later the service is first started as a foreground service;
        // startService on the next line then runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(wsServiceIntent);
        }
        startService(wsServiceIntent);
    }

    /**
     * 安全帽登录：获取 pkey
     */
    private void rundeBusinessLogin(String userName, String pwd) {
        // First login step: ctl=tool, act=get_pkey with the site's credentials; the response's
        // data field becomes the pkey for rundeGetToken.
        Map<String, Object> map = new HashMap<>();
        map.put("ctl", "tool");
        map.put("act", "get_pkey");
        map.put("user_name", userName);
        map.put("pwd", pwd);
        HttpUtils.getAqmRundeServices()
                .rundeInfoGet(RundeUtils.URL, map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<Object> baseRunDeEntity) {
                        // A null response ends the chain here, so no token is stored and no
                        // websocket is started.
                        if (baseRunDeEntity != null) {
                            rundeGetToken(baseRunDeEntity.getData(), userName);
                        }
                    }
                });
    }

    /**
     * 安全帽登录：用 pkey 获取 token
     */
    private void rundeGetToken(Object object, String userName) {
        Map<String, Object> map = new HashMap<>();
        map.put("ctl", "tool");
        map.put("act", "get_token");
        // The pkey is passed on exactly as the previous response's data object, without
        // conversion.
        map.put("pkey", object);
        map.put("user_name", userName);
        HttpUtils.getAqmRundeServices()
                .rundeInfoGet(RundeUtils.URL, map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<Object> baseRunDeEntity) {
                        if (baseRunDeEntity != null) {
                            // The token is stored before the service starts so that wssOpen can
                            // include it in the login message.
                            aqmToken = baseRunDeEntity.getToken();
                            startJWebSClientService();
                            bindService();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding and stops the websocket service when the screen goes away.
        stopWs();
    }

    private void stopWs() {
        // Both calls share one try, so a failure such as unbinding a connection that was never
        // bound is logged and does not crash.
        try {
            unbindService(serviceConnection);
            stopService(wsServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wssOpen(WssOpenEvent event) {
        // Each sticky event is removed once handled so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        // Reads the client from the bound service, so this expects onServiceConnected to have
        // already run.
        client = jWebSClientService.client;
        if (authBusinessBean != null && client != null) {
            // Websocket login message with act ma_login, the business's helmet account and
            // password from the auth bean, and the token from get_token.
            client.send(GsonUtils.toJson(new WssLoginEntity("ma_login", authBusinessBean.getAqmUser(), authBusinessBean.getAqmPasswd(), aqmToken)));
        }
    }

    /**
     * 登录成功
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wssLoginSuccess(WssLoginSuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The only place loginSuccess becomes true, which unlocks the gated buttons.
        loginSuccess = true;
    }

    /**
     * 发送联系用户的指令
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wssSendBroadcast(WssSendBroadcastEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // client is set only in wssOpen, so a broadcast that arrives before the socket has opened
        // is dropped.
        if (client != null) {
            RunDdSendBroadcastEntity runDdSendBroadcastEntity = new RunDdSendBroadcastEntity();
            runDdSendBroadcastEntity.setAct("ma_sending_message");
            runDdSendBroadcastEntity.setMessage(event.getMessage());
            runDdSendBroadcastEntity.setUser_id(event.getUserId());
            client.send(CGsonUtils.beanToNoNullString(runDdSendBroadcastEntity));
        }
    }

    /**
     * 拉取辅助列表
     */
    private void fzList() {
        Map<String, Object> map = new HashMap<>();
        // Requests this business's sites by its user id, with type fixed at 4.
        map.put("type", 4);
        map.put("businessId", DataUtils.getUserId());
        HttpUtils.getAqmServices()
                .fzList(map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<AqmFzEntity>>() {
                    @Override
                    public void onSuccess(List<AqmFzEntity> aqmFzEntities) {
                        if (aqmFzEntities != null) {
                            // Appends without clearing; fzList runs only once, through
                            // getBusinessInfo from loadData.
                            AqmManagerActivity.this.aqmFzEntities.addAll(aqmFzEntities);
                            if (AqmManagerActivity.this.aqmFzEntities.size() > 0) {
                                // The first site is selected automatically and logged in without
                                // user action.
                                AqmFzEntity aqmFzEntity = AqmManagerActivity.this.aqmFzEntities.get(0);
                                String aqmadmin = aqmFzEntity.getAqmadmin();
                                try {
                                    aqmGdFzEntity = GsonUtils.fromJson(aqmadmin, UserAqmInfoEntity.class);
                                    rundeBusinessLogin(aqmGdFzEntity.getUser_name(), aqmGdFzEntity.getPwd());
                                    // The name and picture are set only after the login request is
                                    // issued; if parsing throws, they stay empty but the site
                                    // panel is still shown below.
                                    tv_gd_name.setText(aqmFzEntity.getName());
                                    PictureUtils.loadPicture(img_gd_header, DataUtils.fullUrl(aqmFzEntity.getImgurl()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tv_no_gd.setVisibility(View.GONE);
                                ll_have_gd.setVisibility(View.VISIBLE);
                                // The switch button shows only when there is a choice: 1 site
                                // hides it, 3 sites show it.
                                if (AqmManagerActivity.this.aqmFzEntities.size() == 1) {
                                    tv_chage_gd.setVisibility(View.GONE);
                                } else {
                                    tv_chage_gd.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Both an empty list and a null list lead to the no-site view.
                                noGd();
                            }
                        } else {
                            noGd();
                        }
                    }
                });
    }

    /**
     * 无工地
     */
    private void noGd() {
        tv_no_gd.setVisibility(View.VISIBLE);
        ll_have_gd.setVisibility(View.GONE);
    }

    /**
     * Builds the picker labels from site names in list order, so picker position n maps to
     * aqmFzEntities.get(n).
     */
    private List<String> getStrDatas() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < aqmFzEntities.size(); i++) {
            datas.add(aqmFzEntities.get(i).getName());
        }
        return datas;
    }


    private String getUserWsUri() {
        // The websocket address can be overridden with the system property niushi.runde.wss;
        // otherwise the built-in default is used.
        return System.getProperty("niushi.runde.wss", "wss://caps.runde.pro/wss");
    }

}
