/*
 * Binds UserRecordEntity income records to rows of the item_user_in_out_detail layout. Each row
 * shows the business name, a summary of total, withdrawn and withdrawable amounts, and a withdraw
 * button. canWithDraw decides whether that button is enabled and which background it gets.
 */
package com.jalsalor.niushi.adapter.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.wallet.UserRecordEntity;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class UserRecordDetailAdapter extends BaseQuickAdapter<UserRecordEntity, BaseViewHolder> {

    public UserRecordDetailAdapter(List<UserRecordEntity> dataList) {
        super(R.layout.item_user_in_out_detail, dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserRecordEntity recordBean) {

        // canWithDraw is called once for the background and once for the enabled state; both use
        // the same record, so the button looks disabled exactly when it is disabled.
        baseViewHolder.setText(R.id.tv_demand_title, recordBean.getBusinessName())
                .setText(R.id.tv_detail, getDetail(recordBean))
                .setBackgroundResource(R.id.tv_withdraw, canWithDraw(recordBean) ? R.drawable.shape_theme_orange_red_circle : R.drawable.shape_bg_blackc5_circle)
                .setEnabled(R.id.tv_withdraw, canWithDraw(recordBean));
    }

    /**
     * True only while the withdrawn total tx is below price: price 100, tx 30 gives true, while tx
     * 100 gives false.
     */
    private boolean canWithDraw(UserRecordEntity recordBean) {
        return recordBean.getTx() < recordBean.getPrice();
    }

    /**
     * The withdrawable part is price minus tx: price 100 and tx 30 give 70, and each amount is
     * formatted by PriceUtils.getPrice.
     */
    private String getDetail(UserRecordEntity recordBean) {
        double price = recordBean.getPrice();
        double tx = recordBean.getTx();
        return "总收入:" + PriceUtils.getPrice(price) +
                ",已提现:" + PriceUtils.getPrice(tx) +
                ",可提现:" + PriceUtils.getPrice(price - tx);
    }
}
