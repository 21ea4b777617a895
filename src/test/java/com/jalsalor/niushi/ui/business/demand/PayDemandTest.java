/*
 * Pays an unpaid demand from the orders tab's 待支付 page, which openPayment reaches and where it
 * presses the single row's pay button. The first test adds a 1200 task for worker 3 to demand 5
 * and checks the total, including the fee and tax, against the 8000 balance. It then opens the
 * task's detail and tries a wrong pay password, which changes nothing, before the right one marks
 * the demand paid and debits the balance. The second test lowers the balance to 100, so the pay
 * click stops at a toast and opens the recharge screen.
 */
package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.business.wallet.BusinessCZWalletActivity;
import com.jalsalor.niushi.ui.common.ChildDemandDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * Paying for an unpaid demand from the orders tab: with the pay password it is paid from the
 * balance; with too little balance the app goes to the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDemandTest {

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

    /** The orders tab's 待支付 page with its one unpaid demand; its pay button opens the payment. */
    private BusinessDemandPayActivity openPayment() throws InterruptedException {
        BusinessMainActivity main = build(BusinessMainActivity.class).setup().get();
        RecyclerView unpaid = page(page(main, R.id.vp_home, 1), R.id.vp, 1).findViewById(R.id.rv_list);
        // Both tests depend on exactly one unpaid row, the one pressed next.
        assertTrue(StandInHelper.idleUntil(() -> count(unpaid) == 1));
        row(unpaid, 0).findViewById(R.id.tv_order_pay).performClick();
        return open(BusinessDemandPayActivity.class);
    }

    @Test
    public void anUnpaidDemandIsPaidWithThePayPassword() throws Exception {
        // 5 商场开业保洁 (1200, unpaid), assigned to the second worker
        server.add("items", StandIn.o("demandId", 5, "workUid", 3, "zpmobile", "13800000003", "status", 0, "ys", 0, "price", 1200));
        BusinessDemandPayActivity pay = openPayment();
        RecyclerView children = pay.findViewById(R.id.rv_child_demands);
        // The balance text and the task list are awaited in one condition before the totals are
        // read.
        assertTrue(StandInHelper.idleUntil(() -> text(pay, R.id.tv_yue).equals("（可用余额8000.00）") && count(children) == 1));
        // 1200 + 6% service fee + 3% tax
        assertEquals("总金额：¥1308.00", text(pay, R.id.tv_total_price));
        row(children, 0).performClick();
        // recreated (a rotation): still the worker's task
        assertEquals("13800000003", text(recreate(start(ChildDemandDetailActivity.class)), R.id.tv_mobile));

        // a wrong password: the stand-in's message, not paid
        pay.findViewById(R.id.tv_verify).performClick();
        Dialog password = popup();
        // The password popup shows the same 1308.00 without the currency sign: 1200 + 72 (6%) + 36
        // (3%).
        assertEquals("1308.00", text(password.getWindow().getDecorView(), R.id.tv_jine));
        ((EditText) password.findViewById(R.id.et_input_pwd)).setText("111111");
        // Typing six digits triggers the payment attempt without a button press, and the wrong
        // password yields the toast "支付密码错误".
        assertTrue(StandInHelper.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The same record is asserted again after the right password, so it shows the paid status
        // then.
        JsonObject demand = server.find("demands", 5);
        assertEquals(0, StandIn.l(demand, "status"));

        // Each attempt opens a fresh password popup through the verify button.
        pay.findViewById(R.id.tv_verify).performClick();
        ((EditText) popup().findViewById(R.id.et_input_pwd)).setText(StandInHelper.PASSWORD);
        assertTrue(StandInHelper.idleUntil(pay::isFinishing));
        assertEquals(1, StandIn.l(demand, "status"));
        // The full 1308, fee and tax included, is taken from 8000, leaving 6692; the balance is a
        // double, hence the 0.001 tolerance.
        assertEquals(8000 - 1308, StandIn.d(server.find("users", 2), "balance"), 0.001);
    }

    @Test
    public void tooLittleBalanceGoesToTheRecharge() throws Exception {
        server.find("users", 2).addProperty("balance", 100);
        BusinessDemandPayActivity pay = openPayment();
        assertTrue(StandInHelper.idleUntil(() -> text(pay, R.id.tv_yue).equals("（可用余额100.00）")));
        // With a balance of 100, the pay click asks for no password and shows the toast "可用余额不足".
        pay.findViewById(R.id.tv_verify).performClick();
        assertEquals("可用余额不足", ShadowToast.getTextOfLatestToast());
        assertNotNull(next(BusinessCZWalletActivity.class));
        // Demand 5 stays at status 0 because nothing was paid.
        assertEquals(0, StandIn.l(server.find("demands", 5), "status"));
    }
}
