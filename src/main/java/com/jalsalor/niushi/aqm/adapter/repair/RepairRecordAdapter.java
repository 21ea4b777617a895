/*
 * Binds each repair record to one row built from the item_repair_record layout, filling its
 * status, device id and date text views. The list given to the constructor goes to the base
 * adapter, which calls convert once for each row it shows.
 */
package com.jalsalor.niushi.aqm.adapter.repair;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.RepairRecordEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.aqm.utils.RundeUtils;

import java.util.List;

public class RepairRecordAdapter extends BaseQuickAdapter<RepairRecordEntity, BaseViewHolder> {

    public RepairRecordAdapter(List<RepairRecordEntity> repairRecordEntities) {
        super(R.layout.item_repair_record, repairRecordEntities);
    }

    /**
     * The status code and the device id pass through utility formatters before display, while the
     * creation time is shown exactly as stored.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, RepairRecordEntity repairRecordEntity) {
        baseViewHolder.setText(R.id.tv_status, AqmUtils.getRepairStatus(repairRecordEntity.getStatus()))
                .setText(R.id.tv_device_id, RundeUtils.getDeviceId(repairRecordEntity.getDeviceId()))
                .setText(R.id.tv_date, repairRecordEntity.getCreateTime())
        ;
    }

    private String getStrDate(String rDate){
        if (TextUtils.isEmpty(rDate))
            return "";
        return rDate.replaceAll("-", ".");
    }
}
