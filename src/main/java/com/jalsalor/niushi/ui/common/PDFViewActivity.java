/*
 * Downloads a PDF from a URL and shows it in a page-swiping viewer. start stores the URL in a
 * static field and then launches the screen. loadData creates a RemotePDFViewPager that downloads
 * the file and reports through the DownloadFile.Listener callbacks. On success an adapter is built
 * for the local copy, the pager is placed into fl_content, and onDestroy closes that adapter.
 */
package com.jalsalor.niushi.ui.common;

import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PDFViewActivity extends AppBaseActivity implements DownloadFile.Listener {
    /**
     * Static so that start can set it before the activity exists. Each call to start overwrites
     * it.
     */
    private static String url;

    public static void start(String url) {
        PDFViewActivity.url = url;
        ActivityUtils.startActivity(PDFViewActivity.class);
    }

    private FrameLayout fl_content;
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected void loadData() {
        setTitle("服务协议");
        fl_content = findViewById(R.id.fl_content);
        // Passing this as the listener sends the download results to onSuccess, onFailure and
        // onProgressUpdate. The pager is not placed on screen until onSuccess.
        remotePDFViewPager = new RemotePDFViewPager(this, url, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭pdf适配器
        if (remotePDFViewPager != null) {
            PDFPagerAdapter adapter = (PDFPagerAdapter) remotePDFViewPager.getAdapter();
            if (adapter != null) {
                adapter.close();
            }
        }
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        adapter = new PDFPagerAdapter(this, destinationPath);
        remotePDFViewPager.setAdapter(adapter);
        // Clears whatever the layout put in fl_content before the pager is added.
        fl_content.removeAllViews();
        fl_content.addView(remotePDFViewPager);
    }

    @Override
    public void onFailure(Exception e) {
        // A failure is only logged. The concatenation turns a null message into the text "null".
        LogUtils.d(e.getMessage() + "");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        LogUtils.d("加载中,progress=" + progress);
    }
}
