/*
 * Shows each demand's invoicing totals: the title, a one-line summary of the invoiced, pending and
 * not-yet-invoiced amounts taken from the demand's fpInfo, and an apply button that appears only
 * when some amount is still uninvoiced.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class BusinessDemandOrderInvoiceAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

    public BusinessDemandOrderInvoiceAdapter(List<DemandBean> data) {
        super(R.layout.item_business_order_demand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandBean item) {

        final DemandBean.FpInfoEntity fpInfo = item.getFpInfo();
        // Apply is offered only when invoice info is present and the uninvoiced amount is
        // positive; null info or a zero amount hides the button.
        final boolean showApply = fpInfo != null && fpInfo.getWkpprice() > 0;

        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_detail, getDetail(fpInfo))
                .setGone(R.id.tv_apply, !showApply);
    }

    /**
     * Joins the three amounts as "已开票:a,开票中:b,未开票:c", formatting each with PriceUtils.getPrice;
     * null info yields an empty string, so the row shows no detail.
     */
    private String getDetail(DemandBean.FpInfoEntity fpInfoEntity) {
        if (fpInfoEntity != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("已开票:");
            sb.append(PriceUtils.getPrice(fpInfoEntity.getYkpprice()));
            sb.append(",");
            sb.append("开票中:");
            sb.append(PriceUtils.getPrice(fpInfoEntity.getSqzprice()));
            sb.append(",");
            sb.append("未开票:");
            sb.append(PriceUtils.getPrice(fpInfoEntity.getWkpprice()));
            return sb.toString();
        } else {
            return "";
        }

    }
}
