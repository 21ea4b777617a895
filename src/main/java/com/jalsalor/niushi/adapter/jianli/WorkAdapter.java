/*
 * Binds work experience entries as a full-date range, the company name and position, and a
 * description block.
 */
package com.jalsalor.niushi.adapter.jianli;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.WorkExperienceBean;
import com.jalsalor.niushi.utils.DateUtils;

import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<WorkExperienceBean, BaseViewHolder> {

    private final boolean isBusiness;

    public WorkAdapter(List<WorkExperienceBean> data, boolean isBusiness) {
        super(R.layout.item_jianli_work_experience, data);
        this.isBusiness = isBusiness;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkExperienceBean item) {
        // Dates are parsed only as yyyy-MM-dd, with no yyyy-MM fallback as in EduAdapter, and
        // rendered as yyyy.MM.dd, for example "2018.03.01-2020.07.15". Business viewers see the
        // description block but not bv1.
        helper.setText(R.id.tv_date, DateUtils.date2String(DateUtils.string2Date(item.getInDate(), "yyyy-MM-dd"), "yyyy.MM.dd")
                        + "-" + DateUtils.date2String(DateUtils.string2Date(item.getOutDate(), "yyyy-MM-dd"), "yyyy.MM.dd"))
                .setGone(R.id.bv1, isBusiness)
                .setGone(R.id.ll_work_description, !isBusiness)
                .setText(R.id.tv_work_description, item.getContent())
                .setText(R.id.tv_edu, item.getName() + "  " + item.getPosition());
    }
}
