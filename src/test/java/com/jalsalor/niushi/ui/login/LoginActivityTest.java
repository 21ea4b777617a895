package com.jalsalor.niushi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.TestServer;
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

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        // SPUtils keeps its preferences across tests: leave logged out
        SPUtils.getInstance().clear();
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
        TestServer.answer("/oauth/token", "{\"access_token\":\"token-w\",\"user\":"
                + "{\"id\":5,\"imId\":\"im5\",\"mobile\":\"13800000001\",\"role\":\"yh\"}}");
        LoginActivity activity = openLogin(false);

        type(activity, "13800000001", "secret1");
        assertTrue(TestServer.idleUntil(DataUtils::isLogin));

        List<RecordedRequest> logins = TestServer.requests("/oauth/token");
        assertEquals(1, logins.size());
        RecordedRequest login = logins.get(0);
        assertEquals("POST", login.getMethod());
        assertEquals("password", login.getRequestUrl().queryParameter("grant_type"));
        assertEquals("yh", login.getRequestUrl().queryParameter("role"));
        String body = login.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"username\"") && body.contains("13800000001"));
        assertTrue(body, body.contains("name=\"password\"") && body.contains("secret1"));

        assertEquals("token-w", DataUtils.getUserLoginToken());
        assertEquals(5, DataUtils.getUserId());
        assertTrue(DataUtils.isUser());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBusinessLogsInAndLandsOnTheBusinessHome() throws Exception {
        TestServer.answer("/oauth/token", "{\"access_token\":\"token-b\",\"user\":"
                + "{\"id\":6,\"mobile\":\"13800000002\",\"role\":\"sh\"}}");
        LoginActivity activity = openLogin(true);

        type(activity, "13800000002", "secret2");
        assertTrue(TestServer.idleUntil(DataUtils::isLogin));

        assertEquals("sh", TestServer.requests("/oauth/token").get(0).getRequestUrl().queryParameter("role"));
        assertEquals("token-b", DataUtils.getUserLoginToken());
        assertFalse(DataUtils.isUser());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusinessMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anEmptyMobileGivesItsReminderAndSendsNothing() throws Exception {
        LoginActivity activity = openLogin(false);

        type(activity, "", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.requests("/oauth/token").isEmpty());
        assertFalse(DataUtils.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWeChatUserWithoutAMobileKeepsTheTokenAndGoesOnToBindOne() throws Exception {
        TestServer.answer("/sns/oauth2/access_token", "{\"access_token\":\"wx-at\",\"openid\":\"o1\"}");
        TestServer.answer("/sns/userinfo", "{\"openid\":\"o1\",\"unionid\":\"u1\",\"nickname\":\"微信用户\","
                + "\"headimgurl\":\"http://img.example/1.png\"}");
        TestServer.answer("/oauth/token", "{\"access_token\":\"token-wx\",\"user\":{\"id\":8,\"role\":\"yh\"}}");
        LoginActivity activity = openLogin(false);

        // the served SDK sends the request to the WeChat app (not installed here) ...
        activity.findViewById(R.id.ll_wechat_login).performClick();
        // ... which answers through WXEntryActivity with the code of the accepted sign-in
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertTrue(TestServer.idleUntil(() -> DataUtils.getUserLoginToken() != null));

        assertEquals("wx-code", TestServer.requests("/sns/oauth2/access_token").get(0).getRequestUrl().queryParameter("code"));
        assertEquals("wx-at", TestServer.requests("/sns/userinfo").get(0).getRequestUrl().queryParameter("access_token"));
        RecordedRequest login = TestServer.requests("/oauth/token").get(0);
        assertEquals("wechat", login.getRequestUrl().queryParameter("grant_type"));
        String body = login.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"unionid\"") && body.contains("u1"));

        // not logged in yet: the bind request sends the kept token
        assertFalse(DataUtils.isLogin());
        assertEquals("token-wx", DataUtils.getUserLoginToken());
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !BindMobileActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals(BindMobileActivity.class.getName(), started.getComponent().getClassName());
    }
}
