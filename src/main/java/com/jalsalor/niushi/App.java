/*
 * Application startup: installs this object as the process-wide uncaught-exception handler,
 * configures the Tencent IM UI kit and a user-status listener, tries an IM login, then passes TBS
 * web-kernel settings to QbSdk. The static block registers pull-to-refresh header and footer
 * factories when the class loads, so they are in place before any refresh layout is built. The
 * static imLogin can be called again from elsewhere; it acts only when the app session is logged
 * in and IM is logged out.
 */
package com.jalsalor.niushi;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lib.common.base.CustomBaseApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.smtt.sdk.QbSdk;
import com.jalsalor.niushi.third.tencent.TXSDK;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.HashMap;

public class App extends CustomBaseApplication implements Thread.UncaughtExceptionHandler {
    // Tencent IM SDKAppID
    private static final int IM_SDK_APP_ID = 0;

    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void init() {
        // Routes every uncaught exception to the handler below, which passes it on to the
        // previous default handler so the process still ends.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler must be read before this call; swapping the two lines would store
        // this object as its own fallback and recurse on the first crash.
        Thread.setDefaultUncaughtExceptionHandler(this);
        tencentIm();
        
        // x5内核初始化支持
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Reached only when no handler existed before init; the process is killed and exits
            // with status 1.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
    
    // 统一上下拉刷新样式
    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置（优先级最低）
            return new ClassicsHeader(context).setDrawableSize(20);
        });
        // These factories run for each refresh layout that sets no header or footer of its own,
        // each giving the classic style with icons of size 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //全局设置（优先级最低）
            return new ClassicsFooter(context).setDrawableSize(20);
        });
    }
    
    private void tencentIm() {
        // The shared config is filled with fresh default SDK, face and general configs before
        // TUIKit.init reads it.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(this, IM_SDK_APP_ID, configs);

        TIMUserConfig userConfig = new TIMUserConfig();
        // On forced offline the session is left logged out instead of being reclaimed; an
        // expired user signature is ignored here.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LogUtils.w("im force offline");
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        // The listener is applied after TUIKit.init and before the login attempt.
        TIMManager.getInstance().setUserConfig(userConfig);
        imLogin();
    }

    public static void imLogin() {
        // Skips login when IM is already logged in or logging in, so repeated calls don't start a
        // second login.
        if (DataUtils.isLogin()&&V2TIMManager.getInstance().getLoginStatus()==V2TIMManager.V2TIM_STATUS_LOGOUT) {
            String imId = DataUtils.getUserImId();
            // A null or empty IM id ends the attempt without logging anything.
            if (!TextUtils.isEmpty(imId)) {
                //通信登录
                V2TIMManager.getInstance().login(String.valueOf(imId), TXSDK.getUserSig(), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures are only logged by message; no retry follows.
                        LogUtils.e(msg);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d("im login success");
                    }
                });

            }
        }
    }
    
}
