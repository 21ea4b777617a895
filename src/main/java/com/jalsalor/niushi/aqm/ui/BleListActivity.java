/*
 * Lets the user pick one discovered Bluetooth device and hands it to a callback given by the
 * caller. start stores that callback in a static field before launching the screen. onDoSelf then
 * either asks the user to turn Bluetooth on, in which case scanning resumes from onActivityResult,
 * or scans right away. scan registers a receiver that collects devices whose name begins with
 * BLE_NAME_START into bleEntities, and the list is redrawn only when discovery finishes. Tapping a
 * row passes that device to the callback and closes the screen; onDestroy stops discovery and
 * unregisters the receiver once a scan has started.
 */
package com.jalsalor.niushi.aqm.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.common.ble.BleAdapter;
import com.jalsalor.niushi.databinding.ActivityBleListBinding;
import com.jalsalor.niushi.ui.dialog.LoadingPopup;
import com.jalsalor.niushi.utils.CToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BleListActivity extends AppBindBaseActivity<ActivityBleListBinding> {

    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Static so that start can hand it over before any instance exists; it stays set after this
     * screen closes until the next start call replaces it.
     */
    private static SimpleCallBack<BluetoothDevice> simpleCallBack;
    private LoadingPopup loadingPopupView;

    /**
     * Name prefix a device must have to be listed; devices whose name is null, empty or starts
     * otherwise are dropped by the receiver.
     */
    public static final String BLE_NAME_START = "866652020";
    private BluetoothAdapter defaultAdapter;

    public static void start(SimpleCallBack<BluetoothDevice> simpleCallBack) {
        BleListActivity.simpleCallBack = simpleCallBack;
        ActivityUtils.startActivity(BleListActivity.class);
    }

    /**
     * The adapter is built over this same list object, so devices the receiver adds appear once
     * notifyDataSetChanged runs, and a row position indexes this list directly.
     */
    private final List<BluetoothDevice> bleEntities = new ArrayList<>();
    private BleAdapter bleAdapter;


    @Override
    protected void onDoSelf() {
        setTitle("蓝牙列表");
        bleAdapter = new BleAdapter(bleEntities);
        mBinding.rvList.setAdapter(bleAdapter);

        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            CToastUtils.showShort("当前设备不支持蓝牙");
            return;
        }

        // With Bluetooth off, the user is asked through the system dialog and scanning resumes in
        // onActivityResult.
        if (!defaultAdapter.isEnabled()) {
            CToastUtils.showShort("请打开蓝牙");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }

        //扫描
        scan();
    }

    @Override
    protected void addListener() {

        // The screen finishes on any tap, even when no callback was set, so a selection is
        // delivered at most once per opening.
        bleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (simpleCallBack != null) {
                BluetoothDevice bleEntity = bleEntities.get(position);
                simpleCallBack.callBack(bleEntity);
            }
            finish();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ble_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined or cancelled enable request leaves the list empty and never registers the
        // receiver.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                //打开蓝牙
                scan();
            }
        }
    }

    private void scan() {
        // Creating the popup here also marks that the receiver is registered and discovery
        // started; onDestroy checks this field before cancelling and unregistering.
        loadingPopupView = new LoadingPopup(this);
        loadingPopupView.showLoading();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);

        //扫描蓝牙
        defaultAdapter.startDiscovery();
    }


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device.getName();
                // getName can be null for devices that did not report a name; TextUtils.isEmpty
                // covers that before startsWith is called.
                if (!TextUtils.isEmpty(name) && name.startsWith(BLE_NAME_START)) {
                    bleEntities.add(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //扫描结束
                bleAdapter.notifyDataSetChanged();
                defaultAdapter.cancelDiscovery();
                if (loadingPopupView != null) {
                    loadingPopupView.dismiss();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scan() ran (it made the popup): its discovery and receiver end with the screen.
        if (loadingPopupView != null) {
            defaultAdapter.cancelDiscovery();
            unregisterReceiver(mReceiver);
        }
    }

}
