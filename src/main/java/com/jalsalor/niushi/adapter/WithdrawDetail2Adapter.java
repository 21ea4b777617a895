/*
 * Binds each wallet income record to an item_withdraw row, showing the amount with an income
 * label, the settlement time and the record's title.
 */
package com.jalsalor.niushi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.wallet.UserWithdrawDetailEntity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class WithdrawDetail2Adapter extends BaseQuickAdapter<UserWithdrawDetailEntity, BaseViewHolder> {

    public WithdrawDetail2Adapter(List<UserWithdrawDetailEntity> data) {
        super(R.layout.item_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserWithdrawDetailEntity withdrawBean) {

        // PriceUtils formats the price as RMB and DataUtils.getSafeString wraps the time before
        // each gets its fixed label; the title is shown with no prefix.
        baseViewHolder.setText(R.id.tv_price, "收入: " + PriceUtils.getPriceWithRMB(withdrawBean.getGetPrice()))
                .setText(R.id.tv_date, "结算时间: " + DataUtils.getSafeString(withdrawBean.getCreateTime()))
                .setText(R.id.tv_type, withdrawBean.getTitle());
    }
}
