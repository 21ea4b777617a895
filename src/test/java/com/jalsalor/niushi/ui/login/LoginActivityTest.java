/*
 * Tests the login screen under Robolectric against the StandIn server. It covers
 * mobile-and-password logins for both roles and their landing screens, an empty mobile and a wrong
 * password. It also covers a WeChat login for a user without a mobile, who then binds one with an
 * SMS code. For the WeChat case, a MockWebServer plays WeChat's open platform through a system
 * property, and RxJava's computation scheduler is swapped for a TestScheduler, so the agreement
 * popup's countdown can be stepped. tearDown undoes both. The openLogin, type and agree helpers
 * are package-visible, so other tests in the package can drive these same screens.
 */
package com.jalsalor.niushi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.common.mobile.BindMobileActivity;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Set anew in each setUp; its recorded token requests show what each login sent.
     */
    private StandIn server;
    /** WeChat's open platform (niushi.wechat.url), only for the WeChat login. */
    private MockWebServer wechat;
    /** The clock of the agreement popup's countdown (computation scheduler). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() throws Exception {
        // Restores RxJava's computation scheduler, which the WeChat test points at the test clock,
        // so later tests get the default one.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandInHelper.logOut();
        // Only the WeChat test starts the mock server and sets the property that points the app at
        // it.
        if (wechat != null) {
            wechat.shutdown();
            System.clearProperty("niushi.wechat.url");
        }
    }

    /**
     * Opens the login page as the account choice does, with the given role.
     */
    static LoginActivity openLogin(boolean isBusiness) throws InterruptedException {
        // Passes the role the way the account choice does; Screens.open then returns the started
        // login activity.
        LoginActivity.start(isBusiness);
        return Screens.open(LoginActivity.class);
    }

    static void type(LoginActivity activity, String mobile, String pwd) {
        Screens.type(activity, R.id.et_mobile, mobile);
        Screens.type(activity, R.id.et_input_pwd, pwd);
        // Typing alone sends nothing; the login tap submits.
        activity.findViewById(R.id.tv_login).performClick();
    }

    /**
     * The agreement popup that the register and bind pages open: once its text has come, agree
     * is locked for a 5 s countdown (on clock); then it is clicked.
     */
    static void agree(TestScheduler clock) throws InterruptedException {
        // Waits for the popup to appear and for agree to be unclickable, as it is during the
        // countdown.
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).isClickable()));
        TextView agree = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree);
        // One second on the clock leaves 4 of the 5 seconds in the agree label; the main looper is
        // idled so the label update runs.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("同意(4)", agree.getText().toString());
        // The remaining 4 seconds end the countdown and unlock agree.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agree.isClickable());
        agree.performClick();
        // Clicking agree closes the popup.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWorkerLogsInWithMobileAndPasswordAndLandsOnTheWorkerHome() throws Exception {
        LoginActivity activity = openLogin(false);

        type(activity, StandInHelper.WORKER, StandInHelper.PASSWORD);
        assertTrue(StandInHelper.idleUntil(DataUtils::isLogin));

        List<StandIn.Req> logins = server.requests("oauth/token");
        assertEquals(1, logins.size());
        StandIn.Req login = logins.get(0);
        assertEquals("POST", login.method);
        // Mobile and password logins use grant type password; role yh marks the worker side.
        assertEquals("password", login.str("grant_type"));
        assertEquals("yh", login.str("role"));

        // the stand-in checked the mobile and password: the login of the seeded worker
        assertFalse(DataUtils.getUserLoginToken().isEmpty());
        // The stored user id is that of the seeded worker row, matched by mobile.
        assertEquals(StandIn.l(server.first("users", "mobile", StandInHelper.WORKER), "id"), DataUtils.getUserId());
        assertTrue(DataUtils.isUser());
        // The app's next started activity is the worker home, and the login screen finishes.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBusinessLogsInAndLandsOnTheBusinessHome() throws Exception {
        LoginActivity activity = openLogin(true);

        type(activity, StandInHelper.BUSINESS, StandInHelper.PASSWORD);
        assertTrue(StandInHelper.idleUntil(DataUtils::isLogin));

        // The business login sends role sh.
        assertEquals("sh", server.requests("oauth/token").get(0).str("role"));
        assertEquals(StandIn.l(server.first("users", "mobile", StandInHelper.BUSINESS), "id"), DataUtils.getUserId());
        // A business login is not stored as a user login, and it lands on the business home.
        assertFalse(DataUtils.isUser());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusinessMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anEmptyMobileGivesItsReminderAndAWrongPasswordTheServersMessage() throws Exception {
        LoginActivity activity = openLogin(false);

        type(activity, "", StandInHelper.PASSWORD);
        // An empty mobile is refused on the spot with its toast, and no token request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("oauth/token").isEmpty());

        // the stand-in refuses it (HTTP 400 with code and msg)
        type(activity, StandInHelper.WORKER, "654321");
        // The server's error message comes back as a toast; the user stays on the login screen and
        // is not signed in.
        assertTrue(StandInHelper.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.requests("oauth/token").size());
        assertFalse(DataUtils.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWeChatUserWithoutAMobileKeepsTheTokenAndBindsOneWithAnSmsCode() throws Exception {
        // WeChat's open platform: the code's token, then the user (a unionid no seeded user has)
        wechat = new MockWebServer();
        // Answers only the two WeChat paths the login uses; any other path gets 404.
        wechat.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/sns/oauth2/access_token":
                        return new MockResponse().setBody("{\"access_token\":\"wx-at\",\"openid\":\"o1\"}");
                    case "/sns/userinfo":
                        return new MockResponse().setBody("{\"openid\":\"o1\",\"unionid\":\"u1\",\"nickname\":\"微信用户\","
                                + "\"headimgurl\":\"http://img.example/1.png\"}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        // Port 0 lets the system pick a free loopback port; its URL goes into the property before
        // the login screen opens.
        wechat.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("niushi.wechat.url", wechat.url("/").toString());
        LoginActivity activity = openLogin(false);

        // the served SDK sends the request to the WeChat app (not installed here) ...
        activity.findViewById(R.id.ll_wechat_login).performClick();
        // ... which answers through WXEntryActivity; a reply without this request's state (forged)
        // signs nothing in
        SendAuth.Resp forged = new SendAuth.Resp();
        // This reply carries a state other than the pending sign-in's, so the app drops it without
        // calling WeChat.
        forged.errCode = BaseResp.ErrCode.ERR_OK;
        forged.code = "forged-code";
        forged.state = "random_state";
        Screens.build(WXEntryActivity.class).setup().get().onResp(forged);
        Screens.settle();
        // No request reached the WeChat server for the reply with the other state.
        assertEquals(0, wechat.getRequestCount());
        // the code of the accepted sign-in, with the request's state
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        // The accepted reply carries the state that WeChatUtils holds for the pending sign-in.
        resp.state = WeChatUtils.getInstance().getSignInState();
        Screens.build(WXEntryActivity.class).setup().get().onResp(resp);
        // A token is stored even though the account has no mobile yet.
        assertTrue(StandInHelper.idleUntil(() -> DataUtils.getUserLoginToken() != null));

        // The first WeChat call trades the code for an access token, and the second fetches the
        // user info with that token.
        assertEquals("wx-code", wechat.takeRequest().getRequestUrl().queryParameter("code"));
        assertEquals("wx-at", wechat.takeRequest().getRequestUrl().queryParameter("access_token"));
        StandIn.Req login = server.requests("oauth/token").get(0);
        assertEquals("wechat", login.str("grant_type"));
        // The app then logs in to its own server with grant type wechat and the unionid.
        assertEquals("u1", login.str("unionid"));

        // not logged in yet: the bind request sends the kept token
        assertFalse(DataUtils.isLogin());
        assertFalse(DataUtils.getUserLoginToken().isEmpty());
        // The user info kept with the token already holds the WeChat unionid.
        assertEquals("u1", DataUtils.getUserInfo().getUser().getUnionid());
        // Installed before the bind screen opens, so its agreement popup counts down on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BindMobileActivity bind = Screens.open(BindMobileActivity.class);
        agree(clock);

        String mobile = "13700000005";
        Screens.type(bind, R.id.et_mobile, mobile);
        bind.findViewById(R.id.tv_send_sms).performClick();
        // The StandIn server records the code it sent for each mobile; the wait ends once one
        // exists.
        assertTrue(StandInHelper.idleUntil(() -> server.smsCode(mobile) != null));
        // The SMS request asks for a code of type bind.
        assertEquals("bind", server.requests("api/app/sms").get(0).str("type"));
        Screens.type(bind, R.id.et_input_pwd, "abc123");
        Screens.type(bind, R.id.et_input_pwd_again, "abc123");
        // no code typed yet: its reminder, nothing sent
        bind.findViewById(R.id.tv_verify).performClick();
        // With the passwords filled in but no code, the reminder appears and no bind request goes
        // out.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/bind/mobile").isEmpty());

        Screens.type(bind, R.id.et_sms_code, server.smsCode(mobile));
        bind.findViewById(R.id.tv_verify).performClick();
        // The bind request is sent with the kept token; once it succeeds, the login counts as
        // signed in.
        assertTrue(StandInHelper.idleUntil(DataUtils::isLogin));

        // the account made for the WeChat user, now stored as the login; on to the worker home
        JsonObject user = server.first("users", "unionid", "u1");
        // The server's account for this unionid now has the bound mobile and the nickname from the
        // WeChat profile.
        assertEquals(mobile, StandIn.s(user, "mobile"));
        assertEquals("微信用户", StandIn.s(user, "nickname"));
        assertEquals(mobile, DataUtils.getUserInfo().getUser().getMobile());
        assertEquals(StandIn.l(user, "id"), DataUtils.getUserId());
        // The worker home is the next screen, and both the bind and login screens finish.
        assertNotNull(Screens.next(UserMainActivity.class));
        assertTrue(bind.isFinishing() && activity.isFinishing());
    }
}
