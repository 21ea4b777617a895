/*
 * Shows an agreement as HTML in a WebView, preceded by lines naming the parties. Static fields
 * carry the title and content in. loadData requests the user or business authentication record
 * depending on DataUtils.isUser. Either result, or notExist, triggers a second loginLogo request
 * for the platform name. That name is used to build the party paragraphs, which are prepended to
 * content before showProtocol renders it. onDestroy resets the static state and tears down the
 * WebView.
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
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class ProtocolActivity extends AppBaseActivity {

    private static String title;
    private static String jiafang;
    private static String content;
    /**
     * The two-argument viewProtocol never sets this or jiafang. It relies on onDestroy having
     * reset them to false and "".
     */
    private static boolean showThird = false;

    public static void viewProtocol(String title, String content) {
        ProtocolActivity.title = title;
        ProtocolActivity.content = content;
        ActivityUtils.startActivity(ProtocolActivity.class);
    }

    /**
     * With showThirdParty true, three party lines are built with jiafang first. With false, the
     * layout matches the shorter overload, but jiafang is still stored.
     */
    public static void viewProtocol(boolean showThirdParty, String jiafang, String title, String content) {
        showThird = showThirdParty;
        ProtocolActivity.jiafang = jiafang;
        ProtocolActivity.title = title;
        ProtocolActivity.content = content;
        ActivityUtils.startActivity(ProtocolActivity.class);
    }

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void loadData() {
        setTitle(title);
        webView = findViewById(R.id.webView);

        // isUser picks the endpoint. notExist passes null, so the fallback party name is used.
        if (DataUtils.isUser()) {
            HttpUtils.getServices().getUserAuth()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<AuthUserBean>() {
                        @Override
                        public void onSuccess(AuthUserBean authBean) {
                            userAuthStatus(authBean);
                        }

                        @Override
                        public void notExist(String message) {
                            userAuthStatus(null);
                        }
                    });
        } else {
            HttpUtils.getServices().getBusinessAuth()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<AuthBusinessBean>() {
                        @Override
                        public void onSuccess(AuthBusinessBean authBusiness) {
                            businessAuthStatus(authBusiness);
                        }

                        @Override
                        public void notExist(String message) {
                            businessAuthStatus(null);
                        }
                    });
        }
    }

    private void showProtocol() {
        // Does nothing if the view is gone or content is empty. By the time the callbacks call it,
        // the party lines have been prepended, so content is not empty.
        if (webView != null && !TextUtils.isEmpty(content)) {
            // Adds an inline style to every img tag so images shrink to the view width. For
            // example "<img src=a>" becomes "<img style=max-width:100%;height:auto src=a>".
            String html = content.replace("<img", "<img style=max-width:100%;height:auto");
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            WebSettings webSetting = webView.getSettings();
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许javascript自动打开窗口
            webSetting.setJavaScriptEnabled(true);
            webSetting.setAppCacheEnabled(false);
            webSetting.setDomStorageEnabled(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setAllowFileAccessFromFileURLs(true);
            webSetting.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static fields outlive this activity. Clearing them stops the next opening from
        // reusing the old parties or the already-prefixed content.
        showThird = false;
        jiafang = "";
        title = "";
        content = "";
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // Loads an empty page and detaches the view from its parent before it is destroyed.
            webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", "");
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.freeMemory();
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }

    private void userAuthStatus(AuthUserBean authBean) {
        HttpUtils.getServices().loginLogo()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<PlatformBean>() {
                    @Override
                    public void onSuccess(PlatformBean platformBean) {
                        // Turns null into "" because StringBuilder.append would otherwise add the
                        // text "null".
                        if (TextUtils.isEmpty(content)) {
                            content = "";
                        }

                        // Fallback party name when there is no authentication record.
                        String name = "用户";
                        if (authBean != null) {
                            name = authBean.getName();
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        // With a third party the order is jiafang, then name, then the platform
                        // name. Otherwise it is name, then the platform name.
                        if (showThird) {
                            stringBuilder.append("<p>甲方:" + htmlText(jiafang) + "</p>");
                            stringBuilder.append("<p>乙方:" + htmlText(name) + "</p>");
                            stringBuilder.append("<p>丙方:" + htmlText(platformBean.getName()) + "</p>");
                        } else {
                            stringBuilder.append("<p>甲方:" + htmlText(name) + "</p>");
                            stringBuilder.append("<p>乙方:" + htmlText(platformBean.getName()) + "</p>");
                        }
                        stringBuilder.append(content);
                        // The static content now holds the prefixed HTML, which showProtocol
                        // reads.
                        content = stringBuilder.toString();
                        showProtocol();
                    }
                });
    }

    private void businessAuthStatus(AuthBusinessBean authBusiness) {
        HttpUtils.getServices().loginLogo()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<PlatformBean>() {
                    @Override
                    public void onSuccess(PlatformBean platformBean) {
                        if (TextUtils.isEmpty(content)) {
                            content = "";
                        }

                        // Businesses always get two parties, whatever showThird holds.
                        String name = "商户";
                        if (authBusiness != null) {
                            name = authBusiness.getName();
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<p>甲方:" + htmlText(name) + "</p>");
                        stringBuilder.append("<p>乙方:" + htmlText(platformBean.getName()) + "</p>");
                        stringBuilder.append(content);
                        content = stringBuilder.toString();
                        showProtocol();
                    }
                });
    }

    private static String htmlText(String text) {
        // String.valueOf turns null into "null" before escaping. htmlEncode then escapes the
        // markup characters, so "A&B" becomes "A&amp;B" and a name cannot add tags to the page.
        return TextUtils.htmlEncode(String.valueOf(text));
    }


}
