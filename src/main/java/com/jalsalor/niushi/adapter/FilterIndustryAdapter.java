/*
 * Renders IndustryBean options as single-select filter chips. The chip at selectPos is
 * highlighted, and setSelectPos moves the highlight by storing the index and rebinding all rows.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.IndustryBean;

import java.util.List;

public class FilterIndustryAdapter extends BaseQuickAdapter<IndustryBean, BaseViewHolder> {

    /**
     * Defaults to the first row, which is selected from the start.
     */
    private int selectPos = 0;

    public FilterIndustryAdapter(List<IndustryBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        boolean selected = helper.getAdapterPosition() == selectPos;
        // Id 0 is treated as the unrestricted choice and shows the condition_ignore string
        // resource instead of the industry name. The chip styling then follows the selected flag:
        // white on orange-red when selected, gray on a bordered background otherwise.
        helper.setText(R.id.tv_xueli, item.getId() == 0 ? StringUtils.getString(R.string.condition_ignore) : item.getName())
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
        // Rebinding every row is what removes the highlight from the chip that was selected
        // before.
        notifyDataSetChanged();
    }

}
