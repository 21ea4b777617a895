/*
 * Shows one attendance tally per user: the name plus the forget, zaotui, chidao and normal counts
 * from a sign-count entry, each placed in its own text view.
 */
package com.jalsalor.niushi.aqm.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.RunDeUserSignCountEntity;

import java.util.List;

public class RunDeKqDateTjAdapter extends BaseQuickAdapter<RunDeUserSignCountEntity.Count, BaseViewHolder> {

    public RunDeKqDateTjAdapter(List<RunDeUserSignCountEntity.Count> datas) {
        super(R.layout.item_aqm_kq_date_record, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDeUserSignCountEntity.Count item) {
        // ll_kg is hidden on every row, so that part of this shared layout never appears in this
        // list.
        helper.getView(R.id.ll_kg).setVisibility(View.GONE);
        helper.setText(R.id.tv_name, item.getUser_name())
                .setText(R.id.tv_qq_days, item.getForget())
                .setText(R.id.tv_zt_days, item.getZaotui())
                .setText(R.id.tv_cd_days, item.getChidao())
                .setText(R.id.tv_zc_days, item.getNormal());
    }
}
