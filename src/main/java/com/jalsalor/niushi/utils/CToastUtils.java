/*
 * Shows short toasts with the application context, so no Activity is needed, and posts them to the
 * main looper when called from another thread.
 */
package com.jalsalor.niushi.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts from any thread: off the main thread the toast is posted to it.
 */
public class CToastUtils {

    /**
     * Bound to the main looper once, so posts from any thread run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 空文字不显示
     */
    public static void showShort(String msg) {
        // Null or empty text shows nothing; the resource overload also passes through this check.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showShort(int resId) {
        showShort(Utils.getApp().getString(resId));
    }
}
