/*
 * Lists groups held as plain string maps, one item_fz_style1 row each.
 */
package com.jalsalor.niushi.aqm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;

import java.util.List;
import java.util.Map;

public class AqmFzStyle1Adapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public AqmFzStyle1Adapter(List<Map<String, String>> datas) {
        super(R.layout.item_fz_style1, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, String> item) {
        // Only the "name" entry is read; any other keys in the map are ignored.
        holder.setText(R.id.tv_fz_info, item.get("name"));
    }
}
