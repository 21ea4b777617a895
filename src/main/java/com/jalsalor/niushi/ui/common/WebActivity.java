package com.jalsalor.niushi.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityWebBinding;
import com.jalsalor.niushi.utils.DataUtils;

import java.io.File;

/**
 * 用来打开web网址操作，可通过此页面设置显示具体页面
 */
public class WebActivity extends AppBindBaseActivity<ActivityWebBinding> {

    /**
     * Request code for the capture intent; onActivityResult only answers the page's file chooser
     * for results carrying this same code.
     */
    private static final int CAPTURE_REQUEST = 0x7b;

    /**
     * Set by detail() before launch and read in onDoSelf; being static, a later detail() call
     * replaces it for any instance created after it.
     */
    private static String url;
    //跳转标题
    private static String title = "";
    /**
     * Callback of the pending file chooser, saved in onShowFileChooser and answered in
     * onActivityResult; it stays null until the page first opens a chooser.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Uri of the file the camera writes into; it is the value the page receives when capture
     * succeeds.
     */
    private Uri captureUri;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void addListener() {

    }

    /**
     * 跳转显示网页内容
     *
     * @param url
     */
    public static void detail(String url, String title) {
        // The static fields are filled before the start call because the new page reads them in
        // onDoSelf rather than from intent extras.
        WebActivity.url = url;
        WebActivity.title = title;
        ActivityUtils.startActivity(WebActivity.class);
    }

    @Override
    protected void onDoSelf() {
        // getSafeString guards against detail() having been given a null title.
        setTitle(DataUtils.getSafeString(title));
        mBinding.web.setHorizontalScrollBarEnabled(false);
        mBinding.web.setVerticalScrollBarEnabled(false);
        //长按不弹出复制对话框
        mBinding.web.setOnLongClickListener(v -> true);

        final WebSettings webSettings = mBinding.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //支持多窗口打开
        webSettings.setSupportMultipleWindows(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        //支持地理定位
        webSettings.setGeolocationEnabled(true);
        //页面加载完成前先不加载网络图片
        webSettings.setBlockNetworkImage(true);

        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setUseWideViewPort(true);//支持viewport
        //应用缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //关闭 WebView 调试
        WebView.setWebContentsDebuggingEnabled(false);

        mBinding.web.loadUrl(url);

        mBinding.web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in onDoSelf, so network images load only after the
                // page has finished; without this they would stay blocked.
                mBinding.web.getSettings().setBlockNetworkImage(false);
            }

            //跳转本地或第三方应用使用
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other scheme, e.g. tel:, is sent to the system as a BROWSABLE VIEW intent
                // and the WebView does not load it; if no app can take it, the exception is
                // printed and the link is still consumed by returning true.
                Uri parse = Uri.parse(url);
                String scheme = parse.getScheme();
                if (!"http".equals(scheme) && !"https".equals(scheme)) {//说明为第三方 应用
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, parse);
                        mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // http and https links go to the default handling, so the WebView loads them
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        mBinding.web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                //询问用户后授权
                for (String s : request.getResources()) {
                    // Only the video capture resource brings up a dialog, which cannot be
                    // dismissed without a choice; approval grants just that resource even if
                    // others were listed, and the return after the first match keeps it to a
                    // single dialog.
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(s)) {
                        new AlertDialog.Builder(WebActivity.this)
                                .setMessage(request.getOrigin() + " 请求使用摄像头")
                                .setPositiveButton("允许", (d, w) -> request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}))
                                .setNegativeButton("拒绝", (d, w) -> request.deny())
                                .setCancelable(false)
                                .show();
                        return;
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored before any branch so onActivityResult can answer it; for other accept
                // types the same callback also goes to super.
                WebActivity.this.filePathCallback = filePathCallback;

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    // Only the first entry is compared, and by exact match, so an entry such as
                    // image/png falls through to the default chooser.
                    String acType = acceptTypes[0];
                    //拍照
                    if ("image/*".equals(acType)) {
                        // The timestamp gives each capture its own file in the app's external
                        // pictures directory; the file is created first so file2Uri points at an
                        // existing file.
                        File fileUri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "imageCapture" + System.currentTimeMillis() + ".jpg");
                        FileUtils.createOrExistsFile(fileUri);
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        captureUri = UriUtils.file2Uri(fileUri);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        // The read grant lets the camera app reach captureUri.
                        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(captureIntent, CAPTURE_REQUEST);
                        return true;
                    } else if ("video/*".equals(acType)) {//录像
                        // Video follows the same steps with an .mp4 name in the same directory and
                        // shares the request code, so onActivityResult treats both alike.
                        File fileUri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "videoCapture" + System.currentTimeMillis() + ".mp4");
                        FileUtils.createOrExistsFile(fileUri);
                        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        captureUri = UriUtils.file2Uri(fileUri);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(captureIntent, CAPTURE_REQUEST);
                        return true;
                    }
                }

                // Missing or other accept types go to the default WebChromeClient handling.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the load and detaching both clients keeps callbacks that reference this
        // activity from running once it is destroyed.
        mBinding.web.stopLoading();
        mBinding.web.setWebChromeClient(null);
        mBinding.web.setWebViewClient(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理录制和拍照 img
        if (requestCode == CAPTURE_REQUEST) {
            // With no pending chooser there is nothing to answer.
            if (filePathCallback == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {//录制成功
                // On success the page gets the single capture Uri; on any other result code it
                // gets an empty array, so the chooser always receives a value.
                filePathCallback.onReceiveValue(new Uri[]{captureUri});
            } else {
                filePathCallback.onReceiveValue(new Uri[]{});
            }
        }
    }

    /*返回键*/
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * 返回上级网页，若没有上级网页则关闭页面
     */
    public void goBack() {
        // Back first steps through the WebView history; only when there is no earlier page does
        // the normal back behavior close the page.
        if (mBinding.web.canGoBack()) {
            mBinding.web.goBack();
        } else
            super.onBackPressed();
    }


}
