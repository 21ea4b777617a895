/*
 * Binds each order to a return-device row showing the banner picture, the helmet name, one line
 * that combines colour, quantity and days, and the formatted price. The verify view is shown only
 * for statuses that AqmUtils.canReturn accepts.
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

public class ReturnDeviceAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {


    public ReturnDeviceAdapter(List<OrderEntity> data) {
        super(R.layout.item_return_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        int status = item.getStatus();
        boolean canReturn = AqmUtils.canReturn(status);
        PictureUtils.loadPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getBanner()));
        // setGone receives the negation, so a returnable status keeps tv_verify visible and any
        // other status removes it from the layout.
        helper.setGone(R.id.tv_verify, !canReturn)
                .setText(R.id.tv_name, item.getHelmentName())
                .setText(R.id.tv_color, AqmUtils.getColorAndOther(item.getColor(), item.getQuantity(), item.getDays()))
                .setText(R.id.tv_price, PriceUtils.getPrice(item.getPrice()));
    }
}
