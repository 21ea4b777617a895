/*
 * Lists devices to pick from, one row each from item_repair_select, showing only the device id as
 * RundeUtils.getDeviceId formats it.
 */
package com.jalsalor.niushi.aqm.adapter.repair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;

import java.util.List;

public class SelectDeviceRepairAdapter extends BaseQuickAdapter<AqmDeviceInfoEntity, BaseViewHolder> {

    public SelectDeviceRepairAdapter(List<AqmDeviceInfoEntity> aqmDeviceInfos) {
        super(R.layout.item_repair_select, aqmDeviceInfos);
    }

    /**
     * Only the device id is bound, so the entity's status and binding fields never reach the row.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AqmDeviceInfoEntity aqmDeviceInfoEntity) {
        baseViewHolder.setText(R.id.tv_name, RundeUtils.getDeviceId(aqmDeviceInfoEntity.getDeviceId()));
    }
}
