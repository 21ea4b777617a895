/*
 * Checks that the wallet screen shows a dialog with the platform QR image to a worker whose
 * sfgzgzh flag is false, and that the dialog's button closes it.
 */
package com.jalsalor.niushi.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.user.wallet.UserWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

/**
 * The wallet shows the platform's QR code to a user who does not follow the official account yet.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupPlatformQrTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void theWalletOfAUserWhoDoesNotFollowShowsTheQrUntilClosed() throws Exception {
        // The flag is set on the worker's user record before logging in, so the wallet screen
        // reads false.
        server.first("users", "mobile", StandInHelper.WORKER).addProperty("sfgzgzh", false);
        StandInHelper.logIn(StandInHelper.WORKER);
        // The dialog is expected as soon as setup finishes, with no wait for a reply.
        Screens.build(UserWalletActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.img_qr));
        // tv_verify dismisses the dialog.
        dialog.findViewById(R.id.tv_verify).performClick();
        assertFalse(dialog.isShowing());
    }
}
