/*
 * Shows Bluetooth devices in a list, one row per device with its name and hardware address, using
 * the item_ble_device layout.
 */
package com.jalsalor.niushi.common.ble;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;

import java.util.List;

/**
 * 蓝牙设备列表：名称和地址
 */
public class BleAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
    public BleAdapter(List<BluetoothDevice> devices) {
        super(R.layout.item_ble_device, devices);
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice item) {
        // Both texts are read from the device each time the row is bound, so a rebind shows the
        // device's current name.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_address, item.getAddress());
    }
}
