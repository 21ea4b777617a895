/*
 * Shows an update prompt with the version's content text and drives the whole download-and-install
 * flow from one confirm button. The first tap, if storage write permission is granted, binds
 * DownloadService with the resolved download URL. The service's progress listener then updates the
 * title until the value 2f signals completion. At that point the dialog unbinds, marks itself
 * finished and installs the APK whose path is stored under "app_download_path". The three boolean
 * flags are shared between the click handler and the listener, and they decide whether a tap
 * starts a download, is ignored, or installs.
 */
package com.jalsalor.niushi.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.App;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.VersionBean;
import com.jalsalor.niushi.service.DownloadService;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;

import java.io.File;

public class AppVersionDialog extends CenterPopupView {

    private final VersionBean versionBean;

    private TextView tv_title, tv_content;

    private final Activity context;

    /**
     * Holds the result of bindService and is cleared right after unbinding, so the completion
     * block unbinds at most once.
     */
    private boolean isBindService;
    /**
     * Set by the first progress callback, not when binding starts, and never reset; from then on
     * further taps do nothing.
     */
    private boolean downloading;
    /**
     * Once true, the confirm button skips every download check and goes straight to installation.
     */
    private boolean downloadingFinished;

    public AppVersionDialog(Activity context, VersionBean versionBean) {
        super(context);
        this.context = context;
        this.versionBean = versionBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            // Checked first so that a finished download can be installed again even if the version
            // data or URL are missing.
            if (downloadingFinished) {
                installApp();
                return;
            } else {
                if (versionBean == null) {
                    return;
                }
                String url = versionBean.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (downloading) {
                    return;
                }
                // Permission is checked only before starting a download; without it a toast is
                // shown, the app's details settings screen opens, and the user must tap again
                // after granting it.
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downLoadApp(DataUtils.fullUrl(url));
                } else {
                    CToastUtils.showShort("请打开读写手机存储权限");
                    PermissionUtils.launchAppDetailsSettings();
                }
            }
        });
        if (versionBean != null) {
            tv_content.setText(versionBean.getContent());
        }
    }

    private void downLoadApp(String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        // BIND_AUTO_CREATE starts the service if needed, and the URL travels as the "download_url"
        // extra.
        isBindService = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService downloadService = ((DownloadService.DownloadBinder) service).getService();
            downloadService.setTargetActivity(context);
            downloadService.setOnProgressListener(fraction -> {
                downloading = true;
                // The fraction is truncated to a whole percent, for example 0.456 gives (int) 45.6
                // = 45 and the title "下载中:45%"; on completion 2f briefly renders 200% until the
                // title is overwritten below.
                tv_title.setText("下载中:" + ((int) (fraction * 100)) + "%");
                // An exact float comparison against 2f is the only completion signal this listener
                // recognises.
                if (fraction == 2f) {   //下载完成
                    // Guarded by isBindService so that a repeated 2f callback cannot unbind twice
                    // or start a second install.
                    if (isBindService) {
                        context.unbindService(conn);
                        isBindService = false;
                        tv_title.setText("下载中:100%");
                        downloadingFinished = true;
                        installApp();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_app_version;
    }

    @Override
    protected int getPopupWidth() {
        // Fixed width of 300dp converted to pixels for the current screen density.
        return SizeUtils.dp2px(300);
    }

    /**
     * 显示升级弹框
     */
    public void showUpdate() {
        // Back presses and outside touches are disabled, so the dialog cannot be dismissed that
        // way.
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

    /**
     * 安装应用
     */
    private void installApp() {
        // Installs whatever file path is stored under this preference key at the moment of the
        // call.
        File apkFile = new File(SPUtils.getInstance().getString("app_download_path"));
        AppUtils.installApp(apkFile);
    }

    /**
     * 进入设置中的安装权限页面进行应用安装
     */
    private void toInstallPermissionSettingIntent() {
        // Builds a "package:" URI for this app and opens the system screen that controls
        // installing from unknown sources for it.
        Uri packageUri = Uri.parse("package:" + App.getApplication().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ActivityUtils.startActivity(intent);
    }
}
