/*
 * Shows a list of strings as rows of item_select_data, one row per string, and writes each string
 * into the row's tv_data view.
 */
package com.jalsalor.niushi.ui.dialog.select;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;

import java.util.List;

/**
 * Des：选择数据列表适配器
 */
public class SelectDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The order of the list sets the row positions that click listeners receive.
     */
    public SelectDataAdapter(List<String> data) {
        super(R.layout.item_select_data, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_data, s);
    }
}
