/*
 * Reports work progress as the worker. My Works' first page lists two works, the first one opens
 * its progress screen, and a report with text, a percentage and a gallery picture is submitted.
 * The screen uses one path both to list progresses and to store a new one, so the refused submit
 * is checked for POSTs only. After the submit, the stored progresses are read back. The screen is
 * then reopened from the same works list, which must now list the new entry second.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.user.center.UserWorksActivity;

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
import java.util.List;

import server.StandIn;

/**
 * A worker reports the progress of a work from "我的工作": text, percentage and a picture from the
 * gallery; the progress is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportProgressTest {

    /**
     * The path shared by the progress list and the submit.
     */
    private static final String PROGRESS = "api/app/demand/progress";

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

    /** The progress screen of the first work (the seeded 别墅木地板铺设), with its listed progress. */
    private static Activity openProgress(RecyclerView works, int listed) throws Exception {
        // Always taps the first work row; the listed count passed in is what that work's progress
        // list must reach.
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity processing = Screens.open(UserDemandProcessingActivity.class);
        RecyclerView progresses = processing.findViewById(R.id.rv_processing);
        assertTrue(StandInHelper.idleUntil(() -> progresses.getAdapter().getItemCount() == listed));
        return processing;
    }

    @Test
    public void aReportedProgressWithAPictureIsStoredAndListed() throws Exception {
        // My Works is built directly rather than reached through a tab.
        Activity myWork = Screens.build(UserWorksActivity.class).setup().get();
        // The works list sits on the first page of the view pager.
        RecyclerView works = Screens.page(myWork, R.id.vp, 0).findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> works.getAdapter().getItemCount() == 2));
        // Lets the rows be laid out so the first one has a view holder to tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity processing = openProgress(works, 1);

        // no text: its reminder, nothing sent
        processing.findViewById(R.id.tv_submit).performClick();
        assertEquals(processing.getString(R.string.user_submit_remind), ShadowToast.getTextOfLatestToast());
        // Only a POST would be a submit; the screen's own list load may already have requested
        // this path.
        assertTrue(server.requests(PROGRESS).stream().noneMatch(q -> q.method.equals("POST")));

        ((EditText) processing.findViewById(R.id.et_submit)).setText("一层地板铺设完成");
        ((EditText) processing.findViewById(R.id.et_progress)).setText("60");
        // a picture from the gallery (the gallery app answers with a file), uploaded
        processing.findViewById(R.id.img_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        Intent pick = shadowOf(processing).getNextStartedActivityForResult().intent;
        // The pick must be a gallery pick, the action a picker app would answer.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(processing.getCacheDir(), "site.png");
        Files.copy(new File("stubs/server/files/site.png").toPath(), picture.toPath());
        // The file's Uri is returned as the pick's result, which the screen then uploads.
        shadowOf(processing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // (the listed progresses have pictures of their own)
        RecyclerView pictures = processing.findViewById(R.id.cl_user_submit).findViewById(R.id.rv_pics);
        // Looked up inside the submit area, since each listed progress has a pictures list with
        // the same id.
        assertTrue(StandInHelper.idleUntil(() -> pictures.getAdapter().getItemCount() == 1));

        processing.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandInHelper.idleUntil(processing::isFinishing));
        List<JsonObject> stored = server.where("progresses", "demandItemId", 1);
        // Two rows for item 1: the seeded one, and the new one, which comes second.
        assertEquals(2, stored.size());
        assertEquals("60", StandIn.s(stored.get(1), "progress"));
        // The picture went up as an upload, so its stored path is a served file path.
        assertTrue(StandIn.s(stored.get(1), "imgurls").startsWith("files/"));

        // listed when the work's progress is opened again
        Activity again = openProgress(works, 2);
        // Lets the reopened list lay out its second row before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView listed = again.findViewById(R.id.rv_processing);
        assertEquals("一层地板铺设完成", ((TextView) listed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getText().toString());
    }
}
