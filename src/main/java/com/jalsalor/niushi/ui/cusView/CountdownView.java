/*
 * A text view that shows DEFAULT_TXT and forwards clicks to an optional callback with a null
 * argument. countDown runs a DEFAULT_TIME-second countdown that keeps the view disabled and shows
 * the remaining seconds, then restores DEFAULT_TXT. Clicks do not start the countdown; countDown
 * must be called separately.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lib.common.utils.CompleteObserver;
import com.lib.common.utils.RxJavaUtils;
import com.jalsalor.niushi.common.SimpleCallBack;

public class CountdownView extends AppCompatTextView {
    public static final int DEFAULT_TIME = 60;
    public static final String DEFAULT_TXT = "获取验证码";
    /**
     * Mirrors the text last set by countDown.
     */
    public String text = "获取验证码";
    private SimpleCallBack simpleCallBack;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(DEFAULT_TXT);
        setOnClickListener(v -> {
            if (null != simpleCallBack) simpleCallBack.callBack(null);
        });
    }

    public void countDown() {
        RxJavaUtils.secondsCountdown(DEFAULT_TIME).subscribe(new CompleteObserver<Integer>() {
            @Override
            public void complete(boolean normal) {
                // The view is enabled again only when the countdown finished normally, but the
                // label is reset to DEFAULT_TXT either way.
                setEnabled(normal);
                text = DEFAULT_TXT;
                CountdownView.this.setText(text);
            }

            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                setEnabled(false);
                text = integer + "s";
                CountdownView.this.setText(text);
            }
        });
    }

    public SimpleCallBack getSimpleCallBack() {
        return simpleCallBack;
    }

    public void setSimpleCallBack(SimpleCallBack simpleCallBack) {
        this.simpleCallBack = simpleCallBack;
    }
}
