// Stand-in for PDFViewPager (es.voghdev.pdfviewpager.library), which no registry serves: a ViewPager
// that downloads the PDF at the url into the cache directory and then reports to the listener, which
// sets a PDFPagerAdapter for the file.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class RemotePDFViewPager extends ViewPager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), fileName(url));
        new Thread(() -> {
            try {
                download(url, destination, listener);
                mainHandler.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailure(e));
            }
        }).start();
    }

    private static String fileName(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "remote.pdf" : name;
    }

    private void download(String url, File destination, DownloadFile.Listener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " for " + url);
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int progress = 0;
                int reported = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    progress += n;
                    // a report every 64 KB at most
                    if (progress - reported >= 65536) {
                        reported = progress;
                        int p = progress;
                        mainHandler.post(() -> listener.onProgressUpdate(p, total));
                    }
                }
                int p = progress;
                mainHandler.post(() -> listener.onProgressUpdate(p, total));
            }
        } finally {
            connection.disconnect();
        }
    }
}
