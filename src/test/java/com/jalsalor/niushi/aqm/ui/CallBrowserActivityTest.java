/*
 * Logs in as the seeded business, opens the helmet home logged in to its websocket, and follows a
 * video call to one member. Before any heartbeat the member counts as offline and no call screen
 * opens. After the heartbeat's device list arrives, the call screen loads the local call page, and
 * the test drives the page's sipData bridge directly in place of the page's script.
 */
package com.jalsalor.niushi.aqm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.ui.business.AqmHome;
import com.jalsalor.niushi.aqm.ui.business.UserAqmDetailActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A video call to a member's helmet: the call page (assets/index.html) gets the SIP settings of the
 * platform's login through the sipData bridge and reports the answer; the SIP call itself needs the
 * platform's SIP server, which is not here.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBrowserActivityTest {

    private AqmHome home;

    @Before
    public void setUp() throws Exception {
        StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
        home = AqmHome.openLoggedIn();
        // Granted up front, so the call screen's checks for camera, microphone, phone and storage
        // find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void theCallPageGetsTheSipSettingsAndTheAnswerStartsTheCallTime() throws Exception {
        UserAqmDetailActivity detail = home.openMember();
        // offline: no call
        detail.findViewById(R.id.tv_video).performClick();
        // No heartbeat has run yet, so the detail has no active devices in which to find its
        // member.
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(CallBrowserActivity.class));

        home.heartbeat();
        // The detail reads the devices every 10 s, so ten seconds of looper time let it read them
        // once after the heartbeat's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        detail.findViewById(R.id.tv_video).performClick();
        CallBrowserActivity call = Screens.open(CallBrowserActivity.class);
        // The X5 WebView wraps a platform WebView, and that view's shadow records the loaded URL
        // and the registered JavaScript interfaces.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) call.findViewById(R.id.web)).getView();
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());

        // what the page does: the settings, then the answer
        CallBrowserActivity.JsObject sipData = (CallBrowserActivity.JsObject) shadowOf(page).getJavascriptInterface("sipData");
        JsonObject sip = JsonParser.parseString(sipData.loadSipInfo()).getAsJsonObject();
        // These values come from the StandIn's seed, through the platform login of the logged-in
        // business.
        assertEquals("1001", sip.get("sip_id").getAsString());
        assertEquals("ws://127.0.0.1/sip", sip.get("wss_url").getAsString());
        assertEquals("1101", sip.get("call_sip_id").getAsString());
        assertTrue(sip.get("video").getAsBoolean());
        sipData.startCountTime();
        // Waits more than one second of real time and also advances the looper by one second, so
        // the title's count has reached 00:01 whichever of the two clocks it follows.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The title joins the member's name and the elapsed call time as mm:ss.
        assertEquals("李建国 00:01", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
    }
}
