/*
 * Shows a centered agreement dialog that fetches protocol text from the server, renders it as HTML
 * in a WebView and records whether the user accepts or refuses. onCreate wires both buttons and
 * colors the description, then requests the protocol list. On success it stores the first item's
 * text in content and calls protocol(), which renders it and, when showCount is set, starts a
 * countdown that holds the agree button unclickable. Either button reports the choice through
 * CallBack, saves it via AccountUtils and dismisses. showProtocol builds the XPopup host that
 * displays the dialog.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lib.common.utils.RxJavaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.bean.ProtocolBean;
import com.jalsalor.niushi.utils.AccountUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProtocolPopup extends CenterPopupView {
    private WebView webView;
    private final Context context;
    private final CallBack callBack;
    private TextView tv_description;
    private TextView tvAgree;
    /**
     * When true, protocol() keeps the agree button unclickable until the
     * RxJavaUtils.secondsCountdown(5) stream ends.
     */
    private final boolean showCount;

    public ProtocolPopup(Context context, CallBack callBack,boolean showCount) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.showCount = showCount;
    }

    /**
     * Holds the agreement HTML. It stays null until the protocol request succeeds, and protocol()
     * renders it only when it is non-empty.
     */
    private String content;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_protocol;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Refusing runs the callback first, then stores false, then dismisses, so the callback
        // runs while the popup is still showing.
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.call(false);
            }
            AccountUtils.setAcceptProtocol(false);
            dismiss();
        });
        tv_description = findViewById(R.id.tv_description);

        tvAgree = findViewById(R.id.tv_agree);

        // Agreeing follows the same order as refusing, with true in place of false.
        tvAgree.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.call(true);
            }
            AccountUtils.setAcceptProtocol(true);
            dismiss();
        });

        SpanUtils.with(tv_description).
                append("点击同意即表示您已阅读并同意").
                append("《用户协议》").setForegroundColor(ColorUtils.getColor(R.color.theme_blue_color)).
                append("和").
                append("《隐私声明》").setForegroundColor(ColorUtils.getColor(R.color.theme_blue_color)).
                create();
        webView = findViewById(R.id.webView);

        HttpUtils.getServices().protocol(2).
                compose(HttpUtils.schedulersTransformer()).
                subscribe(new BaseConsumer<List<ProtocolBean>>() {

                    @Override
                    public void onSuccess(List<ProtocolBean> protocolBeans) {
                        // Only the first bean of a non-empty list is used. A null or empty result
                        // leaves content unset and never calls protocol(), so neither the WebView
                        // nor the countdown starts and the agree button stays clickable at once.
                        if (protocolBeans != null && protocolBeans.size() > 0) {
                            ProtocolBean protocolBean = protocolBeans.get(0);
                            content = protocolBean.getContent();
                            protocol();

                        }
                    }
                });


    }


    private void getUserInfo(){
        if (DataUtils.isUser()) {
            HttpUtils.getServices().getUserAuth().
                    compose(HttpUtils.schedulersTransformer()).
                    subscribe(new BaseConsumer<AuthUserBean>() {

                        @Override
                        public void onSuccess(AuthUserBean authBean) {
                            userAuthStatus(authBean);
                        }

                        @Override
                        public void notExist(String msg) {
                            userAuthStatus(null);
                        }
                    });
        } else {
            HttpUtils.getServices().getBusinessAuth().
                    compose(HttpUtils.schedulersTransformer()).
                    subscribe(new BaseConsumer<AuthBusinessBean>() {

                        @Override
                        public void onSuccess(AuthBusinessBean authBusinessBean) {
                            businessAuthStatus(authBusinessBean);
                        }
                        @Override
                        public void notExist(String msg) {
                            businessAuthStatus(null);
                        }
                    });
        }
    }


    /**
     * Renders the stored content, then runs the optional countdown. Each call sets the WebView
     * settings again and, when showCount is true, starts a new countdown.
     */
    private void protocol() {
        if (!TextUtils.isEmpty(content)) {
            // Puts an inline style into every img tag so images scale to the WebView width: for
            // example "<img src=a.png>" becomes "<img style=max-width:100%;height:auto
            // src=a.png>".
            String html = content.replace("<img", "<img style=max-width:100%;height:auto");
            //渲染Html
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            //不出现滚动条
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            WebSettings webSetting = webView.getSettings();
            //允许JS自动打开新窗口
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            //不执行js脚本
            webSetting.setJavaScriptEnabled(false);
            //设置连接时不用缓存
            webSetting.setAppCacheEnabled(false);
            //设置是否启用本地DOM存储API,与IndexedDB,SessionStorage,Web SQL Database一样，
            // 是HTML5提供的本地持久话存储的方式之一
            webSetting.setDomStorageEnabled(true);
            //setAllowFileAccess(Boolean allow)启用或禁止WebView访问文件数据
            webSetting.setAllowFileAccess(true);
            //设置WebView是否允许WebView使用File协议
            webSetting.setAllowFileAccessFromFileURLs(true);
            //设置是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
            webSetting.setAllowUniversalAccessFromFileURLs(true);
        }
        if (showCount) {
            // This has to come after the click listener is set in onCreate, because
            // setOnClickListener makes a view clickable again.
            tvAgree.setClickable(false);
            RxJavaUtils.secondsCountdown(5).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer integer) {
                    // Each emitted value is shown in the label: an emission of 3 gives 同意(3). The
                    // button stays on the gray background while counting.
                    tvAgree.setText("同意(" + integer + ")");
                    tvAgree.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                }

                @Override
                public void onError(Throwable e) {
                    // An error unlocks the button exactly as completion does, so a failed timer
                    // never leaves agree permanently unclickable.
                    tvAgree.setClickable(true);
                    tvAgree.setText("同意");
                    tvAgree.setBackgroundResource(R.drawable.shape_theme_orange_red_circle);
                }

                @Override
                public void onComplete() {
                    tvAgree.setClickable(true);
                    tvAgree.setText("同意");
                    tvAgree.setBackgroundResource(R.drawable.shape_theme_orange_red_circle);
                }
            });
        }
    }


    /**
     * Receives true for agree and false for refuse. It is called before the choice is stored and
     * before the popup dismisses.
     */
    public interface CallBack {
        void call(boolean confirm);
    }


    /**
     * Outside touches and the back button are both disabled, so the dialog can only close through
     * one of its two buttons.
     */
    public void showProtocol() {
        new XPopup.Builder(context).enableDrag(false).autoDismiss(true).dismissOnTouchOutside(false).dismissOnBackPressed(false).popupPosition(PopupPosition.Bottom).asCustom(this).show();
    }

    private void userAuthStatus(AuthUserBean authBean) {
        HttpUtils.getServices().loginLogo().
                compose(HttpUtils.schedulersTransformer()).
                subscribe(new BaseConsumer<PlatformBean>() {

                    @Override
                    public void onSuccess(PlatformBean platformBean) {
                        if (TextUtils.isEmpty(content))
                            content = "";
                        String partyA = "<p>甲方:" + ((null != authBean) ? authBean.getName() : "用户") + "</p>";
                        String partyB = "<p>乙方:" + platformBean.getName() + "</p>";
                        content =partyA+partyB+content;
                        protocol();
                    }
                });
    }

    private void businessAuthStatus(AuthBusinessBean authBusinessBean) {
        HttpUtils.getServices().loginLogo().
                compose(HttpUtils.schedulersTransformer()).
                subscribe(new BaseConsumer<PlatformBean>() {

                    @Override
                    public void onSuccess(PlatformBean platformBean) {
                        if (TextUtils.isEmpty(content))
                            content = "";
                        String partyA = "<p>甲方:" + ((null != authBusinessBean) ? authBusinessBean.getName() : "商户") + "</p>";
                        String partyB = "<p>乙方:" + platformBean.getName() + "</p>";
                        content =partyA+partyB+content;
                        protocol();
                    }
                });
    }


}
