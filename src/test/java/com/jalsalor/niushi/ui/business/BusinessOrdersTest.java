/*
 * Walks the business's orders against the StandIn server, with the business logged in before each
 * test. The centre tab's counts and the orders tab's five status lists come from seeded demands,
 * edited first to hold a delay request. The delay is agreed in the order detail, and the test
 * checks that this refreshes all five lists through a sticky event. The in-progress order is then
 * ended after one cancelled try, and a finished order's settlement is read.
 */
package com.jalsalor.niushi.ui.business;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.third.event.BusinessOrderListRefreshEvent;
import com.jalsalor.niushi.ui.business.demand.BusinessJiesuanListActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessOrderDetailActivity;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The business's orders: counted in the centre tab and listed by status in the orders tab; a
 * delay request agreed in the order's detail refreshes the lists; an order ended; a settlement.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessOrdersTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void ordersAreListedByStatusDelayedEndedAndSettled() throws Exception {
        // the worker on 3 别墅木地板铺设 (in progress) asks for 3 more days
        JsonObject item = server.find("items", 1);
        // The item of demand 3 carries a pending 3-day delay, which the delay dialog shows
        // prefilled.
        item.addProperty("delay", true);
        item.addProperty("delayDays", 3);
        BusinessMainActivity main = build(BusinessMainActivity.class).setup().get();
        View center = page(main, R.id.vp_home, 3);
        // 6 demands, 2 to confirm, 1 in progress
        assertTrue(StandInHelper.idleUntil(() -> text(center, R.id.tv_demand_amount).equals("6")
                && text(center, R.id.tv_order_wait_verify_count).equals("2") && text(center, R.id.tv_order_order_processing_count).equals("1")));

        // all, 待支付 (0), 待审核 (1, 2), 进行中 (3), 已完成 (4)
        View orders = page(main, R.id.vp_home, 1);
        // Expected row counts for the tabs by index: all, then one count per status tab, as listed
        // in the comment above.
        int[] expected = {6, 1, 2, 1, 1};
        RecyclerView[] lists = new RecyclerView[5];
        for (int i = 0; i < 5; i++) {
            RecyclerView list = lists[i] = page(orders, R.id.vp, i).findViewById(R.id.rv_list);
            // Copied into a local because the lambda can only capture effectively final variables,
            // and i changes.
            int n = expected[i];
            assertTrue(StandInHelper.idleUntil(() -> count(list) == n));
        }
        RecyclerView working = lists[3];
        assertEquals("别墅木地板铺设", text(row(working, 0), R.id.tv_demand_title));
        assertEquals("进行中", text(row(working, 0), R.id.tv_status));

        row(working, 0).findViewById(R.id.tv_order_detail).performClick();
        BusinessOrderDetailActivity detail = open(BusinessOrderDetailActivity.class);
        RecyclerView workers = detail.findViewById(R.id.rv_child_demands);
        // Waits for the worker row and the settlement text, which load separately.
        assertTrue(StandInHelper.idleUntil(() -> count(workers) == 1 && text(detail, R.id.tv_js_info).length() > 0));
        // Nothing settled yet: 0 people, 0.00 amounts, 1 unsettled.
        assertEquals("已结算0人,已结算金额0.00元,剩余金额0.00元,未结算1人", text(detail, R.id.tv_js_info));
        assertEquals("李师傅", text(row(workers, 0), R.id.tv_user_name));
        Dialog delay = popupOf(row(workers, 0).findViewById(R.id.tv_apply_delay));
        assertEquals("3", ((EditText) delay.findViewById(R.id.et_input_delay)).getText().toString());
        // The page loads are counted before accepting, so the refresh shows as growth in this
        // count.
        int loads = server.requests("api/app/demand/sh/page").size();
        delay.findViewById(R.id.tv_accept).performClick();
        // Accepting sets overdueStatus to 2 on the stored item.
        assertTrue(StandInHelper.idleUntil(() -> StandIn.l(item, "overdueStatus") == 2));
        assertTrue(StandInHelper.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));
        // the sticky refresh taken by the five lists, which load again
        assertNull(EventBus.getDefault().getStickyEvent(BusinessOrderListRefreshEvent.class));
        assertTrue(StandInHelper.idleUntil(() -> server.requests("api/app/demand/sh/page").size() >= loads + 5));

        // end the order: cancelled first (nothing sent), then confirmed
        row(working, 0).findViewById(R.id.tv_order_over).performClick();
        // Cancelling the end dialog sends no request to api/app/demand/end.
        popup().findViewById(R.id.tv_cancel).performClick();
        assertTrue(server.requests("api/app/demand/end").isEmpty());
        row(working, 0).findViewById(R.id.tv_order_over).performClick();
        popup().findViewById(R.id.tv_verify).performClick();
        // Confirming ends the order: the in-progress list empties and demand 3 takes status 4, the
        // finished status.
        assertTrue(StandInHelper.idleUntil(() -> count(working) == 0));
        assertEquals(4, StandIn.l(server.find("demands", 3), "status"));

        // settlement of 4 厨房橱柜安装: its worker accepted with 2500
        RecyclerView finished = lists[4];
        // The first finished row is demand 4 (厨房橱柜安装), whose single worker accepted 2500.
        row(finished, 0).findViewById(R.id.tv_order_js_detail).performClick();
        BusinessJiesuanListActivity settlement = open(BusinessJiesuanListActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> text(settlement, R.id.tv_demand_title).equals("厨房橱柜安装")
                && text(settlement, R.id.tv_js_info).length() > 0));
        assertEquals("已结算1人,已结算金额2500.00元,剩余金额0.00元,未结算0人", text(settlement, R.id.tv_js_info));
    }
}
