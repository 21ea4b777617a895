/*
 * Binds demand rows to a single-choice list. Each row shows the title, the price with a currency
 * prefix, the publish time, the education limit, the city, the company name and logo, and a check
 * icon. setSelectedPos stores one adapter position and rebinds every row, so convert recomputes
 * each icon from that stored position. Rows whose status fails DataUtils.demandCanTd always get
 * the disabled icon, whatever is selected.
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

public class Send2UserDemandListAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

    /**
     * Adapter position of the chosen row; -1 matches no position, so every eligible row starts
     * unchecked.
     */
    private int selectedPos = -1;

    public Send2UserDemandListAdapter(List<DemandBean> data) {
        super(R.layout.item_send_2_user_demand_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandBean item) {
        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_demand_price, PriceUtils.getPriceWithRMB(item.getPrice()))
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(item.getCreateTime()))
                .setText(R.id.tv_edu, item.getEduLimit())
                .setText(R.id.tv_address, item.getCityName())
                .setImageResource(R.id.img_check, getImageStatus(helper.getAdapterPosition(), item.getStatus()))
                .setText(R.id.tv_company_name, item.getName());

        ImageView imageView = helper.getView(R.id.img_pic);
        PictureUtils.loadHeaderPicture(imageView, DataUtils.fullUrl(item.getImgurl()));
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so both the previously selected row and the new one
     * redraw their icons.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    /**
     * Eligibility is checked before selection. With selectedPos 2, an eligible row 2 gets the
     * checked icon, an eligible row 3 gets unchecked, and an ineligible row 2 gets disabled.
     */
    private int getImageStatus(int pos, int status) {
        if (!DataUtils.demandCanTd(status)) {
            return R.drawable.ic_menu_disable;
        }
        return selectedPos == pos ? R.drawable.ic_menu_checked : R.drawable.ic_menu_uncheck;
    }
}
