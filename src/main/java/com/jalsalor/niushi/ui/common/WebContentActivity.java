/*
 * Shows an HTML string in a WebView, with a title; viewProtocol() passes both through static
 * fields. loadData sets the title, finds the view and calls showProtocol, which styles images to
 * fit the width and loads the HTML. onDestroy then empties and destroys the WebView.
 */
package com.jalsalor.niushi.ui.common;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

/**
 * 用来加载文本类型
 */

public class WebContentActivity extends AppBaseActivity {

    private WebView webView;
    /**
     * Set by viewProtocol before launch and read in showProtocol; being static, a later call
     * replaces it for the next page shown.
     */
    private static String content;
    private static String title;

    public static void viewProtocol(String title, String content) {
        WebContentActivity.title = title;
        WebContentActivity.content = content;
        ActivityUtils.startActivity(WebContentActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void loadData() {
        setTitle(title);
        webView = findViewById(R.id.webView);
        showProtocol();
    }

    private void showProtocol() {
        // Null or empty content leaves the WebView blank and also skips the settings below.
        if (!TextUtils.isEmpty(content)) {
            // Inserts an inline style into every img tag, e.g. <img src="a.png"> becomes <img
            // style=max-width:100%;height:auto src="a.png">, so wide images shrink to the view
            // width and keep their ratio.
            String htmlData = content.replace("<img", "<img style=max-width:100%;height:auto");
            // Loaded as UTF-8 HTML with a null base URL and a null history URL.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
            settings.setJavaScriptEnabled(true);//启用js
            settings.setAppCacheEnabled(false);//关闭webview自带的缓存机制
            settings.setDomStorageEnabled(true);//支持本地存储

            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView stays null if loadData never ran, and then the teardown is skipped.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // An empty page replaces the content; then every child of the WebView's parent is
            // removed, not only the WebView, before freeMemory, onPause and destroy release it.
            webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", "");
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.freeMemory();
            webView.onPause();
            webView.destroy();
            // Clearing the field drops the activity's reference to the destroyed view.
            webView = null;
        }
    }

}
