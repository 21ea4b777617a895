/*
 * A SmartRefreshLayout under this package's own name, with the constructors needed for code and
 * XML inflation; all refresh and load-more behaviour comes from the parent.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 列表的下拉刷新、上拉加载布局（view_list、activity_kq_tj_record）
 */
public class RefreshLayout extends SmartRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
