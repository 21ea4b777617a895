/*
 * Lists SOS records, each row showing the device id via RundeUtils, the location, the trigger time
 * formatted as year to seconds, and a type label from RundeUtils.getSosType.
 */
package com.jalsalor.niushi.aqm.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.runde.RunDeSOSRecordEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;

import java.util.List;

public class UserSosRecordAdapter extends BaseQuickAdapter<RunDeSOSRecordEntity, BaseViewHolder> {

    public UserSosRecordAdapter(List<RunDeSOSRecordEntity> datas) {
        super(R.layout.item_user_aqm_bj, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDeSOSRecordEntity item) {
        // Stays empty when c_time does not parse, so a bad timestamp shows a blank time instead of
        // breaking the row.
        String timStr = "";
        try {
            // c_time holds seconds as text, and multiplying by 1000 gives the milliseconds
            // millis2String expects; for example, "1" becomes 1000 ms. A null c_time also throws
            // NumberFormatException here.
            timStr = TimeUtils.millis2String(Long.parseLong(item.getC_time()) * 1000, "yyyy.MM.dd HH:mm:ss");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_device_id, RundeUtils.getDeviceId(item.getDevice_id()))
                .setText(R.id.tv_device_address, item.getLocation())
                .setText(R.id.tv_time, timStr)
                .setText(R.id.tv_type, RundeUtils.getSosType(item.getSos_type()));
    }
}
