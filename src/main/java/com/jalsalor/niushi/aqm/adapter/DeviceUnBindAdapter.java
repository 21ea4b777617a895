/*
 * Fills each aqm_item_device_un_bind row with the same fields as DeviceAdapter: user label, device
 * id and status badge.
 */
package com.jalsalor.niushi.aqm.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;

import java.util.List;

public class DeviceUnBindAdapter extends BaseQuickAdapter<AqmDeviceInfoEntity, BaseViewHolder> {

    public DeviceUnBindAdapter(List<AqmDeviceInfoEntity> data) {
        super(R.layout.aqm_item_device_un_bind, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AqmDeviceInfoEntity item) {
        // The user label joins nickname and mobile with a space only when isBind is true;
        // otherwise the unbound text is shown.
        holder.setText(R.id.tv_user_name, item.isBind() ? item.getNickname() + " " + item.getMobile() : "未绑定用户")
                .setText(R.id.tv_device_status, getDeviceStatus())
                .setTextColor(R.id.tv_device_status, getDeviceStatusColor())
                .setBackgroundResource(R.id.tv_device_status, getDeviceStatusBg())
                .setText(R.id.tv_device_id, item.getDeviceId());
    }

    /**
     * These helpers ignore the item and return constants, so the status badge looks the same on
     * every row.
     */
    private int getDeviceStatusColor() {
        return ColorUtils.getColor(R.color.txt_gray64_color);
    }

    private String getDeviceStatus() {
        return "离线";
    }

    private int getDeviceStatusBg() {
        return R.drawable.aqm_shape_bg_device_disonline;
    }
}
