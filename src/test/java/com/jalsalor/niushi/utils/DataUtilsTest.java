package com.jalsalor.niushi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.utils.net.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    private static void logIn(String role) {
        LoginBean loginBean = GsonUtils.fromJson("{\"access_token\":\"token1\",\"user\":"
                + "{\"id\":7,\"imId\":\"im7\",\"role\":\"" + role + "\"}}", LoginBean.class);
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(loginBean);
    }

    @Test
    public void theStoredLoginIsReadBackAndAFreshUserKeepsTheToken() {
        assertFalse(DataUtils.isLogin());
        assertNull(DataUtils.getUserInfo());

        logIn("yh");
        assertTrue(DataUtils.isLogin());
        assertEquals(7, DataUtils.getUserId());
        assertEquals("im7", DataUtils.getUserImId());
        assertEquals("token1", DataUtils.getUserLoginToken());
        assertTrue(DataUtils.isUser());

        UserInfoBean fresh = new UserInfoBean();
        fresh.setId(8);
        fresh.setRole("sh");
        DataUtils.setUserInfo(fresh);
        assertEquals(8, DataUtils.getUserInfo().getUser().getId());
        assertEquals("token1", DataUtils.getUserLoginToken());
        assertFalse(DataUtils.isUser());
    }

    @Test
    public void authFailureLogsOutAndOpensAccountChoice() {
        logIn("yh");

        DataUtils.userAuthFailure();

        assertFalse(DataUtils.isLogin());
        assertNull(DataUtils.getUserInfo());
        assertEquals(0, DataUtils.getUserId());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.jalsalor.niushi.ui.login.ChoiceAccountActivity", started.getComponent().getClassName());
    }

    @Test
    public void orderStatusLabels() {
        assertEquals("待支付", DataUtils.getOrderStatus(0));
        assertEquals("待确认", DataUtils.getOrderStatus(1));
        assertEquals("待确认", DataUtils.getOrderStatus(2));
        assertEquals("进行中", DataUtils.getOrderStatus(3));
        assertEquals("已完成", DataUtils.getOrderStatus(4));
        assertEquals("已失效", DataUtils.getOrderStatus(5));
    }

    @Test
    public void genderBothWays() {
        assertEquals("男", DataUtils.toStrGender(1, false));
        assertEquals("女", DataUtils.toStrGender(2, false));
        assertEquals("", DataUtils.toStrGender(0, false));
        assertEquals("不限", DataUtils.toStrGender(0, true));
        assertEquals(1, DataUtils.toNumGender("男"));
        assertEquals(2, DataUtils.toNumGender("女"));
        assertEquals(0, DataUtils.toNumGender("不限"));
    }

    @Test
    public void onlyTheStatesBeforeApprovalAreNotAuthed() {
        assertFalse(DataUtils.isAuth(0));
        assertFalse(DataUtils.isAuth(1));
        assertFalse(DataUtils.isAuth(3));
        assertTrue(DataUtils.isAuth(2));
        assertTrue(DataUtils.isAuth(5));
    }

    @Test
    public void acceptanceResultAndApplyableDemands() {
        // ys: 0 nothing submitted, 1 waiting, 2 accepted, 3 rejected
        assertFalse(DataUtils.showYsResult(0));
        assertFalse(DataUtils.showYsResult(1));
        assertTrue(DataUtils.showYsResult(2));
        assertTrue(DataUtils.showYsResult(3));
        // demand status: 1 and 2 are still open
        assertFalse(DataUtils.demandCanTd(0));
        assertTrue(DataUtils.demandCanTd(1));
        assertTrue(DataUtils.demandCanTd(2));
        assertFalse(DataUtils.demandCanTd(3));
    }

    @Test
    public void fullUrlPrefixesOnlyRelativePaths() {
        assertEquals("https://cdn.example/a.png", DataUtils.fullUrl("https://cdn.example/a.png"));
        assertEquals(HttpUtils.URL_PREFIX + "upload/a.png", DataUtils.fullUrl("upload/a.png"));
    }

    @Test
    public void listAndStringRoundTrip() {
        List<String> imgs = Arrays.asList("a.png", "b.png");
        String joined = DataUtils.parseListToStr(imgs);
        assertEquals("a.png,b.png", joined);
        assertEquals(imgs, DataUtils.parseStrToList(joined));
        assertTrue(DataUtils.parseStrToList("").isEmpty());
    }
}
