/*
 * Covers an order termination under Robolectric against the StandIn server. The business opens
 * order 3's worker row and the recreated termination screen. There, an empty reason and a
 * non-numeric partial amount are each refused. The business then picks full settlement, adds a
 * gallery picture and a selector attachment by answering the screens' result intents, and submits;
 * the stored row is checked in the terminations table. The worker, on the same server, finds the
 * termination among the received ones, opens the recreated detail and agrees, which changes the
 * item's status. Finally the business sees it in its sent list. The idle helper lets delayed
 * main-looper work run before views are read.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.demand.BusinessOrderDetailActivity;
import com.valvoria.fileselectorlib.FileSelector;
import com.valvoria.fileselectorlib.bean.EssFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import server.StandIn;

/**
 * A business ends an order with a picture and an attachment; the worker sees it among the
 * received terminations and agrees; the business sees it among the sent ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminationTest {

    /**
     * Set anew in each setUp; its tables hold what the submits stored.
     */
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

    /**
     * Runs main-looper tasks due within the next 100 ms, so views bound after an answer are in
     * place before they are looked up or clicked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aBusinessEndsAnOrderAndTheWorkerAgrees() throws Exception {
        // the seeded order 3: its worker (item 1) at work
        BusinessOrderDetailActivity.detail(3);
        Activity order = Screens.open(BusinessOrderDetailActivity.class);
        RecyclerView users = order.findViewById(R.id.rv_child_demands);
        assertTrue(StandInHelper.idleUntil(() -> users.getAdapter().getItemCount() == 1));
        idle();
        // The tv_zz view on the worker's row opens the termination screen for this item.
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_zz).performClick();
        // recreated (a rotation): still this order's worker
        TerminationActivity termination = Screens.recreate(Screens.start(TerminationActivity.class));

        // no reason: its reminder, nothing sent
        termination.findViewById(R.id.tv_verify).performClick();
        // An empty reason is refused with the work_description toast before any request is sent.
        assertEquals(termination.getString(R.string.work_description), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/demand/termination").isEmpty());

        ((EditText) termination.findViewById(R.id.et_content)).setText("工期无法保证");
        // Partial settlement shows an amount field; a lone dot is not a number, so it gets the
        // amount reminder.
        termination.findViewById(R.id.rb_some).performClick();
        // an amount that is not a number: the amount reminder, nothing sent
        ((EditText) termination.findViewById(R.id.et_return_price)).setText(".");
        termination.findViewById(R.id.tv_verify).performClick();
        assertEquals("请输入结算金额", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/demand/termination").isEmpty());
        // full settlement: the amount row hidden, the full order price sent
        termination.findViewById(R.id.rb_all).performClick();
        // Full settlement hides the amount row, so only the order's own price is sent.
        assertEquals(View.GONE, termination.findViewById(R.id.ll_return_price).getVisibility());

        // a picture from the gallery
        File png = new File(termination.getCacheDir(), "site.png");
        // Copies a picture kept with the test stubs into the cache dir, where the gallery result
        // can point at it by file URI.
        Files.copy(new File("stubs/server/files/site.png").toPath(), png.toPath());
        termination.findViewById(R.id.img_add_pic).performClick();
        // The add-picture dialog's pick option starts the gallery for a result; the test answers
        // that same intent with RESULT_OK and the file's URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        Intent pick = shadowOf(termination).getNextStartedActivityForResult().intent;
        shadowOf(termination).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView pics = termination.findViewById(R.id.rv_pics);
        // One picture row appears once the picked file has been taken in.
        assertTrue(StandInHelper.idleUntil(() -> pics.getAdapter().getItemCount() == 1));

        // an attachment from the file selector
        File doc = new File(termination.getCacheDir(), "plan.pdf");
        // Only a PDF header is written, since the selector result needs the file to exist.
        Files.write(doc.toPath(), "%PDF-1.4".getBytes());
        termination.findViewById(R.id.tv_upload_file).performClick();
        Intent select = shadowOf(termination).getNextStartedActivityForResult().intent;
        ArrayList<EssFile> files = new ArrayList<>();
        files.add(new EssFile(doc.getAbsolutePath()));
        // The file selector's result carries the chosen files as a parcelable list of EssFile
        // under RESULT_SELECTION.
        shadowOf(termination).receiveResult(select, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(FileSelector.RESULT_SELECTION, files));
        TextView file = termination.findViewById(R.id.tv_upload_file);
        // The upload label switches to the already_upload text once the attachment has been taken
        // in.
        assertTrue(StandInHelper.idleUntil(() -> termination.getString(R.string.already_upload).equals(file.getText().toString())));

        termination.findViewById(R.id.tv_verify).performClick();
        // The submit is confirmed by the stored row rather than by a dialog or a screen change.
        assertTrue(StandInHelper.idleUntil(() -> !server.table("terminations").isEmpty()));
        JsonObject stored = server.table("terminations").get(0);
        assertEquals("工期无法保证", StandIn.s(stored, "reason"));
        // With full settlement, the whole order price of 4500 is sent and settlementType is 1.
        assertEquals(4500, StandIn.d(stored, "price"), 0);
        assertEquals(1, StandIn.l(stored, "settlementType"));
        // The picture is sent as a path under files/ and the attachment as one ending in plan.pdf,
        // not as the local cache paths.
        assertTrue(StandIn.s(stored, "imgurls").startsWith("files/"));
        assertTrue(StandIn.s(stored, "fj").endsWith("plan.pdf"));

        // the worker: received terminations, "去处理", agrees
        StandInHelper.logIn(StandInHelper.WORKER);
        Activity afterSale = Screens.build(DemandAfterSaleActivity.class).setup().get();
        RecyclerView list = afterSale.findViewById(R.id.rv_list);
        // the sent ones first (none, asked twice), then the received ones
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter() != null
                && server.requests("api/app/demand/launch-termination/page").size() == 2));
        // Follows the wait for both sent-list page requests, before the received list is chosen.
        assertTrue(StandInHelper.answered());
        idle();
        afterSale.findViewById(R.id.rb_receive).performClick();
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A received termination that still awaits the worker shows the 去处理 status.
        assertEquals("去处理", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        // recreated (a rotation): still this termination
        Activity detail = Screens.recreate(Screens.start(TerminationDetailActivity.class));
        EditText reason = detail.findViewById(R.id.et_content);
        assertTrue(StandInHelper.idleUntil(() -> "工期无法保证".equals(reason.getText().toString())));
        // The agreement bar is visible to the worker for this pending termination.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_verify).getVisibility());
        detail.findViewById(R.id.tv_pass).performClick();
        assertTrue(StandInHelper.idleUntil(detail::isFinishing));
        // Agreeing sets item 1's terminationStatus on the server to 3.
        assertEquals(3, StandIn.l(server.find("items", 1), "terminationStatus"));

        // the business: among the sent terminations
        StandInHelper.logIn(StandInHelper.BUSINESS);
        Activity sent = Screens.build(DemandAfterSaleActivity.class).setup().get();
        RecyclerView sentList = sent.findViewById(R.id.rv_list);
        // The adapter can be null until the first page has come in, hence the null check before
        // counting.
        assertTrue(StandInHelper.idleUntil(() -> sentList.getAdapter() != null && sentList.getAdapter().getItemCount() == 1));
        idle();
        // The sent termination belongs to order 3, whose title is 别墅木地板铺设.
        assertEquals("别墅木地板铺设", ((TextView) sentList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_demand_title)).getText().toString());
        // Hands the shared helper the sent list's refresh layout, its page endpoint and the page
        // parameter name.
        Screens.failedLoadMoreAgain(server, sent.findViewById(R.id.srl), "api/app/demand/launch-termination/page", "pageNum");
    }
}
