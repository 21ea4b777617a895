/*
 * Sends Wi-Fi settings to a Bluetooth device. connect checks the adapter and opens
 * BleListActivity. For a device other than the current one, it starts a BtServer, closes any
 * earlier BtClient and connects a new client whose callback drives a JSON exchange on the UI
 * thread. When the client reports a connection, the screen asks the device for its config URL,
 * sends the reply's msg back as the server address and sets settingServerSuccess. Only after that
 * does the send button transmit the phone's current SSID and the typed password; Wi-Fi status
 * reports from the device then appear as toasts.
 */
package com.jalsalor.niushi.aqm.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.ui.bluetooth.BtClient;
import com.jalsalor.niushi.aqm.ui.bluetooth.BtServer;
import com.jalsalor.niushi.aqm.ui.bluetooth.ConnectWifiEntity;
import com.jalsalor.niushi.aqm.ui.bluetooth.ConnectWifiStatusEntity;
import com.jalsalor.niushi.aqm.ui.bluetooth.RunDeServerAddressEntity;
import com.jalsalor.niushi.aqm.ui.bluetooth.WriteServerAddressEntity;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivitySelectBleDeviceSendBinding;
import com.jalsalor.niushi.utils.CToastUtils;

public class SelectBleDeviceActivity extends AppBindBaseActivity<ActivitySelectBleDeviceSendBinding> {

    /**
     * Sent right after each connection; the device's reply contains app_getconfigurl and starts
     * the server-address step.
     */
    public static final String GET_SERVER_ADDRESS = "{\"data\": {\"act\": \"app_getconfigurl\"}}";
    private static final String app_getconfigurl = "app_getconfigurl";
    private static final String app_set_server = "app_set_server";
    private static final String app_set_wifi = "app_set_wifi";
    private static final String ca_report_wifi_connect_status = "ca_report_wifi_connect_status";
    /**
     * Whenever this request succeeds, whether it came from connect or onStart, onActivityResult
     * calls connect, which opens the device list.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Set only when the client reports a BluetoothDevice and cleared when it reports null; the
     * send button refuses to act while it is null.
     */
    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter defaultAdapter;

    private BtClient btClient;
    /**
     * Reset for each newly chosen device and set once the server address has been sent. While it
     * is false, a send click that passes every check does nothing.
     */
    private boolean settingServerSuccess;

    public static void start() {
        ActivityUtils.startActivity(SelectBleDeviceActivity.class);
    }


    @Override
    protected void onDoSelf() {
        setTitle("安全帽配置Wifi");
        if (NetworkUtils.isWifiConnected()) {
            mBinding.tvAlreadyWifi.setText("已连接wifi：" + getConnectWifiSsid());
        }
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    protected void addListener() {
        mBinding.tvSelectDevice.setOnClickListener(v -> connect());
        mBinding.tvSendWifi.setOnClickListener(v -> {
            if (bluetoothDevice == null) {
                CToastUtils.showShort("请先通过蓝牙连接安全帽");
                return;
            }
            if (!NetworkUtils.isWifiConnected()) {
                CToastUtils.showShort("请先连接wifi");
                return;
            }
            String wifi_password = mBinding.etWifiPwd.getText().toString().trim();
            if (TextUtils.isEmpty(wifi_password)) {
                CToastUtils.showShort("请输入wifi密码");
                return;
            }

            if (settingServerSuccess) {
                ConnectWifiEntity connectWifiEntity = new ConnectWifiEntity();
                ConnectWifiEntity.DataDTO dataDTO = new ConnectWifiEntity.DataDTO();
                dataDTO.setAct(app_set_wifi);
                dataDTO.setWifi_enabled("1");
                dataDTO.setPwd(wifi_password);
                // The SSID is used exactly as WifiInfo returns it, which wraps a UTF-8 name in
                // double quotes.
                dataDTO.setSpot(getConnectWifiSsid());
                connectWifiEntity.setData(dataDTO);
                String jsonMsg = GsonUtils.toJson(connectWifiEntity);
                btClient.sendMsg(jsonMsg);
            }
        });
    }


    private void connect() {
        if (defaultAdapter == null) {
            CToastUtils.showShort("当前设备不支持蓝牙");
            return;
        }

        if (!defaultAdapter.isEnabled()) {
            CToastUtils.showShort("请打开蓝牙");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }

        // Runs when a row is tapped in the list. A null device, or one whose address matches the
        // current device, is ignored, so picking the connected device again keeps the existing
        // link.
        BleListActivity.start(bleEntity -> {
            //连接
            if (bleEntity != null && (bluetoothDevice == null || !bluetoothDevice.getAddress().equals(bleEntity.getAddress()))) {
                settingServerSuccess = false;
                //开启服务
                BtServer btServer = new BtServer((msgType, context) -> CToastUtils.showShort(context.toString()));
                btServer.listen();

                //开启蓝牙客户端连接（先关掉上一个设备的连接）
                if (btClient != null) {
                    btClient.close();
                }
                // Every client event is moved to the UI thread because the handlers update views
                // and the fields the click listener reads.
                btClient = new BtClient((msgType, context) -> runOnUiThread(() -> {
                    // A null context means the link dropped, a BluetoothDevice means it connected,
                    // and anything else is treated as a text reply from the device.
                    if (context == null) {
                        bluetoothDevice = null;
                        mBinding.tvDeviceInfo.setText("未连接");
                    } else if (context instanceof BluetoothDevice) {
                        bluetoothDevice = bleEntity;
                        sendBleMessage(GET_SERVER_ADDRESS);
                        mBinding.tvDeviceInfo.setText("已选择:" + bleEntity.getName());
                        CToastUtils.showShort("连接成功");
                    } else {
                        String content = context.toString();
                        if (!TextUtils.isEmpty(content)) {
                            //蓝牙通信回调
                            if (content.contains(app_getconfigurl)) {
                                //获取安全帽地址回调
                                RunDeServerAddressEntity serverAddressEntity = GsonUtils.fromJson(content, RunDeServerAddressEntity.class);
                                if (serverAddressEntity != null && app_getconfigurl.equals(serverAddressEntity.getAct())) {
                                    WriteServerAddressEntity writeServerAddressEntity = new WriteServerAddressEntity();
                                    WriteServerAddressEntity.DataDTO writeServerAddressDataDTO = new WriteServerAddressEntity.DataDTO();
                                    writeServerAddressDataDTO.setAct(app_set_server);
                                    // The msg from the config reply is sent back as spot with act
                                    // app_set_server. The flag is set right after sending, without
                                    // waiting for the device to confirm.
                                    writeServerAddressDataDTO.setSpot(serverAddressEntity.getMsg());
                                    writeServerAddressEntity.setData(writeServerAddressDataDTO);
                                    String jsonMsg = GsonUtils.toJson(writeServerAddressEntity);
                                    sendBleMessage(jsonMsg);
                                    settingServerSuccess = true;
                                }

                            } else if (content.contains(app_set_wifi)) {
                                //设置安全帽wifi回调

                            } else if (content.contains(ca_report_wifi_connect_status)) {
                                //连接wifi状态回调
                                ConnectWifiStatusEntity connectWifiStatusEntity = GsonUtils.fromJson(content, ConnectWifiStatusEntity.class);
                                // Both branches show the device's msg, so the status only chooses
                                // between two identical toasts.
                                if (connectWifiStatusEntity.getStatus()) {
                                    CToastUtils.showShort(connectWifiStatusEntity.getMsg());
                                } else {
                                    CToastUtils.showShort(connectWifiStatusEntity.getMsg());
                                }
                            }


                        }
                    }
                }));
                btClient.connect(bleEntity);
            }
        });

    }


    /**
     * Does nothing until a client has been created.
     */
    private void sendBleMessage(String msg) {
        if (btClient != null) {
            btClient.sendMsg(msg);
        }
    }

    //获取连接的wifi 名称
    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                //打开蓝牙
                connect();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_ble_device_send;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helmet's link ends with the screen.
        if (btClient != null) {
            btClient.close();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen comes to the front, so while Bluetooth is off the enable
        // request is shown on every return; no toast accompanies it here, unlike in connect.
        if (defaultAdapter == null) {
            CToastUtils.showShort("当前设备不支持蓝牙");
            return;
        }

        if (!defaultAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

    }

}
