package com.jalsalor.niushi.aqm.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Common part of BtClient and BtServer: one classic Bluetooth RFCOMM link (serial port profile)
 * that carries the helmet's JSON messages as UTF-8 text. Each JSON value read is handed on as one
 * message. The Listener is called on the link's worker thread.
 */
public abstract class BtBase {
    /**
     * 串口服务（SPP）的UUID
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * 已连接，context为对方的BluetoothDevice
     */
    public static final int CONNECTED = 1;
    /**
     * 连接失败或断开，context为null
     */
    public static final int DISCONNECTED = 2;
    /**
     * 收到消息，context为消息文字
     */
    public static final int MSG = 3;

    public interface Listener {
        void socketNotify(int msgType, Object context);
    }

    private final Listener listener;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private BluetoothSocket socket;
    private OutputStream out;

    BtBase(Listener listener) {
        this.listener = listener;
    }

    /**
     * 发送消息，在发送线程写出；未连接时丢弃
     */
    public void sendMsg(String msg) {
        sender.execute(() -> {
            OutputStream stream;
            synchronized (this) {
                stream = out;
            }
            if (stream == null) {
                return;
            }
            try {
                stream.write(msg.getBytes(StandardCharsets.UTF_8));
                stream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs on the caller's worker thread: reports the connection (with the device at the other
     * end), then each message read, until the link ends.
     */
    void loop(BluetoothSocket bluetoothSocket, BluetoothDevice device) {
        try {
            synchronized (this) {
                socket = bluetoothSocket;
                out = bluetoothSocket.getOutputStream();
            }
            // A message may come in several reads, or several in one: each JSON value is read whole.
            JsonReader in = new JsonReader(new InputStreamReader(bluetoothSocket.getInputStream(), StandardCharsets.UTF_8));
            in.setLenient(true);
            notifyListener(CONNECTED, device);
            while (in.peek() != JsonToken.END_DOCUMENT) {
                notifyListener(MSG, JsonParser.parseReader(in).toString());
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        synchronized (this) {
            // A link that close() ended (another device chosen, the screen gone) is not reported.
            if (socket != bluetoothSocket) {
                return;
            }
        }
        close();
        disconnected();
    }

    /**
     * 连接结束后调用
     */
    abstract void disconnected();

    void notifyListener(int msgType, Object context) {
        if (listener != null) {
            listener.socketNotify(msgType, context);
        }
    }

    /**
     * 关闭连接
     */
    public synchronized void close() {
        out = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }
}
