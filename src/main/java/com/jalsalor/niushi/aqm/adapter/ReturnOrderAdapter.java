/*
 * Binds order entities to return-order rows with the picture, helmet name, a combined colour,
 * quantity and days line, creation time, a status label and the price. Unlike the return-device
 * row, it shows the status as text instead of toggling a verify view.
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

public class ReturnOrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {


    public ReturnOrderAdapter(List<OrderEntity> data) {
        super(R.layout.item_return_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        int status = item.getStatus();
        PictureUtils.loadPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getBanner()));
        // Each setter returns the holder, so the five fields chain in one statement. The status
        // label is derived from the raw status code by AqmUtils.getReturnStatus.
        helper.setText(R.id.tv_name, item.getHelmentName())
                .setText(R.id.tv_color, AqmUtils.getColorAndOther(item.getColor(), item.getQuantity(), item.getDays()))
                .setText(R.id.tv_date, item.getCreateTime())
                .setText(R.id.tv_status, AqmUtils.getReturnStatus(status))
                .setText(R.id.tv_price, PriceUtils.getPrice(item.getPrice()));
    }
}
