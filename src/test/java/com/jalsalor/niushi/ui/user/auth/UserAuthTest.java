/*
 * Covers the worker's authentication entries on the centre tab of the home screen against a
 * StandIn server. openCenter logs in a given mobile, opens the home on its CENTER tab and waits
 * for the nickname. It keeps the activity controller in main so tests can pause and resume it,
 * which makes the tab reload. status writes one realAuth value to both the users row and the
 * realAuths row for uid 1, keeping the two copies equal. Each change to the server's tables is
 * followed by a resume or a click that makes the app read them again.
 */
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.common.BankCardManagerActivity;
import com.jalsalor.niushi.ui.common.StatusInfoActivity;
import com.jalsalor.niushi.ui.common.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/**
 * Real-name and individual-business authentication from the worker's centre tab: a new worker
 * submits it, and each status opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthTest {

    private StandIn server;
    /**
     * Kept so that a test can call pause and then resume, which makes the centre tab refresh its
     * authentication status.
     */
    private ActivityController<? extends Activity> main;
    /**
     * The centre tab's view, set by openCenter; all the status labels are read from it.
     */
    private View center;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** The worker's home on its centre tab, once the user's data are shown. */
    private void openCenter(String mobile) throws Exception {
        StandInHelper.logIn(mobile);
        main = Screens.main();
        center = Screens.tab(main.get(), Screens.CENTER);
        // A filled nickname shows that the user's data have loaded, so tv_auth can be read right
        // after this without a further wait.
        assertTrue(StandInHelper.idleUntil(() -> text(center.findViewById(R.id.tv_nickname)).length() > 0));
    }

    /** The worker's authentication status: its record and the user's copy. */
    private void status(int realAuth) {
        // Both copies are set because the users row and the realAuths record each carry realAuth;
        // changing only one would leave them with different values.
        server.find("users", 1).addProperty("realAuth", realAuth);
        server.first("realAuths", "uid", 1).addProperty("realAuth", realAuth);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aNewWorkerSubmitsTheAuthentication() throws Exception {
        // a worker with a bank card and no authentication yet
        server.add("banks", StandIn.o("uid", 3, "cardNum", "6222020000000003", "bank", "中国工商银行", "name", "王小明",
                "idNum", "440106199803120011", "mobile", "13800000003", "type", 1, "zhihang", ""));
        server.add("banks", StandIn.o("uid", 3, "cardNum", "6217000033334444", "bank", "中国建设银行", "name", "王小明",
                "idNum", "440106199803120011", "mobile", "13800000013", "type", 1, "zhihang", "中国建设银行广州天河支行"));
        openCenter("13800000003");
        assertEquals("未认证", text(center.findViewById(R.id.tv_auth)));

        // the holder's name and ID from the card
        center.findViewById(R.id.fl_auth).performClick();
        UserAuthActivity auth = open(UserAuthActivity.class);
        // The form fills itself from the first card, so the name, the ID number and the card
        // number all come from that row.
        assertTrue(StandInHelper.idleUntil(() -> text(auth.findViewById(R.id.et_name)).equals("王小明")));
        assertEquals("440106199803120011", text(auth.findViewById(R.id.et_sfz)));
        assertEquals("6222020000000003", text(auth.findViewById(R.id.et_bank_no)));

        // without the branch a popup asks for it and nothing is sent; the card with a branch is picked
        auth.findViewById(R.id.tv_verify).performClick();
        assertEquals("请在绑定银行卡处补充填写所属分行/支行！", text(Screens.inDialog(R.id.tv_title)));
        clickText("确定");
        BankCardManagerActivity cards = open(BankCardManagerActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_banks);
        assertTrue(StandInHelper.idleUntil(() -> Screens.count(list) == 2));
        // Picking row 1 selects the card that has a branch. giveBack returns that card to the
        // waiting auth page, which fills in the card number, the mobile and the branch.
        Screens.click(list, 1, 0);
        Screens.giveBack(cards, auth);
        assertEquals("6217000033334444", text(auth.findViewById(R.id.et_bank_no)));
        assertEquals("13800000013", text(auth.findViewById(R.id.et_bank_mobile)));
        assertEquals("中国建设银行广州天河支行", text(auth.findViewById(R.id.et_bank_child_name)));
        auth.findViewById(R.id.tv_verify).performClick();
        assertEquals("实名认证已提交，请等待审核", text(Screens.inDialog(R.id.tv_title)));
        clickText("确定");
        assertTrue(auth.isFinishing());
        // Exactly one POST reaches the real-name endpoint, which shows that the blocked first
        // attempt sent nothing.
        assertEquals(1, server.requests("api/app/user/real").stream().filter(q -> q.method.equals("POST")).count());
        // The realAuths row for uid 3 keeps the ID number under cardNum, the branch under khfh,
        // the card number under yhkh and the bank mobile under sjh, all taken from the chosen
        // card.
        JsonObject record = server.first("realAuths", "uid", 3);
        assertEquals("440106199803120011", StandIn.s(record, "cardNum"));
        assertEquals("中国建设银行广州天河支行", StandIn.s(record, "khfh"));
        assertEquals("6217000033334444", StandIn.s(record, "yhkh"));
        assertEquals("13800000013", StandIn.s(record, "sjh"));

        // back on the centre tab: under review
        main.pause().resume();
        assertTrue(StandInHelper.idleUntil(() -> text(center.findViewById(R.id.tv_auth)).equals("认证中")
                && text(center.findViewById(R.id.tv_auth_status)).equals("预登记")));
    }

    @Test
    public void eachStatusOpensItsScreen() throws Exception {
        // approved (realAuth 2), about to become an individual business
        server.find("users", 1).addProperty("gth", true);
        server.find("users", 1).addProperty("externalInfo", StandIn.o("name", "李建国", "businessName", "李建国装修工作室",
                "socialCode", "92310115MA1EXAMP1X", "bankCardNo", "6222020000000001").toString());
        openCenter(StandInHelper.WORKER);
        assertEquals("已认证", text(center.findViewById(R.id.tv_auth)));
        assertTrue(StandInHelper.idleUntil(() -> text(center.findViewById(R.id.tv_auth_status)).equals("去认证")));
        center.findViewById(R.id.fl_auth).performClick();
        UserAuthSuccessActivity success = open(UserAuthSuccessActivity.class);
        // The success page shows the stored name and ID number masked with asterisks rather than
        // in full.
        assertEquals("**国", text(success.findViewById(R.id.et_name)));
        assertEquals("31***************8", text(success.findViewById(R.id.et_sfz)));

        // the registration goes on in the server's H5 page, with the camera
        center.findViewById(R.id.fl_gs_register).performClick();
        UserAuthActivity auth = open(UserAuthActivity.class);
        TextView submit = auth.findViewById(R.id.tv_verify);
        // The test waits for the submit label, which is set once the page has loaded the
        // business-registration state.
        assertTrue(StandInHelper.idleUntil(() -> text(submit).startsWith("信息即将发送至工商系统")));
        // The permissions are granted before the click, so that no permission request is pending
        // when WebActivity is expected to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        submit.performClick();
        WebActivity web = open(WebActivity.class);
        assertEquals("个体户认证", text(web.findViewById(R.id.tv_title)));
        // The loaded URL is server.base() followed by h5/gth with uid 1, the seeded worker's id.
        assertEquals(server.base() + "h5/gth?uid=1", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        // failed: the reviewer's remark, and the authentication again
        server.first("realAuths", "uid", 1).addProperty("mark", "身份证照片不清晰");
        // The mark must be set before status and the resume, so that the reloaded record carries
        // it to the failure page.
        status(3);
        main.pause().resume();
        assertTrue(StandInHelper.idleUntil(() -> text(center.findViewById(R.id.tv_auth_status)).equals("预登记")));
        center.findViewById(R.id.fl_auth).performClick();
        UserAuthFailureActivity failure = open(UserAuthFailureActivity.class);
        assertEquals("身份证照片不清晰", text(failure.findViewById(R.id.tv_why)));
        failure.findViewById(R.id.tv_verify).performClick();
        TextView again = open(UserAuthActivity.class).findViewById(R.id.tv_verify);
        // Reached from the failure page, the auth page labels its button 确认提交, unlike the
        // registration flow above.
        assertTrue(StandInHelper.idleUntil(() -> text(again).equals("确认提交")));

        // Here the screen that opens depends only on the status written just before the click,
        // with no pause and resume. The text of StatusInfoActivity is built from the externalInfo
        // fields.
        status(5);
        center.findViewById(R.id.fl_gs_register).performClick();
        assertEquals("您已经是个体工商户\n\n姓名:李建国\n\n名称:李建国装修工作室\n\n信用代码:92310115MA1EXAMP1X\n\n对公账号:6222020000000001",
                text(open(StatusInfoActivity.class).findViewById(R.id.tv_status_info)));
        // With status 7, the same entry opens UserGsZxActivity, which shows the business name and
        // the social code as 税号.
        status(7);
        center.findViewById(R.id.fl_gs_register).performClick();
        assertEquals("名称:李建国装修工作室\n\n税号:92310115MA1EXAMP1X", text(open(UserGsZxActivity.class).findViewById(R.id.tv_why)));
    }
}
