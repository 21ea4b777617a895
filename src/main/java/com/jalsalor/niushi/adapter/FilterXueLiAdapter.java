/*
 * Renders XueLiBean options as single-select filter chips. The chip whose position equals
 * selectPos is highlighted, and setSelectPos changes it by storing the index and rebinding all
 * rows.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.XueLiBean;

import java.util.List;

public class FilterXueLiAdapter extends BaseQuickAdapter<XueLiBean, BaseViewHolder> {

    /**
     * Defaults to position 0, so the first option is selected before the user chooses.
     */
    private int selectPos = 0;

    public FilterXueLiAdapter(List<XueLiBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XueLiBean item) {
        boolean selected = helper.getAdapterPosition() == selectPos;
        // Id 0 shows a fixed catch-all label in place of the item name. Selected chips get white
        // text on the orange-red shape, and all others get gray text on the bordered gray shape.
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
        // The index is not validated. An out-of-range value leaves every chip unhighlighted after
        // the rebind.
        notifyDataSetChanged();
    }
}
