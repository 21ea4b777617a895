/*
 * Binds withdrawal records to item_withdraw rows, showing the RMB amount, the transaction time and
 * a status label mapped from the numeric status code by getWithdrawStatus.
 */
package com.jalsalor.niushi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.WithdrawBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawBean, BaseViewHolder> {

    public WithdrawDetailAdapter(List<WithdrawBean> data) {
        super(R.layout.item_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithdrawBean withdrawBean) {

        baseViewHolder.setText(R.id.tv_price, PriceUtils.getPriceWithRMB(withdrawBean.getPrice()))
                .setText(R.id.tv_date, "交易时间：" + DataUtils.getSafeString(withdrawBean.getCreateTime()))
                .setText(R.id.tv_type, getWithdrawStatus(withdrawBean.getStatus()));
    }

    /**
     * Maps the status code to a label: 2 is approved, 3 is transferred and 4 is rejected. Every
     * other value, such as 0, 1 or an unknown code, falls through to the pending-application
     * label.
     */
    private String getWithdrawStatus(int status) {
        if (status == 2) {
            return "已通过";
        } else if (status == 3) {
            return "已转账";
        } else if (status == 4) {
            return "被拒";
        }
        return "申请中";
    }
}
