/*
 * Callback contract for a RecyclerView page indicator: scroll progress, the newly selected page,
 * and changes of scroll state.
 */
package com.cyrovo.recyclerviewindicator;

/**
 * 页面变化监听，与ViewPager的页面监听相同
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
