package com.jalsalor.niushi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.common.mobile.BindMobileActivity;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandIn server;
    /** WeChat's open platform (niushi.wechat.url), only for the WeChat login. */
    private MockWebServer wechat;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInHelper.logOut();
        if (wechat != null) {
            wechat.shutdown();
            System.clearProperty("niushi.wechat.url");
        }
    }

    /**
     * Opens the login page as the account choice does, with the given role.
     */
    private LoginActivity openLogin(boolean isBusiness) {
        LoginActivity.start(isBusiness);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity activity, String mobile, String pwd) {
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_input_pwd)).setText(pwd);
        activity.findViewById(R.id.tv_login).performClick();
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
        assertEquals("password", login.str("grant_type"));
        assertEquals("yh", login.str("role"));

        // the stand-in checked the mobile and password: the login of the seeded worker
        assertFalse(DataUtils.getUserLoginToken().isEmpty());
        assertEquals(StandIn.l(server.first("users", "mobile", StandInHelper.WORKER), "id"), DataUtils.getUserId());
        assertTrue(DataUtils.isUser());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBusinessLogsInAndLandsOnTheBusinessHome() throws Exception {
        LoginActivity activity = openLogin(true);

        type(activity, StandInHelper.BUSINESS, StandInHelper.PASSWORD);
        assertTrue(StandInHelper.idleUntil(DataUtils::isLogin));

        assertEquals("sh", server.requests("oauth/token").get(0).str("role"));
        assertEquals(StandIn.l(server.first("users", "mobile", StandInHelper.BUSINESS), "id"), DataUtils.getUserId());
        assertFalse(DataUtils.isUser());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusinessMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anEmptyMobileGivesItsReminderAndSendsNothing() throws Exception {
        LoginActivity activity = openLogin(false);

        type(activity, "", StandInHelper.PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("oauth/token").isEmpty());
        assertFalse(DataUtils.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWeChatUserWithoutAMobileKeepsTheTokenAndGoesOnToBindOne() throws Exception {
        // WeChat's open platform: the code's token, then the user (a unionid no seeded user has)
        wechat = new MockWebServer();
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
        wechat.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("niushi.wechat.url", wechat.url("/").toString());
        LoginActivity activity = openLogin(false);

        // the served SDK sends the request to the WeChat app (not installed here) ...
        activity.findViewById(R.id.ll_wechat_login).performClick();
        // ... which answers through WXEntryActivity with the code of the accepted sign-in
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertTrue(StandInHelper.idleUntil(() -> DataUtils.getUserLoginToken() != null));

        assertEquals("wx-code", wechat.takeRequest().getRequestUrl().queryParameter("code"));
        assertEquals("wx-at", wechat.takeRequest().getRequestUrl().queryParameter("access_token"));
        StandIn.Req login = server.requests("oauth/token").get(0);
        assertEquals("wechat", login.str("grant_type"));
        assertEquals("u1", login.str("unionid"));

        // not logged in yet: the bind request sends the kept token
        assertFalse(DataUtils.isLogin());
        assertFalse(DataUtils.getUserLoginToken().isEmpty());
        assertEquals("u1", DataUtils.getUserInfo().getUser().getUnionid());
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !BindMobileActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals(BindMobileActivity.class.getName(), started.getComponent().getClassName());
    }
}
