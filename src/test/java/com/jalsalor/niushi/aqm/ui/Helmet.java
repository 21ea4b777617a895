package com.jalsalor.niushi.aqm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsalor.niushi.StandInHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for a safety helmet reached over classic Bluetooth (test driver): it is found by discovery
 * under its name, and on the RFCOMM link that Robolectric's shadows give the app (ShadowBluetoothSocket's
 * streams) it reads the app's JSON messages and answers them: app_getconfigurl with its server
 * address, app_set_wifi with ca_report_wifi_connect_status (connected when the password is the one
 * of the Wi-Fi it sees); app_set_server gets no answer.
 */
class Helmet {

    final BluetoothDevice device;
    private final String wifiPassword;
    private final String server;
    /** The Wi-Fi it joined (as the app named it), null while none. */
    String wifi;

    Helmet(String address, String name, String server, String wifiPassword) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        this.server = server;
        this.wifiPassword = wifiPassword;
    }

    /** Discovery reports a device nearby (as the Bluetooth stack broadcasts it). */
    static void found(BluetoothDevice device) {
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
    }

    /** The app's link, once it has connected. */
    private BluetoothSocket socket;

    /**
     * The link's socket (Robolectric gives every RFCOMM client the same one, until
     * ShadowBluetoothDevice.reset()), kept from the first message on.
     */
    private BluetoothSocket socket() throws IOException {
        if (socket == null) {
            socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        }
        return socket;
    }

    /** Waits for the app's next message (idling the app meanwhile), answers it, and returns it; null if none came. */
    JsonObject answerNext() throws Exception {
        InputStream sent = shadowOf(socket()).getOutputStreamSink();
        if (!StandInHelper.idleUntil(() -> available(sent) > 0)) {
            return null;
        }
        byte[] bytes = new byte[sent.available()];
        int n = sent.read(bytes);
        JsonObject message = JsonParser.parseString(new String(bytes, 0, n, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = message.getAsJsonObject("data");
        String act = data.get("act").getAsString();
        if ("app_getconfigurl".equals(act)) {
            answer("{\"act\":\"app_getconfigurl\",\"msg\":\"" + server + "\"}");
        } else if ("app_set_wifi".equals(act)) {
            boolean connected = wifiPassword.equals(data.get("pwd").getAsString());
            wifi = connected ? data.get("spot").getAsString() : null;
            answer("{\"act\":\"ca_report_wifi_connect_status\",\"status\":" + connected + ",\"msg\":\""
                    + (connected ? "wifi连接成功" : "wifi密码错误") + "\"}");
        }
        return message;
    }

    /**
     * Sends an answer in two pieces, as a stream may hand it on: the cut is four bytes before its
     * end (inside a last character of three bytes), and the app has read the first piece before
     * the second comes.
     */
    private void answer(String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        OutputStream feeder = shadowOf(socket()).getInputStreamFeeder();
        InputStream received = socket().getInputStream();
        feeder.write(bytes, 0, bytes.length - 4);
        StandInHelper.idleUntil(() -> available(received) == 0);
        feeder.write(bytes, bytes.length - 4, 4);
    }

    /** Whether the app's link to it is open. */
    boolean connected() throws IOException {
        return socket().isConnected();
    }

    /** Switched off: the link ends, and the app's thread that reads it with it. */
    void close() throws IOException {
        shadowOf(socket()).getInputStreamFeeder().close();
    }

    private static int available(InputStream in) {
        try {
            return in.available();
        } catch (IOException e) {
            return 0;
        }
    }
}
