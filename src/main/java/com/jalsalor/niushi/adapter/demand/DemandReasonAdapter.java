/*
 * Lists cancel reasons as a single-choice menu: the row whose adapter position equals checkPos
 * shows the checked icon, and every other row shows the unchecked one.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandCancelReasonBean;

import java.util.List;

public class DemandReasonAdapter extends BaseQuickAdapter<DemandCancelReasonBean, BaseViewHolder> {

    /**
     * -1 means no reason has been chosen yet.
     */
    private int checkPos = -1;

    public DemandReasonAdapter(List<DemandCancelReasonBean> data) {
        super(R.layout.item_demand_cancel_reason, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandCancelReasonBean item) {

        helper.setText(R.id.tv_content, item.getContent())
                .setImageResource(R.id.img_check, helper.getAdapterPosition() == checkPos ?
                        R.drawable.ic_menu_checked : R.drawable.ic_menu_uncheck);
    }

    public int getCheckPos() {
        return checkPos;
    }

    /**
     * Negative values are ignored, so once a reason is chosen the choice can be moved but not
     * cleared. A valid value redraws every row to move the check mark.
     */
    public void setCheckPos(int checkPos) {
        if (checkPos < 0) return;
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }
}
