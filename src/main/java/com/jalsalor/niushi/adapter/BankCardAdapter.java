/*
 * Shows each BankBean as a row with its card number formatted by DataUtils.getBankNum, its bank
 * name and a card-type label.
 */
package com.jalsalor.niushi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
    public BankCardAdapter(List<BankBean> data) {
        super(R.layout.item_bank_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        // The card-type label comes from getBankType using the literal "1", not a value read from
        // the item.
        helper.setText(R.id.tv_bank_num, DataUtils.getBankNum(item.getCardNum()))
                .setText(R.id.tv_bank_name, item.getBank())
                .setText(R.id.tv_bank_type, getBankType("1"));
    }

    /**
     * Returns the first label only when type equals "1" exactly. Any other value, null included,
     * gets the second label.
     */
    private String getBankType(String type) {
        return "1".equals(type) ? "储蓄卡" : "信用卡";
    }
}
