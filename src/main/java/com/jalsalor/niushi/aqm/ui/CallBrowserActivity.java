/*
 * Runs a video or voice call inside an X5 WebView that loads a bundled asset page and talks to it
 * through a JavaScript bridge named sipData. start stores the title, callee SIP id and user name
 * in static fields that both the activity and the bridge read later. onDoSelf sets up the WebView,
 * loads the page and starts a TIME_OUT-second countdown that closes the screen unless the page has
 * first reported the call as connected through startCountTime. Once connected, a handler runnable
 * retitles the screen every second with the elapsed time. onDestroy stops that runnable and clears
 * the connected flag, so the next call starts fresh.
 */
package com.jalsalor.niushi.aqm.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lib.common.utils.CompleteObserver;
import com.lib.common.utils.RxJavaUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.wss.RunDeWssLoginEntity;
import com.jalsalor.niushi.aqm.bean.runde.wss.SipEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.CHandler;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityCallBrowserBinding;
import com.jalsalor.niushi.ui.dialog.DialogClient;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DateUtils;

/**
 * 类说明：视频通话界面
 */
public class CallBrowserActivity extends AppBindBaseActivity<ActivityCallBrowserBinding> {

    public static final String VIDEO_CALL = "视频通话";
    public static final String VOICE_CALL = "语音通话";
    /**
     * In seconds; the countdown started in onDoSelf closes the screen after this long unless
     * callSuccess has become true.
     */
    public static final int TIME_OUT = 10;

    /**
     * Written by start before launch. Only a title exactly equal to VIDEO_CALL makes loadSipInfo
     * ask for video, any other value gives voice, and userName heads the window title.
     */
    private static String title, callSipId, userName;

    /**
     * Consumed once in onActivityResult and then cleared, so the page receives at most one answer
     * for it.
     */
    private ValueCallback<Uri> uploadFile;
    private Handler mHandler = new CHandler();
    /**
     * Static and shared with JsObject: startCountTime sets it and onDestroy resets it. If it were
     * left true from an earlier call, the timeout would never close a call that fails to connect.
     */
    private static boolean callSuccess;//是否已接通

    public static void start(String title, String callSipId, String userName) {
        CallBrowserActivity.title = title;
        CallBrowserActivity.callSipId = callSipId;
        CallBrowserActivity.userName = userName;
        ActivityUtils.startActivity(CallBrowserActivity.class);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//初始化硬件加速器
        try {
            // Build.VERSION.SDK is a string. If parsing fails, the exception is swallowed and the
            // window simply runs without the hardware acceleration flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDoSelf() {
        setTitle(userName);

        WebSettings ws = mBinding.web.getSettings();
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);//设置出现缩放工具
        ws.setBuiltInZoomControls(true);//是否支持缩放
        ws.setUseWideViewPort(true); //打开页面时， 自适应屏幕
        ws.setSupportMultipleWindows(false); //是否支持多窗口
        ws.setAppCacheEnabled(true); //启用或禁用应用缓存。
        ws.setDomStorageEnabled(true); //移动特定。 设置是否启用了 DOM 存储 API。
        ws.setJavaScriptEnabled(true); //启用JavaScript
        ws.setGeolocationEnabled(true); //启用地理定位
        ws.setAppCacheMaxSize(Long.MAX_VALUE); //应用缓存 API 的最大尺寸

        //设置缓存文件路径
        String appCachePath = this.getDir("appcache", 0).getPath();
        ws.setAppCachePath(appCachePath); //设置应用缓存文件存放路径

        //设置数据库缓存路径
        String databasePath = this.getDir("databases", 0).getPath();
        ws.setDatabasePath(databasePath);

        //设置地理位置信息
        String geolocationDatabasePath = this.getDir("geolocation", 0).getPath();
        ws.setGeolocationDatabasePath(geolocationDatabasePath);

        //按需打开插件 (有些插件需要用户交互才显示)
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //关闭网页调试
        WebView.setWebContentsDebuggingEnabled(false);

        mBinding.web.setWebChromeClient(new WebChromeClient() {
            IX5WebChromeClient.CustomViewCallback callback;
            View myNormalView, myVideoView;

            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            }

            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }

            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsAlert(arg0, arg1, arg2, arg3);
            }

            @Override
            public boolean onJsPrompt(WebView arg0, String arg1, String arg2, String arg3, JsPromptResult arg4) {
                return super.onJsPrompt(arg0, arg1, arg2, arg3, arg4);
            }

            @Override
            public boolean onJsBeforeUnload(WebView arg0, String arg1, String arg2, JsResult arg3) {
                return super.onJsBeforeUnload(arg0, arg1, arg2, arg3);
            }

            @Override
            public boolean onJsTimeout() {
                return super.onJsTimeout();
            }

            @Override
            public void onHideCustomView() {
                // Hands the custom-view callback back once and nulls it; when a video view is set,
                // it is swapped out of its parent for the normal view.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }

                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                }
            }
        });

        mBinding.web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the WebView itself load every navigation instead of passing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                super.onPageFinished(arg0, arg1);
            }
        });
        mBinding.web.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
        });

        mBinding.web.clearCache(false);//清除缓存

        // Registered before loadUrl so the interface is present when the asset page first loads
        // and can call sipData.loadSipInfo.
        mBinding.web.addJavascriptInterface(new JsObject(this), "sipData");
        mBinding.web.loadUrl("file:///android_asset/index.html");

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // complete ignores isNormal, so even an abnormal end of the countdown closes the screen
        // whenever the page has not yet called startCountTime.
        RxJavaUtils.secondsCountdown(TIME_OUT).subscribe(new CompleteObserver<Integer>() {
            @Override
            public void complete(boolean isNormal) {
                if (!callSuccess) {
                    CToastUtils.showShort("呼叫超时，请重新呼叫");
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Cancelling only dismisses the dialog. Confirming first runs the page's gua() function
        // and then the normal back handling, which closes the screen.
        new DialogClient.Builder(this)
                .setContent("是否确定退出？")
                .setLeftText(StringUtils.getString(R.string.cancel))
                .setRightText(StringUtils.getString(R.string.verify))
                .setCancelable(false)
                .setLeftListener(v -> {
                    DialogClient.getDialog().dismiss();
                }).setRightListener(v -> {
                    mBinding.web.loadUrl("javascript:gua()");
                    CallBrowserActivity.super.onBackPressed();
                }).build();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only request code 0 feeds uploadFile. The uri is data.getData(), or null when no
            // data intent came back, and a cancelled result also delivers null so the pending
            // callback is released.
            if (0 == requestCode && null != this.uploadFile) {
                Uri uri = null;
                if (!(null == data || RESULT_OK != resultCode)) {
                    uri = data.getData();
                }
                this.uploadFile.onReceiveValue(uri);
                this.uploadFile = null;
            }
        } else if (RESULT_CANCELED == resultCode && null != this.uploadFile) {
            this.uploadFile.onReceiveValue(null);
            this.uploadFile = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the WebView only when its data URI points inside the bundled
        // assets; anything else is ignored.
        if (intent == null || mBinding.web == null || intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        if (!isAssetUri(uri)) {
            return;
        }
        mBinding.web.loadUrl(uri.toString());
    }

    private static boolean isAssetUri(Uri uri) {
        if (!"file".equalsIgnoreCase(uri.getScheme()) || !TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        java.util.List<String> segments = uri.getPathSegments();
        if (segments.size() < 2 || !"android_asset".equals(segments.get(0))) {
            return false;
        }
        for (String segment : segments) {
            if ("..".equals(segment) || ".".equals(segment)) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        if (mBinding.web != null) {
            mBinding.web.destroy();
        }
        // Removes any pending heartbeat before the handler is nulled, since the runnable reposts
        // itself through mHandler every second.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler = null;
        // The static flag outlives this instance, so it is reset here for the next start.
        callSuccess = false;
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_call_browser;
    }

    public static class JsObject {
        private CallBrowserActivity callBrowserActivity;

        public JsObject(CallBrowserActivity callBrowserActivity) {
            this.callBrowserActivity = callBrowserActivity;
        }

        @JavascriptInterface
        public String loadSipInfo() {
            // Returns the stored login's admin SIP info as JSON, with the callee id and video flag
            // from the static fields filled in. With no login info it returns an empty string.
            RunDeWssLoginEntity wssRundeLoginInfo = RundeUtils.getWssRundeLoginInfo();
            if (wssRundeLoginInfo != null) {
                SipEntity sipEntity = wssRundeLoginInfo.getAdmin_info().getSip_info();
                sipEntity.setCall_sip_id(callSipId);
                sipEntity.setVideo(VIDEO_CALL.equals(title));
                return GsonUtils.toJson(sipEntity);
            } else {
                return "";
            }
        }

        @JavascriptInterface
        public void startCountTime() {
            // Set before the timer starts, so the timeout check sees the call as connected even if
            // it fires in the same second.
            callSuccess = true;
            callBrowserActivity.callStart();
        }

        @JavascriptInterface
        public void close() {
            // Finishes through ActivityUtils by class, not through callBrowserActivity, so every
            // open instance of this screen closes.
            ActivityUtils.finishActivity(CallBrowserActivity.class);
        }

    }

    private void callStart() {
        callStartTime = System.currentTimeMillis();
        // The first title update comes one second after connection; each run then schedules the
        // next.
        mHandler.postDelayed(heartBeatRunnable, 1000);
    }

    private long callStartTime;

    private final Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposting before the refresh keeps the tick going every second until onDestroy
            // removes it.
            mHandler.postDelayed(this, 1000);
            countTimeRefresh();
        }
    };

    private void countTimeRefresh() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division gives whole elapsed seconds, for example 65,400 ms after start gives
        // 65, which DateUtils.secondToTime formats for the title.
        long nextSecond = (currentTimeMillis - callStartTime) / 1000;
        setTitle(userName+" "+DateUtils.secondToTime(nextSecond));
    }

}
