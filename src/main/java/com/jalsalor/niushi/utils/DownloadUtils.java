/*
 * Queues a file download with the system DownloadManager into the public Downloads directory and
 * shows a toast once a download completes. downloadFile builds and enqueues the request, keeping
 * the DownloadManager in a static field, then registers a receiver on the application context.
 * That receiver reads the same field to look up the finished file's URI.
 */
package com.jalsalor.niushi.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.jalsalor.niushi.App;

public class DownloadUtils {
    /**
     * Set by downloadFile and null until the first download is queued, which the receiver checks
     * before using it.
     */
    private static DownloadManager downloadManager;

    public static void downloadFile(String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            downloadManager = (DownloadManager) App.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            // The title drops the extension, so "report.pdf" shows as "report"; a name without a
            // dot makes substring throw before enqueue, so nothing is downloaded.
            request.setTitle(fileName.substring(0, fileName.lastIndexOf(".")));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            downloadManager.enqueue(request);
            registerBroadcast();
        } catch (Exception e) {
            // Any failure is only logged; the caller gets no result back.
            e.printStackTrace();
        }
    }

    public static void downloadNOPrefixFile(String uri) {
        downloadFile(DataUtils.fullUrl(uri));
    }

    private static class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 stands for an intent that carries no download id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (downloadId != -1 && downloadManager != null) {
                        Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
                        CToastUtils.showShort(fileUri != null ? "下载完成：" + fileUri.getPath() : "下载完成");
                    } else {
                        CToastUtils.showShort("下载完成");
                    }
                    break;
                // Notification clicks and package replacement are received but not handled.
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    break;
            }
        }
    }

    private static void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        BroadcastReceiver receiver = new DownLoadBroadcast();
        App.getApplication().registerReceiver(receiver, intentFilter);
    }
}
