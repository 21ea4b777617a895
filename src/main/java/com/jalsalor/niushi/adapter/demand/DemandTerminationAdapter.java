/*
 * Renders termination rows in the shared after-sale layout. Title, time, education, city, company
 * and picture come from the list entry, while the price and termination status come from its child
 * demand. The status tag's text, text color and background are each picked from that status by a
 * helper. The tag's visibility also depends on the isReceive flag, which is set from outside.
 */
package com.jalsalor.niushi.adapter.demand;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandTerminationListBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class DemandTerminationAdapter extends BaseQuickAdapter<DemandTerminationListBean, BaseViewHolder> {

    //未申请
    private static final int UN_APPLY = 1;
    //申请中
    private static final int APPLYING = 2;
    //已同意
    private static final int ACCEPTED = 3;
    //已拒绝
    private static final int UN_ACCEPTED = 4;

    /**
     * When false, the status tag stays hidden on every row. setReceive does not refresh the list,
     * so a change shows only once rows are bound again.
     */
    private boolean isReceive;

    public DemandTerminationAdapter(List<DemandTerminationListBean> data) {
        super(R.layout.item_demand_after_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandTerminationListBean item) {

        final DemandBean demandChild = item.getItemUsers().getItem();
        final int status = demandChild.getTerminationStatus();

        // Example with isReceive true: status 2 shows an orange-red tag reading 去处理 in white,
        // while status 3 or 4 shows a gray tag with the common text color.
        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(demandChild.getPrice()))
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(item.getCreateTime()))
                .setText(R.id.tv_edu, item.getEduLimit())
                .setText(R.id.tv_address, item.getCityName())
                .setText(R.id.tv_company_name, item.getName())
                // 1未申请 不显示, 2申请 3 同意 4拒绝 额外显示一个状态
                .setGone(R.id.tv_status, !isReceive || status == UN_APPLY)
                .setText(R.id.tv_status, getStatus(status))
                .setTextColor(R.id.tv_status, ColorUtils.getColor(getColor(status)))
                .setBackgroundResource(R.id.tv_status, getBackgroundResource(status));

        PictureUtils.loadHeaderPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getImgurl()));
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    /**
     * Accepted and rejected share the gray shape; every other status, applying included, gets the
     * orange-red one.
     */
    private int getBackgroundResource(int status) {
        if (status == ACCEPTED || status == UN_ACCEPTED) {
            return R.drawable.shape_bg_gray_circle;
        } else {
            return R.drawable.shape_bg_theme_orange_red_circle;
        }
    }

    /**
     * Same split as the background: gray-shaped tags get the common text color, and the rest get
     * white text.
     */
    private int getColor(int status) {
        if (status == ACCEPTED || status == UN_ACCEPTED) {
            return R.color.txt_common_color;
        } else {
            return R.color.white;
        }
    }

    /**
     * Status 1 and unknown codes get empty text; for status 1 the tag is hidden anyway.
     */
    private String getStatus(int status) {
        if (status == APPLYING) {
            return "去处理";
        } else if (status == ACCEPTED) {
            return "已同意";
        } else if (status == UN_ACCEPTED) {
            return "已拒绝";
        } else {
            return "";
        }
    }
}
