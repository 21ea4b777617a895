/*
 * Binds DemandUserBean rows by unwrapping each into its DemandBean and showing its name, a
 * description built from its remark, and its price. A single-choice check icon tracks one selected
 * adapter position, and demands that DataUtils.demandCanTd rejects show a disabled icon.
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

public class UserRequestChildDemandListAdapter extends BaseQuickAdapter<DemandUserBean, BaseViewHolder> {

    /**
     * -1 means no row is selected, because no adapter position is negative.
     */
    private int selectedPos = -1;

    public UserRequestChildDemandListAdapter(List<DemandUserBean> data) {
        super(R.layout.item_user_request_demand_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandUserBean item) {
        DemandBean tempDemand = item.getItem();
        helper.setText(R.id.tv_name, tempDemand.getName())
                .setText(R.id.tv_demand_description, DataUtils.getChildDemandDescription(tempDemand.getRemark()))
                .setText(R.id.tv_price, PriceUtils.getPriceWithRMB(tempDemand.getPrice()))
                .setImageResource(R.id.img_check, getImageStatus(helper.getAdapterPosition(), tempDemand.getStatus()));
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * A full rebind is needed because the old and new selected rows must both refresh their icons.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    /**
     * An ineligible demand is disabled even at the selected position. Otherwise, a row is checked
     * only when its position equals selectedPos.
     */
    private int getImageStatus(int pos, int status) {
        if (!DataUtils.demandCanTd(status)) {
            return R.drawable.ic_menu_disable;
        }
        return selectedPos == pos ? R.drawable.ic_menu_checked : R.drawable.ic_menu_uncheck;
    }
}
