/*
 * Lists entered mobile numbers, each prefixed with its one-based row number, so position 0 reads
 * "1." followed by the number.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandChildBean;

import java.util.List;

public class PublishZPAdapter extends BaseQuickAdapter<DemandChildBean, BaseViewHolder> {

    public PublishZPAdapter(List<DemandChildBean> data) {
        super(R.layout.item_publish_zp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandChildBean item) {

        helper.setText(R.id.tv_mobile, (helper.getAdapterPosition() + 1) + "." + item.getMobile());
    }
}
