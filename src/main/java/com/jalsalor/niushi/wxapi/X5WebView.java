/*
 * Wraps the com.tencent.smtt.sdk WebView so that layouts can declare it as a view; both
 * constructors only pass through and add no settings.
 */
package com.jalsalor.niushi.wxapi;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核的WebView（activity_call_browser），设置由使用的页面完成
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
