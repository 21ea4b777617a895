/*
 * Shows complaint records: the reason text, a picture row built from the image string, and one
 * date line chosen by the record's status.
 */
package com.jalsalor.niushi.adapter.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicH68Adapter;
import com.jalsalor.niushi.bean.demand.DemandComplainBean;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

public class DemandRecordAdapter extends BaseQuickAdapter<DemandComplainBean, BaseViewHolder> {

    public DemandRecordAdapter(List<DemandComplainBean> data) {
        super(R.layout.item_complain_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandComplainBean item) {

        final LinearLayout picContainer = helper.getView(R.id.ll_pics);
        final RecyclerView picList = helper.getView(R.id.rv_pics);
        final String imgurls = item.getImgurls();
        picList.setAdapter(new PicH68Adapter(DataUtils.parseStrToList(imgurls)));
        // The whole picture container is hidden, not just the list, when the image string is
        // empty, so its surrounding layout disappears too.
        picContainer.setVisibility(TextUtils.isEmpty(imgurls) ? View.GONE : View.VISIBLE);

        helper.setText(R.id.et_content, item.getReason())
                .setText(R.id.tv_date, getDate(item.getStatus(), item.getCreateTime(), item.getProcessTime()));

    }

    /**
     * Status 0 shows the creation time and 1 the processing time, each after a fixed label; any
     * other status shows no date. The date strings are shown as received, without reformatting.
     */
    private String getDate(int status, String createDate, String processDate) {
        if(status == 0){
            return "创建时间: " + createDate;
        }else if(status == 1){
            return "处理时间: " + processDate;
        }else{
            return "";
        }
    }
}
