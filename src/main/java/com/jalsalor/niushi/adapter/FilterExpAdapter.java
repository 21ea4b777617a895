/*
 * Renders ExpEntity options as filter chips with single selection tracked by position. The chip at
 * selectPos is drawn highlighted, and setSelectPos moves the highlight by rebinding every row.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.common.ExpEntity;

import java.util.List;

public class FilterExpAdapter extends BaseQuickAdapter<ExpEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first option is selected by default. That option is usually the id-0
     * entry labeled as "any".
     */
    private int selectPos = 0;

    public FilterExpAdapter(List<ExpEntity> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpEntity item) {
        boolean selected = helper.getAdapterPosition() == selectPos;
        // An entity with id 0 shows a fixed catch-all label instead of its name. Selected chips
        // get white text and the orange-red background, and others get gray text and a border.
        helper.setText(R.id.tv_xueli, item.getId() == 0 ? "不限" : item.getName())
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
        // There is no bounds check. An index past the end simply highlights nothing.
        notifyDataSetChanged();
    }
}
