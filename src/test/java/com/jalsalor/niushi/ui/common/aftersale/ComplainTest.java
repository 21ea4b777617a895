/*
 * Runs a complaint from the worker's side through to the business reading it, under Robolectric
 * against the StandIn server. The worker opens order 3's detail and taps its complain action. On
 * the recreated complaint screen an empty reason is refused; the worker then submits a reason and
 * dismisses the success dialog, and the reason is checked in the server's complaints table. Logged
 * in as the business on the same server, the after-sale screen is switched from its first tab to
 * the complaints tab, and from sent to received complaints. The one row opens the recreated
 * detail, which shows the reason.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.adapter.demand.DemandComplainAdapter;
import com.jalsalor.niushi.ui.common.UserOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandIn;

/**
 * A worker complains about an order in progress; the business finds it among the received
 * complaints and reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    /**
     * Set anew in each setUp; its requests and tables show what the screens sent.
     */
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

    @Test
    public void aWorkerComplainsAndTheBusinessReadsIt() throws Exception {
        // the seeded order 3, the worker's item 1 at work
        UserOrderDetailActivity.detail(3, 1);
        Activity order = Screens.open(UserOrderDetailActivity.class);
        TextView complain = order.findViewById(R.id.tv_save);
        // Waits until the loaded order detail makes the complain action visible before tapping it.
        assertTrue(StandInHelper.idleUntil(complain::isShown));
        complain.performClick();
        // recreated (a rotation): still this order
        ComplainActivity complainScreen = Screens.recreate(Screens.start(ComplainActivity.class));

        // no reason: its reminder, nothing sent
        complainScreen.findViewById(R.id.tv_verify).performClick();
        // An empty reason gives the work_description string as its toast, and no complaint request
        // goes out.
        assertEquals(complainScreen.getString(R.string.work_description), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/demand/complaint").isEmpty());

        ((EditText) complainScreen.findViewById(R.id.et_content)).setText("工地不提供材料");
        complainScreen.findViewById(R.id.tv_verify).performClick();
        // Both conditions are checked, so the wait also holds while no dialog has appeared yet.
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && "投诉提交成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString())));
        // The first row of the complaints table carries the typed reason.
        assertEquals("工地不提供材料", StandIn.s(server.table("complaints").get(0), "reason"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();
        // Confirming the success dialog finishes the complaint screen.
        assertTrue(complainScreen.isFinishing());

        // the business: received complaints, the first one's detail
        StandInHelper.logIn(StandInHelper.BUSINESS);
        // Built through its full start-up lifecycle rather than opened from a click.
        Activity afterSale = Screens.build(DemandAfterSaleActivity.class).setup().get();
        RecyclerView list = afterSale.findViewById(R.id.rv_list);
        // (the terminations, its first tab, in)
        assertTrue(StandInHelper.answered());
        ((TabLayout) afterSale.findViewById(R.id.tb_menu)).getTabAt(1).select();
        // the sent ones first (none), then the received ones
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter() instanceof DemandComplainAdapter));
        // The complaints tab starts on the business's sent complaints, and there are none.
        assertEquals(0, list.getAdapter().getItemCount());
        afterSale.findViewById(R.id.rb_receive).performClick();
        // The received complaints hold the one the worker just sent.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // Lets main-looper tasks due within 100 ms run, so the row is bound before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // recreated (a rotation): still this complaint
        Activity detail = Screens.recreate(Screens.start(ComplainDetailActivity.class));
        RecyclerView records = detail.findViewById(R.id.rv_records);
        // The detail's records list carries the complaint's reason in its first row.
        assertTrue(StandInHelper.idleUntil(() -> records.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("工地不提供材料", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_content)).getText().toString());
    }
}
