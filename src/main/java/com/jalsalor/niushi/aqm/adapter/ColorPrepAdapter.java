/*
 * Shows colour choices as chips and marks at most one as selected by swapping its background
 * drawable.
 */
package com.jalsalor.niushi.aqm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;

import java.util.List;

public class ColorPrepAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 selects nothing. The setter only stores the index, so the caller must refresh the old and
     * new rows to redraw them.
     */
    private int selectedPos = -1;

    public ColorPrepAdapter(List<String> colors) {
        super(R.layout.item_color_prep, colors);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The unselected background is set on every bind, so a recycled holder drops a previous
        // highlight.
        int resId = R.drawable.shape_bg_amq_unselected_gray;

        if (holder.getAdapterPosition() == selectedPos) {
            resId = R.drawable.shape_bg_amq_selected_gray;
        }
        holder.setText(R.id.tv_color, item)
                .setBackgroundResource(R.id.tv_color, resId);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }
}
