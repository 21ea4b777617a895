/*
 * Binds each group entity to one item_aqm_fz row, showing its name and its member count.
 */
package com.jalsalor.niushi.aqm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.AqmFzEntity;

import java.util.List;

public class AmqFzAdapter extends BaseQuickAdapter<AqmFzEntity, BaseViewHolder> {

    public AmqFzAdapter(List<AqmFzEntity> datas) {
        super(R.layout.item_aqm_fz, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, AqmFzEntity item) {
        // The count is followed by the 人 suffix, so a count of 5 shows "5人".
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_amount, item.getCount() + "人");
    }
}
