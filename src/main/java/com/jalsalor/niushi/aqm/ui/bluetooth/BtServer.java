/*
 * Server side of the link. listen() opens an RFCOMM server socket under the SPP UUID and waits on
 * a new thread for one incoming connection. It then hands that socket to loop(), which reports
 * CONNECTED with the remote device.
 */
package com.jalsalor.niushi.aqm.ui.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * 蓝牙服务端：在串口服务上等待一个连接，通知连接上的设备和收到的消息。
 * 连接结束不通知（context总不为null），需要时再次listen()
 */
public class BtServer extends BtBase {
    /**
     * Service name published with the SPP record.
     */
    private static final String NAME = "BtServer";

    public BtServer(Listener listener) {
        super(listener);
    }

    /**
     * 在新线程中等待连接；本机不支持蓝牙时不做任何事
     */
    @SuppressLint("MissingPermission")
    public void listen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        new Thread(() -> {
            BluetoothSocket socket;
            try {
                BluetoothServerSocket serverSocket = adapter.listenUsingRfcommWithServiceRecord(NAME, SPP_UUID);
                try {
                    socket = serverSocket.accept();
                } finally {
                    // One link at a time: no further connections are accepted.
                    serverSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure to listen or accept is only logged; the listener hears nothing.
                return;
            }
            // getRemoteDevice() supplies the peer device for the CONNECTED event.
            loop(socket, socket.getRemoteDevice());
        }).start();
    }

    @Override
    void disconnected() {
    }
}
