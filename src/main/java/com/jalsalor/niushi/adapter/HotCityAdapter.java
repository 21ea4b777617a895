/*
 * Renders HotCityBean city names as single-select chips. The chip at selectPos uses the
 * highlighted colors and background, and setSelectPos moves that highlight and rebinds every row.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.addres.HotCityBean;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<HotCityBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first hot city is shown as selected initially.
     */
    private int selectPos = 0;

    public HotCityAdapter(List<HotCityBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCityBean item) {
        boolean selected = helper.getAdapterPosition() == selectPos;
        // Selection is decided by position, not by city identity. If the list is reordered or
        // replaced, the highlight stays on the same index.
        helper.setText(R.id.tv_xueli, item.getCityName())
                .setTextColor(R.id.tv_xueli, selected ? ColorUtils.getColor(R.color.white)
                        : ColorUtils.getColor(R.color.txt_gray64_color))
                .setBackgroundResource(R.id.tv_xueli, selected
                        ? R.drawable.shape_bg_round_theme_orange_red_corner6
                        : R.drawable.shape_bg_border_corner6_gray);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // The stored index is not range-checked. A full refresh clears the old highlight and
        // applies the new one.
        notifyDataSetChanged();
    }
}
