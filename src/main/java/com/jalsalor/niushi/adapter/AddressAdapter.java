/*
 * Binds AddressBean items into a selectable list where the row whose adapter position equals
 * selectPos shows a divider and a darker background. setSelectPos moves the highlight by storing
 * the new index and rebinding every row.
 */
package com.jalsalor.niushi.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.addres.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectPos = 0;

    public AddressAdapter(List<AddressBean> data) {
        super(R.layout.item_address_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        boolean isSelected = helper.getAdapterPosition() == selectPos;
        // The divider is visible only on the selected row. An item whose id is -1 shows a fixed
        // label instead of its own name.
        helper.setGone(R.id.v_line, !isSelected)
                .setBackgroundColor(R.id.tv_name, ColorUtils.string2Int(isSelected ?
                        "#E2E2E2" : "#F3F3F3"))
                .setText(R.id.tv_name, item.getId() == -1 ? "常用" : item.getName());
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // A full rebind is needed so the previously highlighted row also loses its divider and
        // darker color.
        notifyDataSetChanged();
    }
}
