package com.jalsalor.niushi.aqm.ui;

import static com.jalsalor.niushi.Screens.open;
import static com.jalsalor.niushi.Screens.start;
import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/**
 * The helmet's Wi-Fi and server over Bluetooth: discovery lists the helmets, connecting asks the
 * helmet for its server address and writes it back, then the phone's Wi-Fi and the typed password
 * go to the helmet, whose connect status is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HelmetWifiTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can end its link even when an assertion fails partway; it is
     * still null if the test fails before creating it.
     */
    private Helmet helmet;

    @Before
    public void setUp() throws Exception {
        StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
        // the phone's Bluetooth is on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the phone is on the site's Wi-Fi
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID is set without quotes, but the screen shows it quoted, and that quoted form is
        // what the helmet receives and records as its Wi-Fi.
        shadowOf(wifi).setSSID("site-wifi");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() throws Exception {
        if (helmet != null) {
            // Closing the feeder ends the stream that the app's read loop is blocked on, so that
            // loop stops.
            helmet.close();
        }
        StandInHelper.logOut();
    }

    @Test
    public void theHelmetGetsItsServerAndTheWifiAndReportsItsStatus() throws Exception {
        // The name is the text the device list shows, the server is the reply to app_getconfigurl,
        // and the password is compared with the pwd the app sends.
        helmet = new Helmet("00:11:22:33:44:55", "866652020000001", "tcp://helmet.example:9001", "pw123456");
        // A device that is not a helmet, found in the same scan, which the list must leave out.
        BluetoothDevice phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(phone).setName("Phone");

        SelectBleDeviceActivity.start();
        ActivityController<SelectBleDeviceActivity> setupScreen = start(SelectBleDeviceActivity.class);
        Activity setup = setupScreen.get();
        assertEquals("已连接wifi：\"site-wifi\"", text(setup, R.id.tv_already_wifi));

        // the list left during its scan: the scan and its receiver end with it
        setup.findViewById(R.id.tv_select_device).performClick();
        ActivityController<BleListActivity> left = start(BleListActivity.class);
        // Discovery starts as soon as the list screen is started.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        left.get().finish();
        // close pauses, stops and destroys the list, after which discovery must be off and no
        // ACTION_FOUND receiver left registered.
        left.close();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());

        // discovery lists only the helmets
        setup.findViewById(R.id.tv_select_device).performClick();
        Activity list = open(BleListActivity.class);
        Helmet.found(helmet.device);
        Helmet.found(phone);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        RecyclerView devices = list.findViewById(R.id.rv_list);
        // Two devices were found, but only one row is expected: the phone is left out.
        assertTrue(StandInHelper.idleUntil(() -> devices.getAdapter().getItemCount() == 1));
        // Lets posted main-looper work run so the row's view holder exists before position 0 is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("866652020000001", ((TextView) devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());

        // connected: the app asks for the helmet's server address and writes it back
        assertEquals("app_getconfigurl", helmet.answerNext().getAsJsonObject("data").get("act").getAsString());
        // The screen names the chosen helmet once the first message has been answered.
        assertEquals("已选择:866652020000001", text(setup, R.id.tv_device_info));
        JsonObject server = helmet.answerNext().getAsJsonObject("data");
        assertEquals("app_set_server", server.get("act").getAsString());
        assertEquals("tcp://helmet.example:9001", server.get("spot").getAsString());

        // no password typed: the reminder, nothing sent (the next message is the one below)
        setup.findViewById(R.id.tv_send_wifi).performClick();
        // No message goes out here; the next answerNext receives app_set_wifi, not anything from
        // this click.
        assertEquals("请输入wifi密码", ShadowToast.getTextOfLatestToast());

        ((EditText) setup.findViewById(R.id.et_wifi_pwd)).setText("pw123456");
        setup.findViewById(R.id.tv_send_wifi).performClick();
        // The helmet compares pwd "pw123456" with its own, finds them equal, records the spot as
        // its Wi-Fi and replies with status true and "wifi连接成功".
        JsonObject wifi = helmet.answerNext().getAsJsonObject("data");
        assertEquals("app_set_wifi", wifi.get("act").getAsString());
        assertEquals("1", wifi.get("wifi_enabled").getAsString());
        assertEquals("pw123456", wifi.get("pwd").getAsString());
        assertEquals("\"site-wifi\"", helmet.wifi);
        // The reply arrives in two pieces, so the test polls until the status toast shows.
        assertTrue(StandInHelper.idleUntil(() -> "wifi连接成功".equals(ShadowToast.getTextOfLatestToast())));

        // another helmet chosen: the first one's link is closed; the screen gone: the second's too
        Helmet other = new Helmet("00:11:22:33:44:77", "866652020000002", "tcp://helmet.example:9001", "pw123456");
        // (its link a socket of its own)
        ShadowBluetoothDevice.reset();
        setup.findViewById(R.id.tv_select_device).performClick();
        Activity again = open(BleListActivity.class);
        Helmet.found(other.device);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        RecyclerView others = again.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> others.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        others.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("app_getconfigurl", other.answerNext().getAsJsonObject("data").get("act").getAsString());
        assertEquals("已选择:866652020000002", text(setup, R.id.tv_device_info));
        // Choosing the second helmet closed the first one's socket.
        assertFalse(helmet.connected());
        assertTrue(other.connected());
        // Closing the setup screen closes the second helmet's link too.
        setupScreen.close();
        assertFalse(other.connected());
        // tearDown closes only the first helmet, so the second one's feed is ended here.
        other.close();
    }
}
