/*
 * Walks a logged-in business through enterprise authentication under Robolectric, starting from
 * the centre page of BusinessMainActivity. Before each test, setUp starts the server and logs in
 * the BUSINESS account, and tearDown logs out afterwards. The test deletes the seeded auth record
 * and fills the form, checking that a submit without a licence sends nothing. It then feeds a
 * gallery result with a real picture and checks the stored record. Finally it edits that record's
 * status in place, pauses and resumes the main screen so it loads again, and opens the screen each
 * status leads to.
 */
package com.jalsalor.niushi.ui.business.auth;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandIn;

/**
 * Enterprise authentication from the centre tab: the form is submitted with an address, a company
 * type and a licence photo; then each status opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessAuthTest {

    /**
     * Assigned in setUp before every test; the test reads its records and request log and edits
     * its records directly.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so the session opened in setUp is always
        // ended.
        StandInHelper.logOut();
    }

    @Test
    public void aSubmittedAuthenticationIsStoredAndEachStatusShowsItsScreen() throws Exception {
        // a business that has not authenticated yet
        server.remove("businessAuths", 1);
        // setup() takes the activity through create, start and resume, so its pager pages exist
        // before page() reads them.
        ActivityController<BusinessMainActivity> main = build(BusinessMainActivity.class).setup();
        // Page 3 of vp_home is the centre tab holding the auth label and its fl_auth entry.
        View center = page(main.get(), R.id.vp_home, 3);
        // The label is polled until it reads "未认证", which confirms the app has loaded the state
        // without the removed record.
        assertTrue(StandInHelper.idleUntil(() -> text(center, R.id.tv_auth).equals("未认证")));
        center.findViewById(R.id.fl_auth).performClick();

        BusinessAuthActivity form = open(BusinessAuthActivity.class);
        type(form, R.id.et_company_name, "上海测试装饰有限公司");
        type(form, R.id.et_xy_code, "91310000TEST00001");
        type(form, R.id.et_dgzh, "6222020000009999");
        // the first province (北京市) and its city, once served
        Dialog address = popupOf(form.findViewById(R.id.ll_address));
        // The third wheel (index 2) shows "朝阳区" only after the region lists are filled, so "确定" is
        // pressed only once there is something to confirm.
        assertTrue(StandInHelper.idleUntil(() -> shown(address, 2).equals("朝阳区")));
        clickText("确定");
        // The company-type popup lists three rows; the click on row 1 is what later appears on the
        // server as qyxz "股份有限公司".
        RecyclerView types = popupOf(form.findViewById(R.id.ll_company_xz)).findViewById(R.id.rv_datas);
        assertEquals(3, count(types));
        row(types, 1).performClick();
        type(form, R.id.tv_address_detail, "徐汇区漕溪北路1号");
        type(form, R.id.et_contacts, "张经理");
        type(form, R.id.et_mobile, "13900000002");

        // no licence yet: the reminder, nothing sent
        form.findViewById(R.id.tv_verify).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect, because the request log holds no PUT to
        // api/app/user/business.
        assertTrue(server.requests("api/app/user/business").stream().noneMatch(q -> q.method.equals("PUT")));

        // the licence from the gallery, uploaded
        form.findViewById(R.id.img_add_pic).performClick();
        popup().findViewById(R.id.tv_pick).performClick();
        File licence = File.createTempFile("licence", ".png");
        // REPLACE_EXISTING is required because createTempFile has already created the empty target
        // file; the copy gives the picked URI real image content.
        Files.copy(new File("stubs/server/files/logo.png").toPath(), licence.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The tv_pick click started the gallery for a result, and its intent is answered with
        // RESULT_OK and the file URI, the way a picker would return.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        assertTrue(StandInHelper.idleUntil(() -> count(form.findViewById(R.id.rv_pic)) == 1));

        // With the picture in place the same verify click now submits, and the popup title
        // confirms it before the record for uid 2 is checked.
        assertEquals("企业认证提交成功", text(popupOf(form.findViewById(R.id.tv_verify)).getWindow().getDecorView(), R.id.tv_title));
        JsonObject auth = server.first("businessAuths", "uid", 2);
        assertEquals(1, StandIn.l(auth, "status"));
        assertEquals("上海测试装饰有限公司", StandIn.s(auth, "name"));
        assertEquals("股份有限公司", StandIn.s(auth, "qyxz"));
        // The address is compared with whatever tv_address shows, so no region name beyond "朝阳区"
        // is assumed.
        assertEquals(text(form, R.id.tv_address), StandIn.s(auth, "address"));
        assertTrue(StandIn.s(auth, "imgurls").startsWith("files/"));

        // 1 审核中: the form, locked
        main.pause().resume();
        // The pause and resume make the main screen fetch the status again, and status 1 shows as
        // "认证中".
        assertTrue(StandInHelper.idleUntil(() -> text(center, R.id.tv_auth).equals("认证中")));
        center.findViewById(R.id.fl_auth).performClick();
        // start() returns a controller so that recreate can rebuild the activity the way a
        // rotation does.
        ActivityController<BusinessAuthActivity> lockedScreen = start(BusinessAuthActivity.class);
        // still locked once recreated (a rotation)
        BusinessAuthActivity locked = recreate(lockedScreen);
        assertEquals("认证已提交,等待审核", text(locked, R.id.tv_verify));
        assertEquals("上海测试装饰有限公司", text(locked, R.id.et_company_name));
        // Status 1 brings the form back filled but disabled, and the recreation does not unlock
        // it.
        assertFalse(locked.findViewById(R.id.et_company_name).isEnabled());

        // 2 已认证: the details
        auth.addProperty("status", 2);
        // The status is written straight into the stored record, and the next resume reads it.
        main.pause().resume();
        assertTrue(StandInHelper.idleUntil(() -> text(center, R.id.tv_auth).equals("已认证")));
        center.findViewById(R.id.fl_auth).performClick();
        assertEquals("上海测试装饰有限公司", text(recreate(start(BusinessAuthSuccessActivity.class)), R.id.et_name));

        // 3 认证失败: the failure, from which the form opens again with the details
        auth.addProperty("status", 3);
        main.pause().resume();
        // Status 3 shows the same "未认证" label as having no record, but the click now opens the
        // failure screen instead of an empty form.
        assertTrue(StandInHelper.idleUntil(() -> text(center, R.id.tv_auth).equals("未认证")));
        center.findViewById(R.id.fl_auth).performClick();
        recreate(start(BusinessAuthFailureActivity.class)).findViewById(R.id.tv_verify).performClick();
        BusinessAuthActivity again = open(BusinessAuthActivity.class);
        assertEquals("上海测试装饰有限公司", text(again, R.id.et_company_name));
        // Unlike the locked status-1 form, the form reopened from the failure screen keeps the
        // details and enables its submit button.
        assertTrue(again.findViewById(R.id.tv_verify).isEnabled());
    }
}
