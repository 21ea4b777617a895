/*
 * Drives a business account through the demand form under Robolectric, then checks what the server
 * stored and what the order screens show. Each setUp starts the server and logs in as BUSINESS,
 * and each tearDown logs out, so both tests begin from the same tables. The first test fills every
 * field through its sub-screens and popups. It checks that the rejected submissions send nothing,
 * then finds the new demand at the top of the order list. The second test opens closed demand 6
 * for editing, changes its price, and checks that the row is updated in place and that the pay
 * screen shows the new total.
 */
package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.BusinessOrderListActivity;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.common.IndustryListActivity;
import com.jalsalor.niushi.ui.common.InputInfoActivity;
import com.jalsalor.niushi.ui.common.PDFViewActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import server.StandIn;

/**
 * Publishing a demand from the form and its sub-screens, then editing a closed one, which goes on
 * to its payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDemandTest {

    /**
     * Returned by StandInHelper.start and replaced before each test; the tests read its requests
     * and tables to check what the screens sent.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // The counts the tests expect, such as six demands and seven orders, depend on the tables
        // the server starts with, so it is started before the login.
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
    }

    @After
    public void tearDown() {
        // Undoes setUp's logIn, so the next test's login does not start from this session.
        StandInHelper.logOut();
    }

    @Test
    public void aDemandPublishedFromTheFormIsListedInTheOrders() throws Exception {
        // The form is reached from the home screen's publish button, so it opens as a user would
        // open it rather than being launched directly.
        build(BusinessMainActivity.class).setup().get().findViewById(R.id.img_publish).performClick();
        PublishDemandActivity form = open(PublishDemandActivity.class);

        // Row 1 of the name popup's list picks the demand name, which is found later as the stored
        // title 油漆工.
        row(popupOf(form.findViewById(R.id.ll_demand_name)).findViewById(R.id.rv_datas), 1).performClick();
        type(form, R.id.et_demand_price, "800");

        form.findViewById(R.id.ll_industry).performClick();
        IndustryListActivity industries = open(IndustryListActivity.class);
        RecyclerView level1 = industries.findViewById(R.id.rv_level1);
        // The first-level rows come from the server, so the test waits for all three before
        // clicking one.
        assertTrue(StandInHelper.idleUntil(() -> count(level1) == 3));
        row(level1, 0).performClick();
        // Level-one row 0, then level-two row 1, is the choice stored at the end as industryId 12.
        row(industries.findViewById(R.id.rv_level2), 1).performClick();
        giveBack(industries, form);

        form.findViewById(R.id.ll_demand_description).performClick();
        InputInfoActivity input = open(InputInfoActivity.class);
        type(input, R.id.et_info, "客厅墙面刷漆两遍");
        input.findViewById(R.id.tv_menu_right).performClick();
        giveBack(input, form);

        // 上海市 (after 不限, 北京, 广东), its first district 黄浦区
        Dialog address = popupOf(form.findViewById(R.id.ll_address));
        // The first wheel must show 不限 before it is turned, so the turn lands on a loaded list.
        assertTrue(StandInHelper.idleUntil(() -> shown(address, 0).equals("不限")));
        // the picker's first load done (不限's cities) before a wheel turns, as a person waits for it
        assertTrue(StandInHelper.answered());
        // Three positions past 不限 moves wheel 0 to 上海市, and the third wheel then settles on 黄浦区,
        // which is stored as cityCode 310101.
        turn(address, 0, 3);
        assertTrue(StandInHelper.idleUntil(() -> shown(address, 2).equals("黄浦区")));
        clickText("确定");
        // The label joins province, city and district, so 上海市 appears twice.
        assertEquals("上海市上海市黄浦区", text(form, R.id.tv_address));

        // Row 2 of the education list is stored as eduId 3.
        row(popupOf(form.findViewById(R.id.ll_xueli)).findViewById(R.id.rv_datas), 2).performClick();
        popupOf(form.findViewById(R.id.tv_work_start_time));
        clickText("确定");
        popupOf(form.findViewById(R.id.tv_work_end_time));
        clickText("确定");

        form.findViewById(R.id.tv_zhipai_rs).performClick();
        // recreated (a rotation): still the form's list of workers
        BusinessAddOrUpdateChildActivity child = recreate(start(BusinessAddOrUpdateChildActivity.class));
        // The worker added by mobile here becomes the single item row checked at the end, with
        // zpmobile equal to WORKER.
        type(child, R.id.et_mobile, StandInHelper.WORKER);
        child.findViewById(R.id.tv_add).performClick();
        child.findViewById(R.id.tv_submit).performClick();
        giveBack(child, form);
        // The count in the label reflects the one worker the child screen returned to the form.
        assertEquals("(已指派1人)添加", text(form, R.id.tv_zhipai_rs));

        // the service protocol: the served PDF downloaded into the pager (PdfRenderer has no pages here)
        form.findViewById(R.id.tv_user_protocol).performClick();
        PDFViewActivity protocol = open(PDFViewActivity.class);
        FrameLayout content = protocol.findViewById(R.id.fl_content);
        assertTrue(StandInHelper.idleUntil(() -> content.getChildCount() == 1 && content.getChildAt(0) instanceof RemotePDFViewPager));
        // Equal lengths show the whole served file reached the activity's cache directory.
        assertEquals(new File("stubs/server/files/protocol.pdf").length(), new File(protocol.getCacheDir(), "protocol.pdf").length());

        // a price that is not a number: its reminder, nothing sent
        type(form, R.id.et_demand_price, ".");
        // With the price set to ".", submitting shows the spend reminder from DataUtils; the price
        // is put back to 800 for the next check.
        form.findViewById(R.id.tv_verify).performClick();
        assertEquals(DataUtils.getUnInputRemind(R.string.spend), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_demand_price, "800");

        // the protocol not accepted: the reminder, nothing sent
        form.findViewById(R.id.tv_verify).performClick();
        // The empty request list proves the form stopped on the client before sending anything to
        // the add endpoint.
        assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/demand/add-0716").isEmpty());

        ((CheckBox) form.findViewById(R.id.cb_register_protocol)).setChecked(true);
        form.findViewById(R.id.tv_verify).performClick();
        // The form finishing is the sign that the add request was answered.
        assertTrue(StandInHelper.idleUntil(form::isFinishing));
        JsonObject stored = server.first("demands", "title", "油漆工");
        // Status 0 is the state the order list shows as 待支付 at the end of the test.
        assertEquals(0, StandIn.l(stored, "status"));
        assertEquals(800, StandIn.d(stored, "price"), 0);
        assertEquals(12, StandIn.l(stored, "industryId"));
        assertEquals("310101", StandIn.s(stored, "cityCode"));
        assertEquals(3, StandIn.l(stored, "eduId"));
        assertEquals("客厅墙面刷漆两遍", StandIn.s(stored, "content"));
        // Exactly one item row links the new demand id to the assigned worker's mobile.
        assertEquals(1, server.where("items", "demandId", StandIn.l(stored, "id"), "zpmobile", StandInHelper.WORKER).size());

        View allPage = page(open(BusinessOrderListActivity.class), R.id.vp, 0);
        RecyclerView all = allPage.findViewById(R.id.rv_list);
        // Seven orders in the all tab include the one just published.
        assertTrue(StandInHelper.idleUntil(() -> count(all) == 7));
        failedLoadMoreAgain(server, allPage.findViewById(R.id.srl), "api/app/demand/sh/page", "pageNum");
        // The list is newest first, so the published demand is row 0.
        assertEquals("油漆工", text(row(all, 0), R.id.tv_demand_title));
        assertEquals("待支付", text(row(all, 0), R.id.tv_status));
    }

    @Test
    public void anEditedClosedDemandIsStoredAndGoesToItsPayment() throws Exception {
        // 6 样板间软装设计 is closed (5): its menu offers 修改
        page(build(BusinessMainActivity.class).setup().get(), R.id.vp_home, 3).findViewById(R.id.ll_demand).performClick();
        // Six demands belong to this business; row 0 is demand 6, the closed one.
        RecyclerView demands = open(BusinessDemandListActivity.class).findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> count(demands) == 6));
        assertEquals("修改", text(row(demands, 0), R.id.tv_modify));
        row(demands, 0).findViewById(R.id.tv_modify).performClick();

        // recreated (a rotation): still the demand's edit, not a new one
        int demandCount = server.table("demands").size();
        // The count is taken before the edit so the final check can prove no new demand row was
        // added.
        PublishDemandActivity form = recreate(start(PublishDemandActivity.class));
        // The stored price 6000.00 is loaded into the form first; waiting for it keeps the load
        // from overwriting the 5000 typed next.
        assertTrue(StandInHelper.idleUntil(() -> text(form, R.id.et_demand_price).equals("6000.00")));
        type(form, R.id.et_demand_price, "5000");
        ((CheckBox) form.findViewById(R.id.cb_register_protocol)).setChecked(true);
        form.findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(form::isFinishing));

        // stored, unpaid again, industry and education kept
        JsonObject stored = server.find("demands", 6);
        assertEquals(5000, StandIn.d(stored, "price"), 0);
        // The status goes from 5 back to 0, which is why the pay screen follows the edit.
        assertEquals(0, StandIn.l(stored, "status"));
        // 31 and 5 are the values demand 6 already had, so the edit kept them.
        assertEquals(31, StandIn.l(stored, "industryId"));
        assertEquals(5, StandIn.l(stored, "eduId"));
        assertEquals(demandCount, server.table("demands").size());
        BusinessDemandPayActivity pay = recreate(start(BusinessDemandPayActivity.class));
        // 5450.00 is 5000 plus 9%, the same rate that turns 1000 into 1090 in the recharge
        // calculator.
        assertTrue(StandInHelper.idleUntil(() -> text(pay, R.id.tv_total_price).equals("总金额：¥5450.00")));
        // The pay screen is still open after showing the edited total.
        assertFalse(pay.isFinishing());
    }
}
