/*
 * Drives a finished order's evaluation from end to end under Robolectric, against the StandIn
 * server that setUp starts. The worker opens the order detail, which loads its evaluations, and
 * then the evaluation screen. An empty text is refused there. The worker then sends a middle
 * rating, three star scores and a text, and the test reads the stored row back from the server's
 * evaluations table. Logged in as the business on the same server, the test opens the order's
 * worker list and then the recreated evaluation detail, where both sides' evaluations show. The
 * rate helper turns a star number into a touch on a star bar.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.demand.BusinessEvaDetailActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessOrderDetailActivity;
import com.jalsalor.niushi.ui.cusView.CustomStartBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandIn;

/**
 * A worker evaluates a finished order (rating button, stars, text); the business reads it beside
 * its own evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    /**
     * Set anew in each setUp; the test reads its recorded requests and tables to check what the
     * screens sent.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        // Screens run as the seeded worker until the test logs in as the business.
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** A tap on the star'th star of the bar. */
    private static void rate(Activity screen, int bar, int star) {
        CustomStartBar stars = screen.findViewById(bar);
        // Places the touch 0.8 of the way into the star'th fifth of the bar's width: on a 500 px
        // bar, star 4 gives 100 × 3.8 = 380, between 300 and 400.
        float x = stars.getWidth() / 5f * (star - 0.2f);
        // Only an ACTION_DOWN is sent, straight to the bar's onTouchEvent, at y = 1.
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
    }

    @Test
    public void aWorkerEvaluatesAFinishedOrderAndTheBusinessReadsIt() throws Exception {
        // the seeded finished order 4, the worker's item 2, evaluated by the business only
        UserOrderDetailActivity.detail(4, 2);
        Activity order = Screens.open(UserOrderDetailActivity.class);
        View evaluate = order.findViewById(R.id.tv_evaluate);
        // Waits for the order detail's single get-eva request, so the tap comes after the
        // evaluations have been fetched.
        assertTrue(StandInHelper.idleUntil(() -> server.requests("api/app/demand/get-eva").size() == 1));
        // Lets main-looper tasks that are due within the next 100 ms run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        evaluate.performClick();
        EvaluateDemandActivity evaluation = Screens.open(EvaluateDemandActivity.class);
        // The filled-in demand title shows that the evaluation screen has loaded this order.
        assertTrue(StandInHelper.idleUntil(() -> "厨房橱柜安装".equals(((TextView) evaluation.findViewById(R.id.tv_demand_title)).getText().toString())));

        // no text: its reminder, nothing sent
        evaluation.findViewById(R.id.tv_verify).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        // The empty-text check happens before any request, so the eva endpoint has not been
        // called.
        assertTrue(server.requests("api/app/demand/eva").isEmpty());

        evaluation.findViewById(R.id.rb_eva_middle).performClick();
        rate(evaluation, R.id.sb_gzzl, 4);
        rate(evaluation, R.id.sb_gzxl, 3);
        rate(evaluation, R.id.sb_gzrq, 5);
        ((EditText) evaluation.findViewById(R.id.et_eva)).setText("结款及时");
        evaluation.findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(evaluation::isFinishing));
        // The row the submit stored, found by item 2 and evaluating user id 1.
        JsonObject eva = server.first("evas", "demandItemId", 2, "evaUid", 1);
        // The middle rating button is sent as type 2.
        assertEquals("2", StandIn.s(eva, "type"));
        // Each stored score is twice the stars tapped: 4 stars give 8, 3 give 6 and 5 give 10.
        assertEquals("8", StandIn.s(eva, "qualityEva"));
        assertEquals("6", StandIn.s(eva, "xl"));
        assertEquals("10", StandIn.s(eva, "rq"));

        // the business: the order's worker, "查看评价"
        StandInHelper.logIn(StandInHelper.BUSINESS);
        BusinessOrderDetailActivity.detail(4);
        Activity businessOrder = Screens.open(BusinessOrderDetailActivity.class);
        RecyclerView users = businessOrder.findViewById(R.id.rv_child_demands);
        // The order's one worker row must be bound before its view holder can be looked up.
        assertTrue(StandInHelper.idleUntil(() -> users.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pj).performClick();
        // recreated (a rotation): still this worker's evaluations
        Activity detail = Screens.recreate(Screens.start(BusinessEvaDetailActivity.class));
        TextView userEva = detail.findViewById(R.id.tv_user_eva_content);
        assertTrue(StandInHelper.idleUntil(() -> "结款及时".equals(userEva.getText().toString())));
        assertEquals(detail.getString(R.string.eva_middle), ((TextView) detail.findViewById(R.id.tv_user_eva)).getText().toString());
        // The business screen shows the 4 stars tapped, not the stored 8; a delta of 0 demands an
        // exact float match.
        assertEquals(4, ((CustomStartBar) detail.findViewById(R.id.sb_user_gzzl)).getSelectedNumber(), 0);
        // The business's own evaluation is seeded on the server and shows beside the worker's.
        assertEquals("做工细致，准时完工。", ((TextView) detail.findViewById(R.id.tv_business_eva_content)).getText().toString());
    }
}
