/*
 * Lets the user pick one child demand. Each row shows the child's name and price, plus a check
 * icon that reflects two things: whether that child's status passes DataUtils.demandCanTd, and
 * whether its position equals selectedPos.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class Send2UserChildDemandListAdapter extends BaseQuickAdapter<DemandUserBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected; the value is not checked against the list size.
     */
    private int selectedPos = -1;

    public Send2UserChildDemandListAdapter(List<DemandUserBean> data) {
        super(R.layout.item_send_2_user_demand_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandUserBean item) {

        final DemandBean childDemand = item.getItem();

        helper.setText(R.id.tv_name, childDemand.getName())
                .setText(R.id.tv_price, PriceUtils.getPriceWithRMB(childDemand.getPrice()))
                .setImageResource(R.id.img_check, getImageStatus(helper.getAdapterPosition(), childDemand.getStatus()));

    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Redraws every row so that both the old and the new selection update.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    /**
     * A status that fails demandCanTd always shows the disabled icon, even at the selected
     * position; only eligible rows show checked or unchecked.
     */
    private int getImageStatus(int position, int status) {
        if (!DataUtils.demandCanTd(status)) {
            return R.drawable.ic_menu_disable;
        } else {
            return selectedPos == position ? R.drawable.ic_menu_checked : R.drawable.ic_menu_uncheck;
        }
    }

}
