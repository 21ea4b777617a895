/*
 * Downloads one file on a background thread, which starts when the service is first bound with a
 * non-empty download_url extra. download streams the body into a file and calls report for each
 * new whole percent. After saving the path to SPUtils, it calls report once more with FINISHED.
 * report keeps the value in lastFraction and delivers it on the main thread, so
 * setOnProgressListener can replay it to a late listener. On any failure the partial file is
 * deleted, a toast is shown and FINISHED is never sent.
 */
package com.jalsalor.niushi.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.jalsalor.niushi.utils.CToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Bound service that downloads the new version's file given under "download_url". Progress goes
 * to the OnProgressListener as a fraction 0..1, and 2 once the file is complete; its path is then
 * stored under "app_download_path".
 */
public class DownloadService extends Service {

    private static final String DOWNLOAD_URL = "download_url";
    /**
     * SPUtils key under which the finished file's absolute path is stored.
     */
    private static final String APP_DOWNLOAD_PATH = "app_download_path";
    /**
     * 下载完成时回调的值
     */
    private static final float FINISHED = 2f;

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because report reads it on the download thread while the setter may run on another
     * thread.
     */
    private volatile Activity targetActivity;
    private volatile OnProgressListener onProgressListener;
    /**
     * Last value reported, so a listener set after the download moved on (or ended) is told at
     * once.
     */
    private volatile float lastFraction = -1;
    /**
     * Last value handed to the listener (main thread), so a value reported twice reaches it once.
     */
    private float deliveredFraction = -1;
    /**
     * Only read and written in onBind and never cleared, so later binds start no second download,
     * even after this one has ended.
     */
    private Thread downloadThread;

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra(DOWNLOAD_URL);
        if (!TextUtils.isEmpty(url) && downloadThread == null) {
            downloadThread = new Thread(() -> download(url));
            downloadThread.start();
        }
        return binder;
    }

    /**
     * 进度在这个页面的主线程回调
     */
    public void setTargetActivity(Activity activity) {
        this.targetActivity = activity;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        // lastFraction starts at -1, so nothing is replayed before the first report.
        if (lastFraction >= 0) {
            report(lastFraction);
        }
    }

    private void download(String url) {
        File file = new File(downloadDir(), fileName(url));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-success status or missing body is thrown into the catch below, which deletes
            // the file and shows the failure toast.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, which the total > 0 check below
            // skips.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Reported once per whole percent; an unknown length gives no progress.
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // Example with 20000 bytes and each read filling the buffer: after 8192
                        // bytes percent is 40 and 0.4 is sent, and after 16384 it is 81. At 20000
                        // it is 100, which is skipped, so only FINISHED marks the end.
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            report(percent / 100f);
                        }
                    }
                }
            }
            // Stored before FINISHED is reported, so the path is saved by the time the listener
            // hears of completion.
            SPUtils.getInstance().put(APP_DOWNLOAD_PATH, file.getAbsolutePath());
            report(FINISHED);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            CToastUtils.showShort("下载失败");
        }
    }

    private File downloadDir() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the cache folder.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 取网址最后一段作为文件名，例如.../app/niushi.apk得到niushi.apk
     */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download.apk" : name;
    }

    private void report(float fraction) {
        // Set at once on the calling thread, so setOnProgressListener sees it even before the
        // posted delivery runs.
        lastFraction = fraction;
        Runnable notify = () -> {
            // Runs on the main thread; deliveredFraction makes a value that is both posted here
            // and replayed by setOnProgressListener reach the listener only once.
            if (onProgressListener != null && fraction != deliveredFraction) {
                deliveredFraction = fraction;
                onProgressListener.onProgress(fraction);
            }
        };
        if (targetActivity != null) {
            targetActivity.runOnUiThread(notify);
        } else {
            mainHandler.post(notify);
        }
    }

    /**
     * 下载进度，0到1；2表示下载完成
     */
    public interface OnProgressListener {
        void onProgress(float fraction);
    }
}
