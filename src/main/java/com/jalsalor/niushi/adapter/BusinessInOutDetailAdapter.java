/*
 * Fills one row per BusinessRecordBean with title, price, creation time and a display title. A
 * nested frame stays visible only for records of type "xq".
 */
package com.jalsalor.niushi.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.wallet.BusinessRecordBean;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class BusinessInOutDetailAdapter extends BaseQuickAdapter<BusinessRecordBean, BaseViewHolder> {

    public BusinessInOutDetailAdapter(List<BusinessRecordBean> data) {
        super(R.layout.item_business_in_out_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessRecordBean item) {
        String type = item.getType();
        String title = item.getTitle();
        // The same price is written to both tv_price and tv_out_price, each formatted by
        // PriceUtils.getPriceWithRMB.
        helper.setText(R.id.tv_type, title)
                .setText(R.id.tv_price, PriceUtils.getPriceWithRMB(item.getPrice()))
                .setText(R.id.tv_date, "交易时间:" + item.getCreateTime())
                .setText(R.id.tv_out_price, PriceUtils.getPriceWithRMB(item.getPrice()))
                .setText(R.id.tv_title, title(item.getDemandTitle(), title))
                .setGone(R.id.fl_zc, notDemand(type));
    }

    /**
     * Returns true, which hides fl_zc, for every type except "xq". A null type is handled by
     * equals and also counts as not "xq".
     */
    private boolean notDemand(String type) {
        return !"xq".equals(type);
    }

    /**
     * Prefers the demand title and falls back to the record title when the demand title is null or
     * empty. For example, ("", "Refund") gives "Refund".
     */
    private String title(String demandTitle, String title) {
        return TextUtils.isEmpty(demandTitle) ? title : demandTitle;
    }
}
