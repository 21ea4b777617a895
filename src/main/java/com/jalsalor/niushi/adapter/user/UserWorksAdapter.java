/*
 * Binds UserWorkBean jobs to rows of the item_user_work layout. Each row shows two progress bars,
 * one for work and one for time, and a status text. An overdue label with its own text and colour
 * appears when the item is overdue. The order status and the overdue status pass through three
 * private helpers. They choose the status text, the overdue label, and whether the apply-for-delay
 * button shows.
 */
package com.jalsalor.niushi.adapter.user;

import android.widget.ProgressBar;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.UserWorkBean;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class UserWorksAdapter extends BaseQuickAdapter<UserWorkBean, BaseViewHolder> {

    public UserWorksAdapter(List<UserWorkBean> data) {
        super(R.layout.item_user_work, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserWorkBean item) {

//        订单状态 4：需求完成

        boolean overdue = item.isOverdue();
        // An order status of 4 means the job is done, which is why each helper treats 4 on its
        // own.
        int orderStatus = item.getStatus();

//        延期状态 1：延期申请中 2：已延期
        ProgressBar pgProgress = baseViewHolder.getView(R.id.pg_work_progress);
        ProgressBar pgTimeProgress = baseViewHolder.getView(R.id.pg_work_time_progress);
        // The casts drop the fraction: a progress of 42.9 shows as 42 on both the bar and the
        // percentage label.
        pgProgress.setProgress((int) item.getProcess());
        pgTimeProgress.setProgress((int) item.getTimeProcess());
        // The overdue label text is set even when the label is hidden. Its colour is a fixed brown
        // when overdue and the common text colour otherwise.
        baseViewHolder.setText(R.id.tv_demand_title, item.getTitle())
            .setText(R.id.tv_company_name, item.getName())
            .setText(R.id.tv_price, PriceUtils.getPriceWithRMB(item.getSuccessPrice()))
            .setText(R.id.tv_work_status,getStrStatus(orderStatus))
            .setVisible(R.id.tv_overdue, overdue)
            .setText(R.id.tv_overdue, getOverdueStatus(orderStatus, item.getOverdueStatus()))
            .setTextColor(R.id.tv_overdue, overdue ?
                ColorUtils.string2Int("#A0522D")
                : ColorUtils.getColor(R.color.txt_common_color))
            .setVisible(R.id.tv_apply_delay, showOverdueApply(overdue, orderStatus, item.getOverdueStatus()))
            .setText(R.id.tv_work_progress, "工作进度（" + (int) item.getProcess() + "%）")
            .setText(R.id.tv_work_time_progress, "时间进度（" + (int) item.getTimeProcess() + "%）");
    }

    /**
     * A finished order (status 4) always reads "逾期" (overdue). Otherwise, overdue status 1 reads
     * as "delay requested", 2 as "delayed", and any other value falls back to "逾期".
     */
    private String getOverdueStatus(int orderStatus, int overdueStatus) {
        if(orderStatus==4){
            return "逾期";
        }

        if(overdueStatus == 1){
            return "延期申请中";
        }else if(overdueStatus ==2){
            return "已延期";
        }
        else  {
            return "逾期";
        }
    }
    /**
     * Only status 4 maps to "已完成" (done); every other value shows "进行中" (in progress).
     */
    private String getStrStatus(int orderStatus){
        if(orderStatus ==4){
            return "已完成";
        }else {
            return "进行中";
        }
    }
    /**
     * Shows the delay button only for an unfinished, overdue job whose overdue status is 0 or 3;
     * for example, overdue with status 1 or 2 returns false.
     */
    private boolean showOverdueApply(boolean overdue, int orderStatus, int overdueStatus) {
        if(orderStatus == 4)return false;

        return overdue && (overdueStatus == 0 || overdueStatus == 3);
    }
}
