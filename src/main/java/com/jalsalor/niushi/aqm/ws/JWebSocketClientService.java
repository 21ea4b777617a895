/*
 * Keeps a websocket open to the URI passed in the "uri" intent extra, whether the service is
 * started or bound. Each start or bind builds a client, connects on a worker thread, posts a
 * heartbeat on the creating thread's looper every 10 s, and takes a partial wake lock. The
 * heartbeat rebuilds or reconnects the client and, outside user mode, asks for the active device
 * list. Incoming messages are dispatched on their cmd field into RundeUtils storage, sticky
 * EventBus events or a toast. onDestroy stops the heartbeat, clears the cached devices, closes the
 * client and releases the wake lock.
 */
package com.jalsalor.niushi.aqm.ws;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeHeartEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssBaseEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssDeviceInfoEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssLoginEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.third.event.WssBroadcastSuccessEvent;
import com.jalsalor.niushi.third.event.WssLoginSuccessEvent;
import com.jalsalor.niushi.third.event.WssOpenEvent;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClientService extends Service {
    /**
     * Tag for the log lines this service writes.
     */
    private static final String J_WEBSOCKET_CLIENT_SERVICE = "JWebSocketClientService";

    /**
     * Intent extra key holding the websocket address; it is read in both onBind and
     * onStartCommand.
     */
    public static final String URI = "uri";

    //当前登录用户
    public static final String MA_LOGIN = "ma_login";
    //后台及其下设备信息状态
    public static final String MA_GET_ACTIVE_DEVICES = "ma_get_active_devices";
    //内部广播，包含单播和广播
    public static final String MA_SENDING_MESSAGE = "ma_sending_message";

    //设置WEBSOCKET的心跳间隔为10S
    public static final long HEART_BEAT_RATE = 10 * 1000;
    //首次心跳，时间短一些
    public static final long HEART_BEAT_RATE_START = HEART_BEAT_RATE / 2;
    //心跳比率
    public static final long HEART_BEAT_RATE_RATIO = 4;

    /**
     * The same notification id is used by this service and by GrayInnerService when each calls
     * startForeground.
     */
    private static final int GRAY_SERVICE_ID = 1001;

    /**
     * Started only from onStartCommand below; each start makes one foreground call, removes its
     * notification and stops itself.
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Keeps its last value between starts; if parsing fails, the previous URI is used for the next
     * client.
     */
    private URI uri;
    /**
     * Replaced by initSocketClient, set to null by closeConnect, and read from worker threads in
     * connect and reconnectWs.
     */
    public JWebSocketClient client;
    private final JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    /**
     * Created when the service is instantiated, so the heartbeat runs on that thread's looper.
     */
    private final Handler mHandler = new CHandler();
    PowerManager.WakeLock wakeLock;

    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // A closed client is reconnected in place; a null client is rebuilt from the current
            // uri.
            if (null != client) {
                if (client.isClosed()) {
                    JWebSocketClientService.this.reconnectWs();
                }
            } else {
                //如果client已为空，重新初始化websocket
                client = null;
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
            //心跳检测
            if (!DataUtils.isUser()) {
                sendMsg(GsonUtils.toJson(new RunDeHeartEntity(JWebSocketClientService.MA_GET_ACTIVE_DEVICES)));
            }
        }
    };

    /**
     * Acquires a wake lock only once; later calls do nothing while wakeLock is set. It is
     * released in onDestroy.
     */
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off; the string is
            // only the lock's tag.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    public JWebSocketClientService() {
    }

    /**
     * Lets bound callers reach this instance, for example to call sendMsg.
     */
    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        //初始化websocket
        if (intent != null) {
            String url = intent.getStringExtra(URI);
            try {
                // If the extra is not a valid URI, the exception is printed and uri keeps its old
                // value.
                uri = new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        initSocketClient();
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        acquireWakeLock();
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //初始化websocket
        if (intent != null) {
            String url = intent.getStringExtra(URI);
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        initSocketClient();
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        acquireWakeLock();
        //前台运行（startForegroundService 要求），GrayInnerService 以同一 id 进前台后撤下通知
        startForeground(GRAY_SERVICE_ID, new Notification());
        startService(new Intent(this, GrayInnerService.class));
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, so the intent check skips parsing.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Runs first so that the heartbeat can no longer rebuild the client while it is being
        // closed.
        closeConnect();
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        super.onDestroy();
    }

    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {
        // Closes any existing client before replacing it.
        if (null != client) {
            try {
                // Any error while closing is printed and ignored, so a new client is always
                // created.
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An anonymous subclass overrides onMessage and onOpen; every client built here shares the
        // same dispatch.
        client = new JWebSocketClient(uri) {
            /**
             * 接收消息:
             * 1，单播，唯一的设备消息---但限与app登录的是用户
             * 2，广播，各设备的状态信息---仅限登录的是后台
             * 3，回执
             * */
            @Override
            public void onMessage(String message) {
                LogUtils.e(J_WEBSOCKET_CLIENT_SERVICE, "收到的消息：" + message);
                try {
                    // Parsed first only to read cmd and status; each branch then parses the full
                    // message again into its own type.
                    RunDeWssBaseEntity baseEntity = GsonUtils.fromJson(message, RunDeWssBaseEntity.class);
                    String type = baseEntity.getCmd();
                    if (MA_LOGIN.equals(type)) {
                        // The login overload stores the reply under RUNDE_LOGIN_INFO, and the
                        // sticky event also reaches subscribers that register later.
                        RundeUtils.setWssRundeLoginInfo(GsonUtils.fromJson(message, RunDeWssLoginEntity.class));
                        EventBus.getDefault().postSticky(new WssLoginSuccessEvent());
                    } else if (MA_GET_ACTIVE_DEVICES.equals(type)) {//获取设备在线信息
                        RunDeWssDeviceInfoEntity infoEntity = GsonUtils.fromJson(message, RunDeWssDeviceInfoEntity.class);
                        //存储更新时间
                        infoEntity.setTime(System.currentTimeMillis());
                        // This call resolves to the device-list overload and replaces the whole
                        // list under RUNDE_DEVICES.
                        RundeUtils.setWssRundeLoginInfo(infoEntity);
                    } else if (MA_SENDING_MESSAGE.equals(type)) {
                        // A true status posts a success event; otherwise the server's message text
                        // is shown as a toast.
                        if (baseEntity.getStatus()) {
                            EventBus.getDefault().postSticky(new WssBroadcastSuccessEvent());
                        } else {
                            CToastUtils.showShort(baseEntity.getMsg());
                        }
                    } else {
                        if (DataUtils.isUser()) {
                            //用户单设备信息接收
                            RunDeWssDeviceInfoEntity.DeviceInfoEntity infoEntity = GsonUtils.fromJson(message, RunDeWssDeviceInfoEntity.DeviceInfoEntity.class);
                            if (infoEntity != null) {
                                RunDeWssDeviceInfoEntity dp = new RunDeWssDeviceInfoEntity();
                                List<RunDeWssDeviceInfoEntity.DeviceInfoEntity> dplist = new ArrayList<>();
                                dplist.add(infoEntity);
                                dp.setData(dplist);

                                //存储更新时间
                                dp.setTime(System.currentTimeMillis());

                                RundeUtils.setWssRundeLoginInfo(dp);

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                LogUtils.e(J_WEBSOCKET_CLIENT_SERVICE, "websocket连接成功");
                // A sticky event, so screens that subscribe after the connection opens still
                // receive it.
                EventBus.getDefault().postSticky(new WssOpenEvent());
            }
        };
        connect();
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // Runs on its own thread because connectBlocking blocks until the handshake finishes,
        // which would otherwise stall the looper thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * 发送消息 只区分消息与类型
     */
    public void sendMsg(String msg) {
        try {
            // With no client the message is silently skipped; errors from send, such as a socket
            // that is not yet open, are printed and dropped.
            if (null != client) {
                LogUtils.e(J_WEBSOCKET_CLIENT_SERVICE, "发送的消息：" + msg);
                client.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            // Removes the heartbeat before closing, so it cannot recreate the client afterwards.
            mHandler.removeCallbacks(heartBeatRunnable);
            RundeUtils.clearRunDeDeviceInfo();
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set to null even if close throws, so later sendMsg calls skip the send.
            client = null;
        }
    }


    //---------------------------------------断线重连----------------------------------------------

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // When called from the heartbeat, that runnable re-posts itself right after this call, so
        // one pending heartbeat remains.
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.e(J_WEBSOCKET_CLIENT_SERVICE, "开启重连");
                    // Blocks this worker thread until the reconnect finishes or fails.
                    client.reconnectBlocking();
                    // Clears the old device list after reconnecting, so lookups report offline
                    // until fresh device data arrives.
                    RundeUtils.clearRunDeDeviceInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

}
