/*
 * Shows certificates in the education item layout: tv_date holds the certificate name, and tv_edu
 * holds the fixed label "技能证书", meaning skill certificate.
 */
package com.jalsalor.niushi.adapter.jianli;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.jianli.CertificateBean;

import java.util.List;

public class SkillAdapter extends BaseQuickAdapter<CertificateBean, BaseViewHolder> {

    private final boolean isBusiness;

    public SkillAdapter(List<CertificateBean> data, boolean isBusiness) {
        super(R.layout.item_jianli_edu, data);
        this.isBusiness = isBusiness;
    }

    @Override
    protected void convert(BaseViewHolder helper, CertificateBean item) {
        // bv1 is hidden for business viewers, as in the education list that shares this layout.
        helper.setText(R.id.tv_date, item.getName())
                .setGone(R.id.bv1, isBusiness)
                .setText(R.id.tv_edu, "技能证书");
    }
}
