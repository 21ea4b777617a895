/*
 * Renders order rows with the banner picture, helmet name, colour, creation time, status text and
 * formatted price. Status text and the action label both come from AqmUtils, keyed by the numeric
 * status.
 */
package com.jalsalor.niushi.aqm.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    public MyOrderAdapter(List<OrderEntity> orders) {
        super(R.layout.item_my_order, orders);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderEntity item) {
        int status = item.getStatus();
        // Only statuses 0 and 2 show the action label; any other status hides it, so status 1
        // hides the label.
        boolean verify = status == 0 || 2 == status;
        // The banner is passed through DataUtils.fullUrl before it is loaded.
        PictureUtils.loadPicture(holder.getView(R.id.img_pic), DataUtils.fullUrl(item.getBanner()));
        holder.setGone(R.id.tv_verify, !verify)
                .setText(R.id.tv_name, item.getHelmentName())
                .setText(R.id.tv_color, item.getColor())
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(R.id.tv_status, AqmUtils.getStatus(status))
                .setText(R.id.tv_verify, AqmUtils.getOrderAction(status))
                .setText(R.id.tv_price, PriceUtils.getPrice(item.getPrice()));
    }
}
