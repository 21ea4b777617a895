/*
 * Resets the seeded worker's password through the forgotten-password page, using the helpers from
 * LoginActivityTest. The login page opened first stays underneath while ResetPwdActivity runs.
 * After the reset finishes, the same LoginActivity instance is typed into again: the old
 * StandInHelper.PASSWORD must fail with the server's message, and the new password must log in.
 */
package com.jalsalor.niushi.ui.login;

import static com.jalsalor.niushi.ui.login.LoginActivityTest.openLogin;
import static com.jalsalor.niushi.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * A forgotten password, reset from the login page with an SMS code: the old one is refused, the
 * new one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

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
    public void aForgottenPasswordIsResetWithAnSmsCodeAndOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = openLogin(false);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ResetPwdActivity reset = Screens.open(ResetPwdActivity.class);

        String mobile = StandInHelper.WORKER;
        Screens.type(reset, R.id.et_mobile, mobile);
        reset.findViewById(R.id.tv_send_sms).performClick();
        assertTrue(StandInHelper.idleUntil(() -> server.smsCode(mobile) != null));
        // for is the SMS type of the reset, next to reg and bind on the other pages.
        assertEquals("for", server.requests("api/app/sms").get(0).str("type"));
        Screens.type(reset, R.id.et_input_pwd, "newpwd1");
        Screens.type(reset, R.id.et_input_pwd_again, "newpwd1");
        // no code typed yet: its reminder, nothing sent
        reset.findViewById(R.id.tv_verify).performClick();
        // The code field is the only empty one, so the reminder must be input_verify_code and no
        // reset request may have been sent.
        assertEquals(reset.getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/user/reset-password-mobile").isEmpty());

        Screens.type(reset, R.id.et_sms_code, server.smsCode(mobile));
        reset.findViewById(R.id.tv_verify).performClick();
        // The reset page finishes on success, which hands control back to the login page below it.
        assertTrue(StandInHelper.idleUntil(reset::isFinishing));

        // back on the login page: the old password is refused, the new one logs in
        type(login, mobile, StandInHelper.PASSWORD);
        // Waiting for the toast makes sure the refused attempt has completed before the next login
        // is typed into the same fields.
        assertTrue(StandInHelper.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(DataUtils.isLogin());
        type(login, mobile, "newpwd1");
        assertTrue(StandInHelper.idleUntil(DataUtils::isLogin));
        // The new password logs in as the same users row, so the reset changed the existing
        // account's password rather than creating a new account.
        assertEquals(StandIn.l(server.first("users", "mobile", mobile), "id"), DataUtils.getUserId());
        assertNotNull(Screens.next(UserMainActivity.class));
    }
}
