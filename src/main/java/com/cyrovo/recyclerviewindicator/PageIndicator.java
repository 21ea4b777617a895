/*
 * Declares what a RecyclerView page indicator must support: binding, column count, current item,
 * page-change forwarding and refreshing after data changes.
 */
package com.cyrovo.recyclerviewindicator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 页指示器接口
 */

public interface PageIndicator extends OnPageChangeListener {

    /**
     * Bind the indicator to a RecyclerView.
     */
    void setRecyclerView(RecyclerView recyclerView, int itemWidth);

    void setRecyclerView(RecyclerView recyclerView);

    void setPageColumn(int column);

    void setCurrentItem(int item);

    void setOnPageChangeListener(OnPageChangeListener listener);

    void notifyDataSetChanged();
}
