package com.jalsalor.niushi.ui.user.center;

import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import server.StandIn;

/**
 * "我的工作": the works by tab, the overdue badge, and a delay asked for an overdue work.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkAndDelayTest {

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

    /**
     * Each tab is a page of the pager at R.id.vp, holding its own list. In the test, page 0 lists
     * all works, 1 the overdue ones, and 2 and 3 one work each.
     */
    private static RecyclerView tab(Activity works, int position) {
        return Screens.page(works, R.id.vp, position).findViewById(R.id.rv_list);
    }

    @Test
    public void anOverdueWorkIsCountedAndItsDelayAskedFor() throws Exception {
        // the seeded 别墅木地板铺设 (in progress) ended yesterday; 厨房橱柜安装 is finished
        server.find("demands", 3).addProperty("endDate", LocalDate.now().minusDays(1).toString());
        Activity works = Screens.build(UserWorksActivity.class).setup().get();
        RecyclerView all = tab(works, 0);
        RecyclerView overdue = tab(works, 1);
        // Every tab loads on its own, so this polls until all four counts match: 2, 1, 1 and 1.
        assertTrue(StandInHelper.idleUntil(() -> all.getAdapter().getItemCount() == 2 && overdue.getAdapter().getItemCount() == 1
                && tab(works, 2).getAdapter().getItemCount() == 1 && tab(works, 3).getAdapter().getItemCount() == 1));
        TextView badge = works.findViewById(R.id.tv_delay_amount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        Screens.failedRefreshEnds(server, Screens.page(works, R.id.vp, 0).findViewById(R.id.srl), "api/app/user/work");

        ((ViewPager) works.findViewById(R.id.vp)).setCurrentItem(1, false);
        // Advancing the main looper lets the newly shown page lay out its rows, so the row at
        // position 0 has a view holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = overdue.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("别墅木地板铺设", text(row, R.id.tv_demand_title));
        assertEquals("逾期", text(row, R.id.tv_overdue));
        row.findViewById(R.id.tv_apply_delay).performClick();
        Dialog delay = ShadowDialog.getLatestDialog();

        // no days, or days that are not a number: its reminder, nothing sent
        delay.findViewById(R.id.tv_verify).performClick();
        assertEquals(works.getString(R.string.input_delay_days), ShadowToast.getTextOfLatestToast());
        ((EditText) delay.findViewById(R.id.et_input_delay)).setText(".");
        // Clearing the toast means the next assertion checks a toast raised by this click, not the
        // one left from the empty click.
        ShadowToast.reset();
        delay.findViewById(R.id.tv_verify).performClick();
        assertEquals(works.getString(R.string.input_delay_days), ShadowToast.getTextOfLatestToast());
        assertTrue(delay.isShowing());
        assertTrue(server.requests("api/app/demand/delay").isEmpty());

        ((EditText) delay.findViewById(R.id.et_input_delay)).setText("5");
        delay.findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(() -> works.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, StandIn.l(server.find("items", 1), "delayDays"));
        // the list read again: the delay asked for, no second request
        assertTrue(StandInHelper.idleUntil(() -> {
            // Each poll advances the looper 20 ms, so the reloaded list can rebind its row before
            // the status text is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "延期申请中".equals(text(overdue.findViewHolderForAdapterPosition(0).itemView, R.id.tv_overdue));
        }));
        // INVISIBLE, not GONE, so the hidden button still keeps its place in the row.
        assertEquals(View.INVISIBLE, overdue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_apply_delay).getVisibility());
    }
}
