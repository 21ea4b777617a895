/*
 * A ViewPager that ignores swipes, so pages change only when code calls setCurrentItem. Both touch
 * hooks return false, so the pager neither takes gestures away from its pages nor handles them
 * itself.
 */
package com.jalsalor.niushi.ui.cusView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能滑动切换的ViewPager，只能用setCurrentItem切换页面
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes touches from the pages, so their own views still get them.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves a touch on the pager itself unhandled, so no drag or page swipe
        // ever starts.
        return false;
    }
}
