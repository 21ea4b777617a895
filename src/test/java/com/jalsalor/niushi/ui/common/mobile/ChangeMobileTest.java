/*
 * Tests changing the bound mobile number under Robolectric as the worker. The test reaches the
 * change-mobile screen from the centre tab and the settings, asks for SMS codes for the old and
 * the new number, and reads both codes from the server. A submit with only the old code must be
 * refused without any request; with both codes filled in, the screen closes and the user's stored
 * mobile changes.
 */
package com.jalsalor.niushi.ui.common.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.common.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * Changing the bound mobile from the settings, with the SMS codes of the old and the new number.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {

    /**
     * The number the mobile is changed to; its SMS code is looked up on the server under this
     * value.
     */
    private static final String NEW_MOBILE = "13700000009";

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

    @Test
    public void theMobileChangesWithBothCodesButNotWithoutTheNewOne() throws Exception {
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.fl_setting).performClick();
        Screens.open(SettingActivity.class).findViewById(R.id.fl_modify_mobile).performClick();
        Activity mobile = Screens.open(MobileUpdateActivity.class);
        // The old number is filled in from the logged-in account, so it equals the worker's login
        // mobile.
        assertEquals(StandInHelper.WORKER, ((TextView) mobile.findViewById(R.id.et_mobile)).getText().toString());

        // Both code requests are sent before the wait below, which then covers them both.
        mobile.findViewById(R.id.tv_send_sms).performClick();
        ((EditText) mobile.findViewById(R.id.et_new_mobile)).setText(NEW_MOBILE);
        mobile.findViewById(R.id.tv_new_send_sms).performClick();
        // both sent: their buttons count down
        assertTrue(StandInHelper.idleUntil(() -> !mobile.findViewById(R.id.tv_send_sms).isEnabled()
                && !mobile.findViewById(R.id.tv_new_send_sms).isEnabled()));
        ((EditText) mobile.findViewById(R.id.et_sms_code)).setText(server.smsCode(StandInHelper.WORKER));

        // Only the old code is filled in, so submitting must be refused.
        mobile.findViewById(R.id.tv_verify).performClick();
        // Lets the click's main-thread work run before the toast is read.
        Screens.settle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The refusal happened on the screen: the reset-mobile endpoint was never called.
        assertTrue(server.requests("api/app/user/reset-mobile").isEmpty());

        ((EditText) mobile.findViewById(R.id.et_new_sms_code)).setText(server.smsCode(NEW_MOBILE));
        mobile.findViewById(R.id.tv_verify).performClick();
        // With both codes filled in, the screen finishes once the server has accepted the change.
        assertTrue(StandInHelper.idleUntil(mobile::isFinishing));
        // User 1 is the worker, and its stored mobile is now the new number.
        assertEquals(NEW_MOBILE, StandIn.s(server.find("users", 1), "mobile"));
    }
}
