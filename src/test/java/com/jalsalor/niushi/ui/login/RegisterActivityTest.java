/*
 * Runs the register flow end to end against a StandIn server, reusing the openLogin, type and
 * agree helpers from LoginActivityTest. setUp swaps the computation scheduler for clock before any
 * page opens, because the register page's agreement countdown must run on clock for agree to step
 * it. tearDown restores the scheduler and logs out, so the account's login does not carry over
 * into other tests.
 */
package com.jalsalor.niushi.ui.login;

import static com.jalsalor.niushi.ui.login.LoginActivityTest.agree;
import static com.jalsalor.niushi.ui.login.LoginActivityTest.openLogin;
import static com.jalsalor.niushi.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.StandIn;

/**
 * Registering from the login page: an SMS code, the agreement, the account in the page's role,
 * then back on the login page where the new account logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The clock of the agreement popup's countdown (computation scheduler). */
    private final TestScheduler clock = new TestScheduler();
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandInHelper.logOut();
    }

    @Test
    public void aNewBusinessRegistersWithAnSmsCodeAndThenLogsIn() throws Exception {
        // openLogin(true) fixes the business role, and the new account must inherit it: its users
        // row is later checked for role sh.
        LoginActivity first = openLogin(true);
        first.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Screens.open(RegisterActivity.class);
        agree(clock);

        String mobile = "13700000001";
        Screens.type(register, R.id.et_mobile, mobile);
        register.findViewById(R.id.tv_send_sms).performClick();
        // reg is the SMS type for registration. The code is read back from the server rather than
        // typed from a constant.
        assertTrue(StandInHelper.idleUntil(() -> server.smsCode(mobile) != null));
        assertEquals("reg", server.requests("api/app/sms").get(0).str("type"));
        Screens.type(register, R.id.et_sms_code, server.smsCode(mobile));
        Screens.type(register, R.id.et_input_pwd, "abc123");
        // two different passwords: its reminder, nothing sent
        Screens.type(register, R.id.et_input_pwd_again, "abc124");
        // The mismatch is caught on the device: the toast comes from the click itself, and the
        // server receives no register request.
        register.findViewById(R.id.tv_register).performClick();
        assertEquals(register.getString(R.string.input_pwd_twice_not_equal), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/register").isEmpty());

        Screens.type(register, R.id.et_input_pwd_again, "abc123");
        register.findViewById(R.id.tv_register).performClick();
        // A successful register closes the page rather than logging in, so the test waits for it
        // to finish before opening the login page again.
        assertTrue(StandInHelper.idleUntil(register::isFinishing));
        assertEquals("sh", StandIn.s(server.first("users", "mobile", mobile), "role"));

        // the login page of the same role again: the new account logs in
        LoginActivity login = Screens.open(LoginActivity.class);
        // The password typed here is the one chosen during registration, so a successful login
        // proves the server stored it for the new mobile.
        type(login, mobile, "abc123");
        assertTrue(StandInHelper.idleUntil(DataUtils::isLogin));
        assertEquals(mobile, DataUtils.getUserInfo().getUser().getMobile());
        assertNotNull(Screens.next(BusinessMainActivity.class));
        // both login pages closed: Back from the home leaves the app
        assertTrue(login.isFinishing() && first.isFinishing());
    }
}
