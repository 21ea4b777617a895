/*
 * Binds education entries as a month-level date range plus a "school | name | major" line, and
 * hides bv1 when the viewer is a business.
 */
package com.jalsalor.niushi.adapter.jianli;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.EduExperienceBean;
import com.jalsalor.niushi.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class EduAdapter extends BaseQuickAdapter<EduExperienceBean, BaseViewHolder> {

    private final boolean isBusiness;

    public EduAdapter(List<EduExperienceBean> data, boolean isBusiness) {
        super(R.layout.item_jianli_edu, data);
        this.isBusiness = isBusiness;
    }

    @Override
    protected void convert(BaseViewHolder helper, EduExperienceBean item) {
        // Each date is parsed as yyyy-MM-dd and reformatted to yyyy.MM, so "2015-09-01" becomes
        // "2015.09".
        String inDate = item.getInDate();
        String outDate = item.getOutDate();
        Date dateDateIn = DateUtils.string2Date(inDate, "yyyy-MM-dd");
        inDate = DateUtils.date2String(dateDateIn, "yyyy.MM");
        Date dateDateOut = DateUtils.string2Date(outDate, "yyyy-MM-dd");
        outDate = DateUtils.date2String(dateDateOut, "yyyy.MM");
        // If the first attempt produced empty text, the raw value is parsed again as yyyy-MM.
        if (TextUtils.isEmpty(inDate)) {
            inDate = DateUtils.date2String(DateUtils.string2Date(item.getInDate(), "yyyy-MM"), "yyyy.MM");
        }
        if (TextUtils.isEmpty(outDate)) {
            outDate = DateUtils.date2String(DateUtils.string2Date(item.getOutDate(), "yyyy-MM"), "yyyy.MM");
        }
        // Joins both dates with a hyphen, for example "2015.09-2019.06".
        helper.setText(R.id.tv_date, inDate + "-" + outDate)
                .setGone(R.id.bv1, isBusiness)
                .setText(R.id.tv_edu, item.getSchool() + " | " + item.getName() + " | " + item.getMajor());
    }
}
