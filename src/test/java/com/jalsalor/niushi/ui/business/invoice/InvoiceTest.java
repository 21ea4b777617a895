/*
 * Walks a business through invoice headers and an invoice application, checking the server's
 * tables after each step. openApply opens the apply screen and waits until it has made the
 * expected number of GET requests to api/admin/db-fp and shown the month text. row pauses and
 * resumes the header manager so it reloads, then returns a row once the expected count is present.
 * The test picks a header through the manager, which is launched for a result, and hands that
 * result back with receiveResult. It then applies for 500, and after invoicePerMonth is set to 1
 * it checks that a second application is refused.
 */
package com.jalsalor.niushi.ui.business.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandIn;

/**
 * Invoice headers added, changed and deleted; an invoice applied for with one of them within the
 * monthly limit and found among the records; over the limit the application is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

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

    private static void idle() {
        // Runs the main looper's tasks due within the next 100 ms, so rows posted after a load are
        // laid out before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The apply screen as the business centre opens it, once its limits have arrived. */
    private BusinessInvoiceApplyActivity openApply(int opened) throws Exception {
        BusinessInvoiceApplyActivity.apply();
        BusinessInvoiceApplyActivity apply = Screens.open(BusinessInvoiceApplyActivity.class);
        // this month's applications counted (GET api/admin/db-fp) and the limit shown
        assertTrue(StandInHelper.idleUntil(() -> server.requests("api/admin/db-fp").stream().filter(q -> q.method.equals("GET")).count() == opened
                && !((TextView) apply.findViewById(R.id.tv_month_invoice_amount)).getText().toString().isEmpty()));
        // The sleep gives work off the main thread real time to finish, and idle then runs
        // whatever it posted to the main looper.
        Thread.sleep(200);
        idle();
        return apply;
    }

    /** Back on the header list (it reloads on resume): its row. */
    private static View row(ActivityController<BusinessInvoiceTTManagerActivity> manager, int rows, int row) throws Exception {
        // Without this pause and resume the list would keep the rows from before the last change.
        manager.pause().resume();
        RecyclerView list = manager.get().findViewById(R.id.rv_list);
        // Waits on the adapter's count, because the views are not laid out until idle runs.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == rows));
        idle();
        // findViewHolderForAdapterPosition depends on the layout idle just ran; before it the
        // holder can be null.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void headersAreManagedAndAnInvoiceIsAppliedForWithinTheMonthlyLimit() throws Exception {
        // 1 is the number of GET requests expected so far; the second call passes 2 because each
        // opening adds one.
        BusinessInvoiceApplyActivity apply = openApply(1);
        apply.findViewById(R.id.fl_select_invoice).performClick();
        // The manager is started for a result, so the test builds it from this intent and must
        // deliver its result back by hand below.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        ActivityController<BusinessInvoiceTTManagerActivity> manager = Screens.build(BusinessInvoiceTTManagerActivity.class, pick).setup();

        // a new header: without a title its reminder and nothing sent
        manager.get().findViewById(R.id.tv_save).performClick();
        AddOrUpdateInvoiceActivity editor = Screens.open(AddOrUpdateInvoiceActivity.class);
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        // One header already exists, so a count still at 1 proves nothing was saved.
        assertEquals(1, server.table("invoiceTitles").size());
        ((EditText) editor.findViewById(R.id.et_input_tt)).setText("星辰装饰浦东项目部");
        ((EditText) editor.findViewById(R.id.et_input_sh)).setText("91310000MA1EXAMP02");
        // This type choice is stored as type "2", checked below.
        editor.findViewById(R.id.rb_type_2).performClick();
        ((EditText) editor.findViewById(R.id.et_input_kfyh)).setText("中国工商银行上海张江支行");
        ((EditText) editor.findViewById(R.id.et_input_yhzh)).setText("6222020000000009");
        editor.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandInHelper.idleUntil(editor::isFinishing));
        // The new header gets id 2, after the one already present.
        JsonObject added = server.find("invoiceTitles", 2);
        assertEquals("2", StandIn.s(added, "type"));
        assertEquals("中国工商银行上海张江支行", StandIn.s(added, "khyh"));

        // changed
        row(manager, 2, 1).findViewById(R.id.tv_update).performClick();
        // recreated (a rotation): still this header's change, not a new header
        AddOrUpdateInvoiceActivity change = Screens.recreate(Screens.start(AddOrUpdateInvoiceActivity.class));
        ((EditText) change.findViewById(R.id.et_input_tt)).setText("星辰装饰浦东分公司");
        change.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandInHelper.idleUntil(change::isFinishing));
        assertEquals("星辰装饰浦东分公司", StandIn.s(server.find("invoiceTitles", 2), "title"));
        // Still two headers, so the change updated header 2 in place.
        assertEquals(2, server.table("invoiceTitles").size());

        // the seeded one deleted
        row(manager, 2, 0).findViewById(R.id.tv_update).performClick();
        AddOrUpdateInvoiceActivity delete = Screens.open(AddOrUpdateInvoiceActivity.class);
        delete.findViewById(R.id.tv_delete).performClick();
        // The confirmation dialog's verify button is what sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(delete::isFinishing));
        // Only header 2 is left, so the manager's list below has one row.
        assertEquals(1, server.table("invoiceTitles").size());

        // the one left, picked for the application
        row(manager, 1, 0).performClick();
        // Clicking a row while picking finishes the manager with its result.
        assertTrue(manager.get().isFinishing());
        // Uses the same intent that started the pick, as Android would on return, so the apply
        // screen matches the result to its request.
        shadowOf(apply).receiveResult(pick, shadowOf(manager.get()).getResultCode(), shadowOf(manager.get()).getResultIntent());
        assertEquals("星辰装饰浦东分公司", ((TextView) apply.findViewById(R.id.tv_tt_title)).getText().toString());

        // an amount that is not a number: refused, nothing sent
        ((EditText) apply.findViewById(R.id.et_price)).setText(".");
        ((EditText) apply.findViewById(R.id.et_fp_content)).setText("服务费");
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("开票金额有误", ShadowToast.getTextOfLatestToast());
        // Invoice 1 exists beforehand; no invoice 2 means the "." amount stopped on the client.
        assertNull(server.find("invoices", 2));

        ((EditText) apply.findViewById(R.id.et_price)).setText("500");
        apply.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && "申请提交成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString())));
        // Invoice 2 is the new application.
        JsonObject invoice = server.find("invoices", 2);
        assertEquals("星辰装饰浦东分公司", StandIn.s(invoice, "title"));
        // The amount is stored as the typed string "500".
        assertEquals("500", StandIn.s(invoice, "price"));
        // The bank account comes from the picked header, not from a field on the apply form.
        assertEquals("6222020000000009", StandIn.s(invoice, "yhzh"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();
        // Confirming the success dialog closes the apply screen.
        assertTrue(apply.isFinishing());

        // the records, newest first
        apply.findViewById(R.id.tv_view_invoice).performClick();
        Activity records = Screens.open(BusinessInvoiceRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_list);
        // Two records, invoice 1 and the new one; row 0 is the newest.
        assertTrue(StandInHelper.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        idle();
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invoice_title);
        assertEquals("发票抬头：星辰装饰浦东分公司", first.getText().toString());

        Screens.failedLoadMoreAgain(server, records.findViewById(R.id.srl), "api/admin/db-fp/page", "pageNum");

        // over the monthly limit (one a month): refused, nothing sent
        server.record("platform").addProperty("invoicePerMonth", 1);
        // 2 because this is the second opening, and each opening makes one GET to api/admin/db-fp.
        BusinessInvoiceApplyActivity again = openApply(2);
        again.findViewById(R.id.tv_submit).performClick();
        // The refusal toast repeats the month text the screen shows, so the test compares against
        // that view instead of a fixed string.
        assertEquals(((TextView) again.findViewById(R.id.tv_month_invoice_amount)).getText().toString(), ShadowToast.getTextOfLatestToast());
        // Still two invoices, so the refused application sent nothing.
        assertEquals(2, server.table("invoices").size());
    }
}
