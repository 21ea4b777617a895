/*
 * Lists IndustryBean names with a single highlighted row at selectPos. Unlike the filter adapters,
 * setSelectPos only accepts an index that exists in the current data.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.IndustryBean;

import java.util.List;

public class IndustrySelectDataAdapter extends BaseQuickAdapter<IndustryBean, BaseViewHolder> {

    /**
     * Starts at -1, meaning no row is highlighted until a valid index is set.
     */
    private int selectPos = -1;

    public IndustrySelectDataAdapter(List<IndustryBean> data) {
        super(R.layout.item_select_data_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        // The selected row gets a fixed darker gray background, and every other row gets the
        // line_background_color resource.
        helper.setText(R.id.tv_data, item.getName())
                .setBackgroundColor(R.id.tv_data,
                        selectPos == helper.getAdapterPosition() ?
                                ColorUtils.string2Int("#E2E2E2") :
                                ColorUtils.getColor(R.color.line_background_color));
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        List<IndustryBean> data = getData();
        // Accepts only 0 to size-1. With 3 items, 2 is taken but 3 or -1 is ignored. On an empty
        // list every value is ignored, and once a row is chosen, -1 cannot clear the selection.
        if (!(selectPos < 0 || selectPos > data.size() - 1)) {
            this.selectPos = selectPos;
            notifyDataSetChanged();
        }
    }
}
