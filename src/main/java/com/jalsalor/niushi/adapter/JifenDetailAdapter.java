/*
 * Fills one row per JifenDetailBean with the points amount, the time they were received and a
 * title.
 */
package com.jalsalor.niushi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jifen.JifenDetailBean;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class JifenDetailAdapter extends BaseQuickAdapter<JifenDetailBean, BaseViewHolder> {

    public JifenDetailAdapter(List<JifenDetailBean> data) {
        super(R.layout.item_jifen_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JifenDetailBean item) {
        // The amount is always prefixed with "+" regardless of its value. A negative amount would
        // therefore show both signs.
        helper.setText(R.id.tv_amount, "+" + PriceUtils.getPrice(item.getJf()))
                .setText(R.id.tv_date, item.getGetTime())
                .setText(R.id.tv_title, item.getTitle());
    }
}
