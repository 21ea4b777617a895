/*
 * Lists invoice application records, prefixing the invoice title and amount with fixed labels and
 * turning the numeric status into its display text.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.InvoiceDetailBean;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class BusinessInvoiceApplyRecordAdapter extends BaseQuickAdapter<InvoiceDetailBean, BaseViewHolder> {

    public BusinessInvoiceApplyRecordAdapter(List<InvoiceDetailBean> data) {
        super(R.layout.item_business_invoice_apply_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceDetailBean item) {
        helper.setText(R.id.tv_invoice_title, "发票抬头：" + item.getTitle())
                .setText(R.id.tv_invoice_price, "开票金额：" + PriceUtils.getPrice(item.getPrice()))
                .setText(R.id.tv_apply_status, getInvoiceStatus(item.getStatus()));
    }

    /**
     * Maps status 1 to applying, 2 to the download prompt and 3 to failed. Any other value,
     * including 0 or an unknown code, reads as not yet applied.
     */
    private String getInvoiceStatus(int fpStatus) {
        if (fpStatus == 2) {
            return "下载发票";
        } else if (fpStatus == 1) {
            return "发票申请中";
        } else if (fpStatus == 3) {
            return "开票失败";
        } else {
            return "未申请";
        }
    }
}
