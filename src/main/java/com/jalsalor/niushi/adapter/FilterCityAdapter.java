/*
 * Renders AddressBean names as filter chips. The chip at selectPos gets white text on the
 * orange-red rounded background, and every other chip gets gray text with a gray border.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.addres.AddressBean;

import java.util.List;

public class FilterCityAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Starts at -1, which matches no bound position, so no chip is highlighted until setSelectPos
     * is called.
     */
    private int selectPos = -1;

    public FilterCityAdapter(List<AddressBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        boolean selected = helper.getAdapterPosition() == selectPos;
        helper.setText(R.id.tv_xueli, item.getName())
                .setTextColor(R.id.tv_xueli, selected ? ColorUtils.getColor(R.color.white) : ColorUtils.getColor(R.color.txt_gray64_color))
                .setBackgroundResource(R.id.tv_xueli, selected ? R.drawable.shape_bg_round_theme_orange_red_corner6 : R.drawable.shape_bg_border_corner6_gray);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // The value is stored without a range check. A full rebind clears the old highlight and
        // draws the new one.
        notifyDataSetChanged();
    }
}
