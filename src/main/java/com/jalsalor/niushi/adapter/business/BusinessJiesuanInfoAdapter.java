/*
 * Builds one settlement line per demand participant, joining nickname, order number, settled price
 * and success time with *** separators into a single text view.
 */
package com.jalsalor.niushi.adapter.business;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

/**
 * B端的结算信息
 */
public class BusinessJiesuanInfoAdapter extends BaseQuickAdapter<DemandUserBean, BaseViewHolder> {
    public BusinessJiesuanInfoAdapter(List<DemandUserBean> data) {
        super(R.layout.item_business_jiesuan_info, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DemandUserBean demandUserBean) {

        final UserJianLiBean userJianLiBean = demandUserBean.getResumeInfo();
        final DemandBean demandBean = demandUserBean.getItem();

        // Unsettled entries show a zero amount instead of the demand's price.
        double price = demandBean.isSettlement() ? demandBean.getPrice() : 0D;
        String jsPrice = PriceUtils.getPriceWithRMB(price);

        // A null résumé leaves the first segment empty. For example, with nickname A, order number
        // 12 and a settled entry, the text reads A***ID12***, then the formatted price, ***, and
        // the success time.
        String info = (userJianLiBean == null ? "" : DataUtils.getSafeString(userJianLiBean.getNickname()))
                + "***ID" + demandBean.getOrdernum()
                + "***" + jsPrice
                + "***" + DataUtils.getSafeString(demandBean.getSuccessTime());

        baseViewHolder.setText(R.id.tv_jiesuan, info);
    }
}
