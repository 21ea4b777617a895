/*
 * Binds industry names into a list whose delete icon is shown or hidden for all rows by one
 * constructor flag.
 */
package com.jalsalor.niushi.adapter.jianli;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.UserIndustryBean;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<UserIndustryBean, BaseViewHolder> {

    private final boolean showRemove;

    public IndustryAdapter(boolean showRemove, List<UserIndustryBean> data) {
        super(R.layout.item_jianli_industry, data);
        this.showRemove = showRemove;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserIndustryBean item) {
        helper.setText(R.id.tv_data, item.getName());
        // setVisible makes the icon invisible rather than gone, so it still keeps its space in the
        // row.
        helper.setVisible(R.id.img_del, showRemove);
    }
}
