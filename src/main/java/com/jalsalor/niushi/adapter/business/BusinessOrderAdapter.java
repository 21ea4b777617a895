/*
 * Binds the business side's published demand orders to rows showing picture, status label, title,
 * city, education limit, company name, publish time and total price. convert fills the texts and
 * toggles the settlement-detail and finish buttons. It then calls unPay, which sets the cancel and
 * pay buttons from the same status code.
 */
package com.jalsalor.niushi.adapter.business;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

/**
 * B端的我发布的订单
 */
public class BusinessOrderAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {
    public BusinessOrderAdapter(List<DemandBean> data) {
        super(R.layout.item_business_order, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DemandBean demandBean) {

        final int orderStatus = demandBean.getStatus();
        final List<DemandUserBean> demandUsers = demandBean.getItemUsers();

        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imgPic, DataUtils.fullUrl(demandBean.getImgurl()));

        // The settlement-detail button is hidden when the order's participant list is null or
        // empty, and the finish button shows only at status 3.
        baseViewHolder.setText(R.id.tv_status, DataUtils.getOrderStatus(orderStatus))
                .setText(R.id.tv_demand_title, demandBean.getTitle())
                .setText(R.id.tv_address, demandBean.getCityName())
                .setText(R.id.tv_edu, demandBean.getEduLimit())
                .setText(R.id.tv_company_name, demandBean.getName())
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()))
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(demandBean.getTotalPrice()))
                .setGone(R.id.tv_order_js_detail, demandUsers == null || demandUsers.size() < 1)
                .setGone(R.id.tv_order_over, orderStatus != 3);

        // Runs on every bind because row holders are reused. Each branch sets both buttons
        // explicitly, so a row last bound to an unpaid order does not keep its buttons for a paid
        // one.
        unPay(baseViewHolder, orderStatus);
    }

    /**
     * Status 0 makes cancel and pay visible. Any other status removes both from the layout as GONE
     * instead of leaving blank space.
     */
    private void unPay(BaseViewHolder baseViewHolder, int orderStatus) {

        // 未支付状态才能取消订单 0、待支付
        if (orderStatus == 0) {
            baseViewHolder.setVisible(R.id.tv_order_cancel, true);
            baseViewHolder.setVisible(R.id.tv_order_pay, true);
        } else {
            baseViewHolder.setGone(R.id.tv_order_cancel, true);
            baseViewHolder.setGone(R.id.tv_order_pay, true);
        }
    }
}
