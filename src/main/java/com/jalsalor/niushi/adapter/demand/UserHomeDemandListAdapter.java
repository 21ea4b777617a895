/*
 * Binds the user's published demands. The price shows avgPrice with a currency prefix and a "起"
 * suffix. tv_modify is a status-driven action: close for status 1, modify for status 0 or 5,
 * hidden for every other status. hideModify and txtModify use the same status sets, so a visible
 * tv_modify always has non-empty text.
 */
package com.jalsalor.niushi.adapter.demand;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class UserHomeDemandListAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

    /**
     * When false, tv_modify is hidden on every row regardless of status.
     */
    private final boolean showMenu;

    public UserHomeDemandListAdapter(List<DemandBean> data, boolean showMenu) {
        super(R.layout.item_user_home_demand_list, data);
        this.showMenu = showMenu;
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandBean item) {
        final int status = item.getStatus();
        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(item.getAvgPrice()) + "起")
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(item.getCreateTime()))
                .setText(R.id.tv_edu, item.getEduLimit())
                .setText(R.id.tv_address, item.getCityName())
                .setGone(R.id.tv_modify, hideModify(status))
                .setText(R.id.tv_company_name, item.getName())
                .setText(R.id.tv_modify, txtModify(status))
        ;

        ImageView imageView = helper.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imageView, DataUtils.fullUrl(item.getImgurl()));
    }

    /**
     * The control is visible only when showMenu is true and status is 0, 1 or 5. Status 5 shows it
     * and status 3 hides it.
     */
    private boolean hideModify(int status) {
        if (!showMenu) {
            return true;
        }
        return !(status == 0
                || status == 1
                || status == 5);
    }

    /**
     * The empty string for other statuses is only ever set on a view that hideModify has already
     * hidden.
     */
    private String txtModify(int status) {
        if (status == 1) {
            return StringUtils.getString(R.string.demand_close);
        }
        if (status == 0
                || status == 5) {
            return StringUtils.getString(R.string.demand_modify);
        }
        return "";
    }
}
