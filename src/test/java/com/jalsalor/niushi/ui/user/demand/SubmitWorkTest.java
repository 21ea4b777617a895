/*
 * Follows a worker submitting the finished work of the in-progress order: from the order list,
 * through CompleteDemandActivity, to the StandIn server's item record and back. The order list is
 * stopped while the submit screen runs and restarted at the end, and its reload must then show the
 * change. Input checks are tried first. A gallery picture and a file-selector attachment are then
 * added by answering their started intents by hand, and the success dialog closes the screen.
 */
package com.jalsalor.niushi.ui.user.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.user.UserOrderListActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.valvoria.fileselectorlib.FileSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StandIn;

/**
 * A worker submits the finished work of an order in progress: its description, a picture from
 * the gallery and an attachment from the file selector; the order then shows it as submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitWorkTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** The first row of the list once it has one, laid out. */
    private static View firstRow(RecyclerView list) throws Exception {
        // Polls until the list holds exactly one row, then runs the looper 100 ms so the row is
        // laid out. findViewHolderForAdapterPosition returns null for a row that is not yet laid
        // out.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSubmittedWorkIsStoredAndTheOrderShowsItSubmitted() throws Exception {
        // "进行中" of my orders: the seeded 别墅木地板铺设, nothing submitted yet
        UserOrderListActivity.start(2);
        ActivityController<UserOrderListActivity> orders = Screens.start(UserOrderListActivity.class);
        // ViewPager page 2 is the in-progress tab whose single row is used throughout.
        RecyclerView processing = Screens.page(orders.get(), R.id.vp, 2).findViewById(R.id.rv_list);
        firstRow(processing).findViewById(R.id.tv_work_submit).performClick();
        // The orders screen is paused and stopped while the submit screen is in front; the start
        // and resume at the end bring it back for the final check.
        orders.pause().stop();
        Activity complete = Screens.open(CompleteDemandActivity.class);
        TextView title = complete.findViewById(R.id.tv_demand_title);
        // The demand title loads asynchronously, so it is polled before any clicks.
        assertTrue(StandInHelper.idleUntil(() -> "别墅木地板铺设".contentEquals(title.getText())));

        // no description: its reminder, nothing sent
        complete.findViewById(R.id.tv_verify).performClick();
        assertEquals(complete.getString(R.string.work_description), ShadowToast.getTextOfLatestToast());
        // A missing description is refused on the device, so the commit endpoint has received
        // nothing.
        assertTrue(server.requests("api/app/demand/commit").isEmpty());
        ((EditText) complete.findViewById(R.id.et_content)).setText("二层地板全部铺设完成");

        // a picture from the gallery (the gallery app answers with a file)
        complete.findViewById(R.id.img_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        Intent pick = shadowOf(complete).getNextStartedActivityForResult().intent;
        // The picture is copied into the cache directory from a file under stubs/server/files.
        // Files.copy throws if site.png already exists there, so this relies on the cache starting
        // without it.
        File picture = new File(complete.getCacheDir(), "site.png");
        Files.copy(new File("stubs/server/files/site.png").toPath(), picture.toPath());
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView pictures = complete.findViewById(R.id.rv_pics);
        assertTrue(StandInHelper.idleUntil(() -> pictures.getAdapter().getItemCount() == 1));

        // an attachment, chosen in the file selector
        File pdf = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        // Creates the external storage root so the PDF can be written. The click at position 0
        // below expects report.pdf to be the entry there.
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 report".getBytes());
        complete.findViewById(R.id.tv_upload_file).performClick();
        Intent choose = shadowOf(complete).getNextStartedActivityForResult().intent;
        // The selector is built from the exact intent that the submit screen started, so its
        // result can be passed back through receiveResult.
        Activity selector = Screens.build(FileSelectorActivity.class, choose).setup().get();
        // The ListView is reached by position: the second child of the root layout in the
        // selector's content view.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Clicking position 0 picks the file and finishes the selector with its result code and
        // intent.
        files.performItemClick(null, 0, 0);
        assertTrue(selector.isFinishing());
        shadowOf(complete).receiveResult(choose, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        TextView attachment = complete.findViewById(R.id.tv_upload_file);
        // The attachment button's text changes to already_upload once the file has been handled.
        assertTrue(StandInHelper.idleUntil(() -> complete.getString(R.string.already_upload).contentEquals(attachment.getText())));

        complete.findViewById(R.id.tv_verify).performClick();
        // Polls for a showing dialog that has a verify button, so the earlier picture dialog is
        // not taken for the success dialog.
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(complete.getString(R.string.submit_success), ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        done.findViewById(R.id.tv_verify).performClick();
        assertTrue(complete.isFinishing());

        // The item record with id 1 now has ys 1, the description, a picture path under files/ and
        // a .pdf attachment.
        JsonObject item = server.find("items", 1);
        assertEquals(1, StandIn.l(item, "ys"));
        assertEquals("二层地板全部铺设完成", StandIn.s(item, "workContent"));
        assertTrue(StandIn.s(item, "workImgurls").startsWith("files/"));
        assertTrue(StandIn.s(item, "workFj").endsWith(".pdf"));

        // back on the orders: submitted, so no more "提交成品"
        orders.start().resume();
        // The first demand's child is polled until it reports ys 1, which shows that the restarted
        // list has reloaded; only then is the submit button checked to be GONE.
        BaseQuickAdapter<DemandBean, ?> rows = (BaseQuickAdapter<DemandBean, ?>) processing.getAdapter();
        assertTrue(StandInHelper.idleUntil(() -> DataUtils.userGetChildDemand(rows.getData().get(0)).getYs() == 1));
        assertEquals(View.GONE, firstRow(processing).findViewById(R.id.tv_work_submit).getVisibility());
    }
}
