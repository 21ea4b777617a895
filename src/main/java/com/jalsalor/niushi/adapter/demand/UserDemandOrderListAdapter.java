/*
 * Binds the user's demand orders. The status, ys flag, price and action controls come from the
 * child demand that DataUtils.userGetChildDemand extracts from each row, while the title, time,
 * education, city, company and image come from the parent item. Status 3 shows the in-progress
 * area and the cancel action. Status 4 shows the finished frame and, until the work is evaluated,
 * the evaluation entry. The resubmit control and both progress labels are hidden on every row.
 */
package com.jalsalor.niushi.adapter.demand;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class UserDemandOrderListAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

    public UserDemandOrderListAdapter(List<DemandBean> data) {
        super(R.layout.item_user_demand_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandBean item) {
        DemandBean childDemand = DataUtils.userGetChildDemand(item);
        // Status and ys are read once from the child demand and drive every visibility flag below.
        final int status = childDemand.getStatus();
        final int ys = childDemand.getYs();

        // When ys is 2, the child's getGetPrice value replaces getPrice in the price text.
        boolean isAjd = ys == 2;
        // The evaluation entry appears only for a completed child (status 4) whose isWorkPj is
        // still false.
        boolean showWorkEval = childDemand.getStatus() == 4 && !childDemand.isWorkPj();
        boolean showYsResult = DataUtils.showYsResult(ys);
        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(isAjd ? childDemand.getGetPrice() : childDemand.getPrice()))
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(item.getCreateTime()))
                .setText(R.id.tv_edu, item.getEduLimit())
                .setText(R.id.tv_address, item.getCityName())
                .setText(R.id.tv_company_name, item.getName())
                .setText(R.id.tv_status, getStrStatus(status))
                .setGone(R.id.tv_work_eval, !showWorkEval)                  //作品验收
                .setGone(R.id.tv_ys_result, !showYsResult)                  //验收结果
                .setGone(R.id.fl_order_finish, status != 4)
                .setGone(R.id.ll_work_processing, status != 3)
                .setGone(R.id.tv_work_resubmit, true)                    //进行中：重新提交
                .setGone(R.id.tv_work_submit, !showWorkSubmit(DataUtils.userGetChildDemand(item))) //进行中：提出成品
                .setGone(R.id.tv_work_cancel, status != 3) //进行中：取消需求
                .setGone(R.id.tv_work_progress_processing, true)
                .setGone(R.id.tv_work_progress_finish, true)
        ;

        ImageView imageView = helper.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imageView, DataUtils.fullUrl(item.getImgurl()));
    }

    /**
     * Returns true only for status 3 with ys 0 or 3: ys 3 with status 3 shows submit, while ys 2
     * hides it. A null item leaves ys at -1, so the condition fails before getStatus is reached
     * and the result is false.
     */
    private boolean showWorkSubmit(DemandBean item) {
        int ys = -1;
        if (item != null) {
            ys = item.getYs();
        }
        return (ys == 0 || ys == 3) && item.getStatus() == 3;
    }

    /**
     * Status labels: 0 awaiting payment, 1 or 2 waiting for merchant confirmation, 3 in progress,
     * 4 completed. Any other value, negatives included, falls through to expired.
     */
    private String getStrStatus(int status) {
        if (status == 0) {
            return "待支付";
        }
        if (status == 1
                || status == 2) {
            return "等待商家确认";
        }
        if (status == 3) {
            return "进行中";
        }
        if (status == 4) {
            return "已完成";
        }
        return "已失效";
    }
}
