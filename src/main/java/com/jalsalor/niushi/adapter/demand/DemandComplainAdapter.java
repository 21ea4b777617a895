/*
 * Renders after-sale complaint rows in the shared after-sale layout. Title, creation time,
 * education limit, city, company name and header picture come from the demand itself, while the
 * price comes from the child demand of its first item user. The status tag in that layout is
 * always hidden for these rows.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class DemandComplainAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

    private boolean isReceive;

    public DemandComplainAdapter(List<DemandBean> data) {
        super(R.layout.item_demand_after_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandBean item) {

        // Assumes getItemUsers is non-empty; an empty list throws.
        final DemandBean demandChild = item.getItemUsers().get(0).getItem();

        // The row price is the first child demand's price, not the parent demand's own price.
        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(demandChild.getPrice()))
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(item.getCreateTime()))
                .setText(R.id.tv_edu, item.getEduLimit())
                .setText(R.id.tv_address, item.getCityName())
                .setText(R.id.tv_company_name, item.getName())
                .setGone(R.id.tv_status, true);

        PictureUtils.loadHeaderPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getImgurl()));
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }
}
