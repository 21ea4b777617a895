/*
 * Lists captured face pictures from string maps: image_url is loaded into the picture view,
 * face_name is shown as text, and time is printed as a date.
 */
package com.jalsalor.niushi.aqm.adapter;


import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.utils.PictureUtils;

import java.util.List;
import java.util.Map;

public class AqmPicManagerAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public AqmPicManagerAdapter(List<Map<String, String>> records) {
        super(R.layout.item_aqm_pic_manager, records);

    }

    @Override
    protected void convert(BaseViewHolder holder, Map<String, String> item) {
        String aDate = "";
        try {
            // time holds seconds, and multiplying by 1000 gives milliseconds, so "1600000000"
            // becomes 1600000000000 before it is formatted as yyyy.MM.dd. A missing or non-numeric
            // time makes parseLong throw, which leaves the date blank.
            aDate = TimeUtils.millis2String(Long.parseLong(item.get("time")) * 1000, "yyyy.MM.dd");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        PictureUtils.loadPicture(holder.getView(R.id.img_pic), item.get("image_url"));
        holder.setText(R.id.tv_name, item.get("face_name"))
                .setText(R.id.tv_time, aDate);
    }
}
