/*
 * Binds each user taking part in a demand to a row with the user's nickname, the order number and
 * action buttons. The visibility of those buttons depends on the status, ys value, delay flag and
 * pj flag of the nested DemandBean.
 */
package com.jalsalor.niushi.adapter.business;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;

import java.util.List;

/**
 * B端需求的用户列表
 */
public class BusinessDemandUsersAdapter extends BaseQuickAdapter<DemandUserBean, BaseViewHolder> {
    public BusinessDemandUsersAdapter(List<DemandUserBean> data) {
        super(R.layout.item_business_users, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DemandUserBean demandUserBean) {

        final UserJianLiBean userJianLiBean = demandUserBean.getResumeInfo();
        // getItem must return a non-null bean because its fields are read unconditionally, while
        // the résumé may be null and then yields an empty name.
        final DemandBean demandBean = demandUserBean.getItem();
        final int demandStatus = demandBean.getStatus();
        final int ysStatus = demandBean.getYs();
        final boolean delay = demandBean.isDelay();
        final boolean pj = demandBean.isPj();

        // Status values 0, 1, 2, 4 and 5 set this flag, and tv_ts below is hidden when it is true,
        // so that button appears only for other statuses, such as 3.
        final boolean showTs = demandStatus == 0 || demandStatus == 1 || demandStatus == 5
                || demandStatus == 2 || demandStatus == 4;
        final boolean showPj = ysStatus == 2;

        // tv_pj appears only when ys is 2 and reads view-rating if pj is set, otherwise rate.
        // tv_zz appears only at status 3, and tv_apply_delay only when delay is set.
        baseViewHolder.setText(R.id.tv_user_name, userJianLiBean == null ? "" : userJianLiBean.getNickname())
                .setText(R.id.tv_user_id, "ID" + demandBean.getOrdernum())
                .setGone(R.id.tv_pj, !showPj)
                .setText(R.id.tv_pj, pj ? "查看评价" : "评价")
                .setGone(R.id.tv_apply_delay, !delay)
                .setGone(R.id.tv_ts, showTs)
                .setGone(R.id.tv_zz, demandStatus != 3);
    }

    private String getInvoiceStatus(int fpStatus) {
        if (fpStatus == 2) {
            return "查看发票";
        } else if (fpStatus == 1){
            return "发票申请中";
        } else if (fpStatus == 3) {
            return "申请失败";
        } else {
            return "未申请";
        }
    }
}
