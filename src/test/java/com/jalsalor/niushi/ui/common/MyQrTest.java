/*
 * Opens the worker's QR screen from the centre tab and checks its name, code, invitees and fetched
 * QR image, then copies the code and shares. Sharing goes through the WeChat SDK, whose refusal
 * shows only as a log line under its tag, so sdkAnswered reads Robolectric's captured logs. The
 * log is cleared before the closed-sheet case, so the later positive check cannot be met by an
 * older line.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.StandIn;

/**
 * My QR code from the centre tab: the user's code and QR image, the invited users, the code copied,
 * and the card shared to WeChat through the served SDK (no WeChat app here: the SDK refuses it).
 */
@RunWith(RobolectricTestRunner.class)
public class MyQrTest {

    /**
     * The exact log message the SDK writes when it refuses to send; it is matched whole, not as a
     * prefix.
     */
    private static final String SDK_ANSWER = "sendReq failed for wechat app signature check failed";

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    private static boolean sdkAnswered() {
        // True once any captured line under the SDK's log tag equals that message.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> SDK_ANSWER.equals(l.msg));
    }

    @Test
    public void theCodeQrAndInviteesAreShownAndTheCardGoesToTheWeChatSdk() throws Exception {
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.fl_qr).performClick();
        Activity qr = Screens.open(MyQrActivity.class);
        assertEquals("李师傅", ((TextView) qr.findViewById(R.id.tv_nickname)).getText().toString());
        // The shown code carries a label; the copied text checked below is the bare code.
        assertEquals("推荐码：1", ((TextView) qr.findViewById(R.id.tv_qr_code)).getText().toString());
        // the seeded worker invited 小王
        RecyclerView invitees = qr.findViewById(R.id.rv_share_list);
        assertTrue(StandInHelper.idleUntil(() -> invitees.getAdapter().getItemCount() == 1
                && ((ImageView) qr.findViewById(R.id.img_qr)).getDrawable() != null));
        // Exactly one request for the QR image, so it was fetched once and not reloaded.
        assertEquals(1, server.requests("files/qr.png").size());

        qr.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // closing the share sheet shares nothing
        ShadowLog.clear();
        qr.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        Screens.settle();
        // Closing the sheet must not reach the SDK at all.
        assertFalse(sdkAnswered());

        qr.findViewById(R.id.tv_share).performClick();
        // The friend target sends the card to the SDK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_friend).performClick();
        Screens.settle();
        // the card without its copy button went to the SDK, which answers that WeChat is not there
        assertEquals(View.GONE, qr.findViewById(R.id.tv_copy).getVisibility());
        assertTrue(sdkAnswered());
    }
}
