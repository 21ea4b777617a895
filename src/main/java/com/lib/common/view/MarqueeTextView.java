/*
 * Scrolls single-line text to the left: the view posts itself as a Runnable every FRAME_DELAY ms
 * and each frame shifts the scroll offset by one dp. startScroll measures the text and places the
 * offset one scroll width to the left, so the text enters at the right edge. The run loop
 * continues until onDetachedFromWindow clears scrolling. Before the view is measured its width is
 * 0, so init must already have supplied the display width.
 */
package com.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：一行文字从右向左循环滚动。先init(WindowManager)，设置文字后startScroll()
 */
public class MarqueeTextView extends AppCompatTextView implements Runnable {

    /**
     * 每帧间隔，毫秒
     */
    private static final long FRAME_DELAY = 30;

    private int viewWidth;
    private float textWidth;
    private float offset;
    private boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /**
     * 以屏幕宽度作为滚动的宽度，控件已测量后以控件宽度为准
     */
    public void init(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        viewWidth = metrics.widthPixels;
    }

    /**
     * 按当前文字从右侧开始滚动，重复调用会重新开始
     */
    public void startScroll() {
        textWidth = getPaint().measureText(getText().toString());
        offset = -scrollWidth();
        scrolling = true;
        // Cancelling any pending callback before posting keeps a repeated startScroll from running
        // two loops that would move at double speed.
        removeCallbacks(this);
        post(this);
    }

    private int scrollWidth() {
        return getWidth() > 0 ? getWidth() : viewWidth;
    }

    @Override
    public void run() {
        if (!scrolling) {
            return;
        }
        // One dp a frame; after the text has left on the left it comes in again from the right.
        offset += getResources().getDisplayMetrics().density;
        // For example, with a 300px view and 200px of text the offset climbs from -300 to just
        // past 200 and then jumps back to -300.
        if (offset > textWidth) {
            offset = -scrollWidth();
        }
        scrollTo((int) offset, 0);
        postDelayed(this, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrolling = false;
        removeCallbacks(this);
    }
}
