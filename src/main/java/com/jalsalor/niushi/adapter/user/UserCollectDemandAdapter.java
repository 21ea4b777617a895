/*
 * Binds saved DemandBean items to rows of the item_user_collect_demand layout, showing title,
 * price, publish time, education limit, city, company name and picture. A single showCheck flag
 * switches a selection mode: while it is on, each row shows a check icon that reflects that item's
 * checked state. Turning the mode on or off through setShowCheck clears every item's checked
 * state.
 */
package com.jalsalor.niushi.adapter.user;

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

public class UserCollectDemandAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {
    public UserCollectDemandAdapter(List<DemandBean> data) {
        super(R.layout.item_user_collect_demand, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DemandBean demandBean) {

        // setGone hides img_check entirely, not just visually, when showCheck is false. The
        // checked or unchecked drawable is still set on every bind, so a row shows the item's
        // current state as soon as the mode turns on.
        baseViewHolder.setText(R.id.tv_demand_title, demandBean.getTitle())
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(demandBean.getPrice()))
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()))
                .setText(R.id.tv_edu, demandBean.getEduLimit())
                .setText(R.id.tv_address, demandBean.getCityName())
                .setText(R.id.tv_company_name, demandBean.getName())
                .setGone(R.id.img_check,  !showCheck)
                .setImageResource(R.id.img_check, demandBean.isChecked()? R.drawable.ic_menu_checked:R.drawable.ic_menu_uncheck);


        ImageView imgPic = baseViewHolder.getView(R.id.img_pic);

        PictureUtils.loadHeaderPicture(imgPic, DataUtils.fullUrl(demandBean.getImgurl()));
    }

    /**
     * Starts false, so check icons are hidden until setShowCheck(true) is called.
     */
    private boolean showCheck;

    public boolean isShowCheck() {
        return showCheck;
    }

    /**
     * The new flag and the cleared checks only appear on screen after the rows are bound again.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        List<DemandBean> data = getData();
        // The null check lets this run even when no data list is present; an empty list just skips
        // the loop.
        if (null != data) {
            for (DemandBean demand:data) {
                demand.setChecked(false);
            }
        }
    }
}
