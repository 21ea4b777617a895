package com.jalsalor.niushi.ui.user.auth;

import static com.jalsalor.niushi.Screens.clickText;
import static com.jalsalor.niushi.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.common.StatusInfoActivity;
import com.jalsalor.niushi.ui.common.WebActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

/**
 * Real-name and individual-business authentication from the worker's centre tab: a failed one
 * submitted again, and each status opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthTest {

    private StandIn server;
    private View center;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** The worker's authentication status (its record and the user's copy) and the reviewer's remark. */
    private void status(int realAuth, String mark) {
        server.find("users", 1).addProperty("realAuth", realAuth);
        server.first("realAuths", "uid", 1).addProperty("realAuth", realAuth);
        server.first("realAuths", "uid", 1).addProperty("mark", mark);
    }

    /** The worker's home, on its centre tab once the status has arrived. */
    private void openCenter() throws Exception {
        StandInHelper.logIn(StandInHelper.WORKER);
        Activity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        main.findViewById(R.id.rb_center).performClick();
        center = ((PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter()).getItem(3).getView();
        assertTrue(StandInHelper.idleUntil(() -> center.findViewById(R.id.tv_auth_status).getVisibility() == View.VISIBLE));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aFailedAuthenticationIsCorrectedAndSubmittedAgain() throws Exception {
        status(3, "身份证照片不清晰");
        openCenter();
        assertEquals("未认证", text(center.findViewById(R.id.tv_auth)));
        assertEquals("预登记", text(center.findViewById(R.id.tv_auth_status)));

        center.findViewById(R.id.fl_auth).performClick();
        UserAuthFailureActivity failure = open(UserAuthFailureActivity.class);
        assertEquals("身份证照片不清晰", text(failure.findViewById(R.id.tv_why)));
        failure.findViewById(R.id.tv_verify).performClick();
        UserAuthActivity auth = open(UserAuthActivity.class);
        TextView submit = auth.findViewById(R.id.tv_verify);
        assertTrue(StandInHelper.idleUntil(() -> "确认提交".equals(text(submit))));
        assertEquals("李建国", text(auth.findViewById(R.id.et_name)));
        assertEquals("6222020000000001", text(auth.findViewById(R.id.et_bank_no)));

        // without the branch the popup asks for it and nothing is sent
        ((EditText) auth.findViewById(R.id.et_bank_child_name)).setText("");
        submit.performClick();
        assertEquals("请在绑定银行卡处补充填写所属分行/支行！", text(Screens.dialog().findViewById(R.id.tv_title)));
        clickText("取消");
        ((EditText) auth.findViewById(R.id.et_sfz)).setText("110105199202020012");
        ((EditText) auth.findViewById(R.id.et_bank_child_name)).setText("中国工商银行上海外滩支行");
        submit.performClick();
        TextView remind = Screens.inDialog(R.id.tv_title);
        assertEquals("实名认证已提交，请等待审核", text(remind));
        clickText("确定");
        assertTrue(auth.isFinishing());

        assertEquals(1, server.requests("api/app/user/real").stream().filter(q -> q.method.equals("POST")).count());
        JsonObject record = server.first("realAuths", "uid", 1);
        assertEquals(1, StandIn.l(record, "realAuth"));
        assertEquals("110105199202020012", StandIn.s(record, "cardNum"));
        assertEquals("中国工商银行上海外滩支行", StandIn.s(record, "khfh"));
    }

    @Test
    public void eachStatusOpensItsScreen() throws Exception {
        // an approved worker who will become an individual business
        server.find("users", 1).addProperty("gth", true);
        server.find("users", 1).addProperty("externalInfo", StandIn.o("name", "李建国", "businessName", "李建国装修工作室",
                "socialCode", "92310115MA1EXAMP1X", "bankCardNo", "6222020000000001").toString());
        openCenter();
        assertEquals("已认证", text(center.findViewById(R.id.tv_auth)));
        assertEquals("去认证", text(center.findViewById(R.id.tv_auth_status)));

        center.findViewById(R.id.fl_auth).performClick();
        UserAuthSuccessActivity success = open(UserAuthSuccessActivity.class);
        assertEquals("**国", text(success.findViewById(R.id.et_name)));
        assertEquals("31***************8", text(success.findViewById(R.id.et_sfz)));

        // realAuth 2: the registration goes on in the server's H5 page, with the camera
        center.findViewById(R.id.fl_gs_register).performClick();
        UserAuthActivity auth = open(UserAuthActivity.class);
        TextView submit = auth.findViewById(R.id.tv_verify);
        assertTrue(StandInHelper.idleUntil(() -> text(submit).startsWith("信息即将发送至工商系统")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        submit.performClick();
        WebActivity web = open(WebActivity.class);
        assertEquals("个体户认证", text(web.findViewById(R.id.tv_title)));
        assertEquals(server.base() + "h5/gth?uid=1", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        status(5, "");
        center.findViewById(R.id.fl_gs_register).performClick();
        StatusInfoActivity registered = open(StatusInfoActivity.class);
        assertEquals("您已经是个体工商户\n\n姓名:李建国\n\n名称:李建国装修工作室\n\n信用代码:92310115MA1EXAMP1X\n\n对公账号:6222020000000001",
                text(registered.findViewById(R.id.tv_status_info)));

        status(7, "");
        center.findViewById(R.id.fl_gs_register).performClick();
        UserGsZxActivity deregistered = open(UserGsZxActivity.class);
        assertEquals("名称:李建国装修工作室\n\n税号:92310115MA1EXAMP1X", text(deregistered.findViewById(R.id.tv_why)));
    }
}
