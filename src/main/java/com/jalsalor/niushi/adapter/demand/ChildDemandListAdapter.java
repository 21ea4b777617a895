/*
 * Shows the child demands of a parent: each row takes the DemandBean wrapped in a DemandUserBean
 * and displays its name and its price with the currency mark.
 */
package com.jalsalor.niushi.adapter.demand;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class ChildDemandListAdapter extends BaseQuickAdapter<DemandUserBean, BaseViewHolder> {

    public ChildDemandListAdapter(List<DemandUserBean> data) {
        super(R.layout.item_demand_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandUserBean item) {

        // The wrapped item is dereferenced directly, so every entry must carry a non-null child
        // demand.
        final DemandBean childDemand = item.getItem();

        helper.setText(R.id.tv_name, childDemand.getName())
                .setText(R.id.tv_price, PriceUtils.getPriceWithRMB(childDemand.getPrice()));

    }
}
