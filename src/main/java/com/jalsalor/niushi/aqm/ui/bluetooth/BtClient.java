/*
 * Client side of the link. connect() drops any current link, then opens an RFCOMM socket to the
 * given device on a new thread and hands it to loop(). Both a failed connect and a later
 * disconnect end in disconnected(), which reports DISCONNECTED.
 */
package com.jalsalor.niushi.aqm.ui.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * 蓝牙客户端：连接安全帽的串口服务，收发消息。连接失败或断开时以context为null通知
 */
public class BtClient extends BtBase {

    public BtClient(Listener listener) {
        super(listener);
    }

    /**
     * 在新线程中连接，结果通过Listener通知
     */
    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice device) {
        // Closes the previous socket first so only one link is live; the old loop thread's read
        // then fails, and that thread also reports DISCONNECTED.
        close();
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                // Discovery slows a connection down, so it is stopped first.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks until connected or throws, which is why it runs on the new thread.
                socket.connect();
            } catch (IOException e) {
                e.printStackTrace();
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                disconnected();
                return;
            }
            loop(socket, device);
        }).start();
    }

    @Override
    void disconnected() {
        notifyListener(DISCONNECTED, null);
    }
}
