/*
 * Opens a member's live helmet detail from the helmet home, after the websocket login in setUp,
 * and checks how it follows the devices the websocket reports. Before home.heartbeat, the detail
 * shows offline and refuses a broadcast. After heartbeat and ten seconds of main-looper time, the
 * battery, temperature, the 120M value, the online state and the map position appear. The second
 * test sends a broadcast and finds it on the server by user_id.
 */
package com.jalsalor.niushi.aqm.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.amap.api.maps2d.MapView;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandIn;

/**
 * Groups, their members and one member's live helmet (from the websocket's devices), and a
 * broadcast to that helmet.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAqmDetailActivityTest {

    private StandIn server;
    private AqmHome home;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
        home = AqmHome.openLoggedIn();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void aMembersHelmetShowsTheBatteryTemperatureAndStateTheWebsocketReports() throws Exception {
        UserAqmDetailActivity detail = home.openMember();
        assertEquals("李建国", Screens.text(detail, R.id.tv_name));
        // no devices from the websocket yet: offline, and no broadcast
        assertEquals("离线", Screens.text(detail, R.id.tv_device_status));
        // While offline, the broadcast button only toasts, and Screens.next shows that no
        // SendGbToUserActivity was started.
        detail.findViewById(R.id.tv_gb).performClick();
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(SendGbToUserActivity.class));

        // heartbeat alone changes nothing on screen; the values show only once the detail's next
        // periodic read has run.
        home.heartbeat();
        // the screen reads the devices every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("85%", Screens.text(detail, R.id.tv_battery));
        assertEquals("36.5℃", Screens.text(detail, R.id.tv_weather));
        assertEquals("120M", Screens.text(detail, R.id.tv_intent));
        assertEquals("在线", Screens.text(detail, R.id.tv_device_status));
        // the map goes to the helmet's position
        MapView map = detail.findViewById(R.id.map);
        assertEquals(31.20, map.getMap().getCameraPosition().target.latitude, 1e-4);
        assertEquals(121.59, map.getMap().getCameraPosition().target.longitude, 1e-4);
    }

    @Test
    public void aBroadcastGoesOverTheWebsocketToTheMembersHelmet() throws Exception {
        // Here heartbeat comes before the detail opens, so the helmet is online from the start and
        // the broadcast button opens the send screen.
        home.heartbeat();
        UserAqmDetailActivity detail = home.openMember();
        detail.findViewById(R.id.tv_gb).performClick();
        SendGbToUserActivity send = Screens.open(SendGbToUserActivity.class);
        send.findViewById(R.id.tv_send).performClick();
        // An empty message is stopped by a toast before anything is sent, so the screen stays open
        // for the text.
        assertEquals("请输入广播内容", ShadowToast.getTextOfLatestToast());

        ((EditText) send.findViewById(R.id.et_content)).setText("请戴好安全帽");
        send.findViewById(R.id.tv_send).performClick();
        // The send screen finishing marks the reply, before the success toast is read.
        assertTrue(StandInHelper.idleUntil(send::isFinishing));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The sent text is found in the server's broadcasts under user_id 7001.
        JsonObject sent = server.first("broadcasts", "user_id", "7001");
        assertEquals("请戴好安全帽", StandIn.s(sent, "message"));
    }
}
