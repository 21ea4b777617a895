/*
 * Runs a helmet purchase end to end as the business: the product page, the order form with its
 * colour and delivery-day lists, payment of the new order from the balance with the pay password,
 * and receipt confirmed on a shipped order. Each step checks the screen and then the server's
 * tables or recorded requests. The order list opened after submitting is kept as a controller, so
 * the same list can be checked after payment and again at the end.
 */
package com.jalsalor.niushi.aqm.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandIn;

/**
 * Buying helmets from the helmet home: the order form, the order paid from the balance with the
 * pay password, and receipt confirmed on a shipped order; statuses as AqmUtils labels them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyAqmActivityTest {

    private StandIn server;
    private AqmHome home;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
        home = AqmHome.open();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void anOrderIsPlacedPaidAndReceived() throws Exception {
        home.activity.findViewById(R.id.img_go_cg).performClick();
        AqmDesIndexActivity index = Screens.open(AqmDesIndexActivity.class);
        // Buy is tapped only after the product title has loaded.
        assertTrue(StandInHelper.idleUntil(() -> "智能安全帽".equals(Screens.text(index, R.id.tv_aqm_title))));
        index.findViewById(R.id.tv_buy).performClick();
        BuyAqmActivity buy = Screens.open(BuyAqmActivity.class);
        RecyclerView colors = buy.findViewById(R.id.rv_colors);
        RecyclerView days = buy.findViewById(R.id.rv_dates);
        // Both option lists must be filled before rows can be clicked; four colours and three day
        // options come from the server.
        assertTrue(StandInHelper.idleUntil(() -> colors.getAdapter().getItemCount() == 4 && days.getAdapter().getItemCount() == 3));

        // no colour chosen: a reminder, no order
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择规格", Screens.toast());
        // Colour row 1 is stored as "黄色" and day row 1 as 90 days, as the stored order below
        // shows.
        Screens.row(colors, 1).performClick();
        ((EditText) buy.findViewById(R.id.et_amount)).setText("2");
        Screens.row(days, 1).performClick();
        ((EditText) buy.findViewById(R.id.et_address)).setText("上海市浦东新区工地路1号");
        ((EditText) buy.findViewById(R.id.et_contact)).setText("陈经理");
        ((EditText) buy.findViewById(R.id.et_mobile)).setText("13900000002");
        buy.findViewById(R.id.tv_submit).performClick();

        // The order list is built through a controller, so its activity can still be reached with
        // get() at the end of the test.
        ActivityController<MyOrderActivity> orders = Screens.start(MyOrderActivity.class);
        List<JsonObject> stored = server.where("helmetOrders", "uid", 2);
        // The business (uid 2) already has two orders, so the new one is at index 2 in the
        // server's table.
        JsonObject order = stored.get(2);
        assertEquals("黄色", StandIn.s(order, "color"));
        assertEquals(2, StandIn.l(order, "quantity"));
        assertEquals(90, StandIn.l(order, "days"));
        // The server stores a price of 240 for this order of quantity 2; the payment below is
        // checked against the balance.
        assertEquals(240, StandIn.l(order, "price"));

        // the new order waits for payment
        RecyclerView list = orders.get().findViewById(R.id.rv_list);
        // The list shows the two existing orders plus the new one at position 2, so the row
        // indexes match the table.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("待付款", Screens.text(Screens.row(list, 2), R.id.tv_status));
        // The row's button opens the password dialog. The test clicks nothing after typing the
        // password, so the status change that follows comes from the text being entered.
        Screens.row(list, 2).findViewById(R.id.tv_verify).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_pwd)).setText(StandInHelper.PASSWORD);
        assertTrue(StandInHelper.idleUntil(() -> "待发货".equals(Screens.text(Screens.row(list, 2), R.id.tv_status))));
        // The business user's balance reads 7760 once the 240 order has been paid.
        assertEquals(7760, StandIn.l(server.first("users", "id", 2), "balance"));

        // the shipped order: receipt confirmed in its detail
        assertEquals("已发货", Screens.text(Screens.row(list, 0), R.id.tv_status));
        // Row 0 is an existing order already at "已发货"; its detail screen offers the receipt
        // action.
        Screens.row(list, 0).performClick();
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> "确认收货".equals(Screens.text(detail, R.id.tv_action))));
        detail.findViewById(R.id.tv_action).performClick();
        assertTrue(StandInHelper.idleUntil(() -> "已完成".equals(Screens.text(detail, R.id.tv_status))));
        // Once the order is "已完成" the whole action bar is hidden, not only the button.
        assertEquals(View.GONE, detail.findViewById(R.id.cl_action).getVisibility());
        // The paging check runs on the order list that is still open from the payment step.
        Screens.failedLoadMoreAgain(server, orders.get().findViewById(R.id.srl), "api/helment-order/page", "pageNum");
    }
}
