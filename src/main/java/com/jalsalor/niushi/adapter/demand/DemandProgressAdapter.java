/*
 * Draws a vertical progress timeline with one row per step: title, content, a two-line date, and a
 * horizontal strip of pictures parsed from a single string by DataUtils.parseStrToList. Each row's
 * connector lines depend on its position in the data, and its height depends on whether it has
 * pictures.
 */
package com.jalsalor.niushi.adapter.demand;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicH50Adapter;
import com.jalsalor.niushi.bean.demand.DemandProgressBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class DemandProgressAdapter extends BaseQuickAdapter<DemandProgressBean, BaseViewHolder> {

    public DemandProgressAdapter(List<DemandProgressBean> data) {
        super(R.layout.item_demand_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandProgressBean item) {

        final RecyclerView picList = helper.getView(R.id.rv_pics);
        final String imgurls = item.getImgurls();
        // A new picture adapter is set on every bind, so a recycled row never keeps the previous
        // step's pictures.
        picList.setAdapter(new PicH50Adapter(DataUtils.parseStrToList(imgurls)));
        // Read from the full data list so the last row can be detected. Example with three steps:
        // row 0 hides its top line and row 2 drops its bottom line.
        final int size = getData().size();

        // setVisible makes the top line invisible but keeps its space, whereas the bottom line is
        // removed with GONE.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_date, getDate(item.getTime()))
                .setVisible(R.id.v_top, helper.getAdapterPosition() != 0)
                .setGone(R.id.v_bottom, helper.getAdapterPosition() == size - 1)
                .setGone(R.id.rv_pics, TextUtils.isEmpty(imgurls));     // no pic

        final View progressView = helper.getView(R.id.cl_progress);
        final ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        // Rows without pictures are 64dp tall and rows with pictures 114dp, leaving room for the
        // picture strip; the height is set on both branches, so a recycled row is always resized.
        if (TextUtils.isEmpty(imgurls)) {
            layoutParams.height = SizeUtils.dp2px(64);
        } else {
            layoutParams.height = SizeUtils.dp2px(114);
        }
        progressView.setLayoutParams(layoutParams);

    }

    /**
     * Empty or null input gives an empty date. Otherwise the parsed time prints as month-day on
     * one line and hour:minute on the next.
     */
    private String getDate(String strTime) {
        if (TextUtils.isEmpty(strTime)) {
            return "";
        } else {
            final Date time = TimeUtils.string2Date(strTime);
            return DateUtils.date2String(time, "MM-dd") + "\n" + DateUtils.date2String(time, "HH:mm");
        }
    }
}
