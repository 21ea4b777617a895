/*
 * Shows each InvoiceTTBean as one text block of three labeled lines: invoice type, title name and
 * credit code.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.InvoiceTTBean;

import java.util.List;

public class InvoiceTtAdapter extends BaseQuickAdapter<InvoiceTTBean, BaseViewHolder> {
    public InvoiceTtAdapter(List<InvoiceTTBean> data) {
        super(R.layout.item_invoice_tt, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceTTBean item) {
        helper.setText(R.id.tv_tt, getInfo(item));
    }

    /**
     * Builds the text with newline separators. Fields are appended as-is, so a null title or code
     * shows up as the text "null".
     */
    private String getInfo(InvoiceTTBean item) {
        StringBuilder sb = new StringBuilder();
        sb.append("发票类型: ")
                .append(getFpType(item.getType()))
                .append("\n")
                .append("抬头名称: ")
                .append(item.getTitle())
                .append("\n")
                .append("信用代码: ")
                .append(item.getSh());
        return sb.toString();
    }

    private String getFpType(int type) {
        // Type 1 maps to the fp_type1 string resource. Every other value, including 0, maps to
        // fp_type2.
        return StringUtils.getString(type == 1 ? R.string.fp_type1 : R.string.fp_type2);
    }
}
