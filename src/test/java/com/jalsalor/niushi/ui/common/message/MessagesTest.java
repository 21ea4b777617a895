/*
 * Tests the message tab of the main screen under Robolectric against the StandIn server, once as
 * the worker and once as the business. Each test waits for the unread badges, opens a list of
 * messages from the tab and uses openFirst to open the recreated detail and wait until the server
 * marks the message read. A pause and resume of the main screen then comes before the check that
 * the badge and the total dropped. The worker test also opens the appointed demands list and its
 * demand detail. The shows helper checks a badge's visibility and text together.
 */
package com.jalsalor.niushi.ui.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.user.MessagePrivateActivity;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/**
 * The message tab: its badges, a system or order message opened and marked read, and the worker's
 * demands appointed to them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Set in each setUp; login is left to each test, which picks worker or business.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    private static boolean shows(View root, int id, String text) {
        TextView view = root.findViewById(id);
        // True only when the view is visible and its text equals the given string; contentEquals
        // compares any CharSequence, styled text included.
        return view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText());
    }

    /** Opens the first message of the list screen; it is shown and read, and the list's row too. */
    private void openFirst(Activity list, String content, long messageId) throws Exception {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
        // Settles pending work so the first row's view holder exists before the click.
        Screens.settle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // recreated (a rotation): still this message
        Activity detail = Screens.recreate(Screens.start(MessageDetailActivity.class));
        // The detail shows the message content as soon as it is recreated, before any wait.
        assertEquals(content, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // Opening the detail marks the message read on the server; the wait ends once its unread
        // flag is false.
        assertTrue(StandInHelper.idleUntil(() -> !StandIn.b(server.find("messages", messageId), "unread")));
    }

    @Test
    public void aWorkerReadsASystemMessageAndSeesTheAppointedDemand() throws Exception {
        StandInHelper.logIn(StandInHelper.WORKER);
        ActivityController<? extends Activity> main = Screens.main();
        View tab = Screens.tab(main.get(), Screens.MESSAGE);
        // one unread system and one unread order message, one appointed demand
        assertTrue(StandInHelper.idleUntil(() -> shows(main.get().findViewById(android.R.id.content), R.id.tv_message_amount, "3")
                && shows(tab, R.id.tv_message_demand_amount, "1")));
        // The main total of 3 is the system, order and appointed-demand badges, 1 each.
        assertTrue(shows(tab, R.id.tv_message_system_amount, "1"));
        assertTrue(shows(tab, R.id.tv_message_order_amount, "1"));

        tab.findViewById(R.id.cl_message_system).performClick();
        Activity system = Screens.open(MessageSystemActivity.class);
        openFirst(system, "完善简历后更容易被商户选中。", 1);
        Screens.failedLoadMoreAgain(server, system.findViewById(R.id.srl), "api/app/user/message/sys", "pageNum");
        // Pause and resume of the main screen come before the badge check: afterwards the system
        // badge is gone and the total falls from 3 to 2.
        main.pause().resume();
        assertTrue(StandInHelper.idleUntil(() -> tab.findViewById(R.id.tv_message_system_amount).getVisibility() == View.GONE
                && shows(main.get().findViewById(android.R.id.content), R.id.tv_message_amount, "2")));

        tab.findViewById(R.id.cl_message_demand).performClick();
        Activity appointed = Screens.open(MessagePrivateActivity.class);
        RecyclerView demands = appointed.findViewById(R.id.rv_list);
        // The appointed demands list holds the worker's one demand.
        assertTrue(StandInHelper.idleUntil(() -> demands.getAdapter().getItemCount() == 1));
        Screens.failedLoadMoreAgain(server, appointed.findViewById(R.id.srl), "api/app/user/message/appoint-demand", "pageNum");
        Screens.settle();
        demands.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity demand = Screens.open(UserDemandDetailActivity.class);
        // The demand detail opened from the row shows that demand's title.
        assertTrue(StandInHelper.idleUntil(() -> "办公室墙面刷漆".contentEquals(((TextView) demand.findViewById(R.id.tv_demand_title)).getText())));
    }

    @Test
    public void aBusinessReadsAnOrderMessage() throws Exception {
        StandInHelper.logIn(StandInHelper.BUSINESS);
        ActivityController<? extends Activity> main = Screens.main();
        View tab = Screens.tab(main.get(), Screens.MESSAGE);
        assertTrue(StandInHelper.idleUntil(() -> shows(tab, R.id.tv_message_order_amount, "1")));
        // The business has no unread system message, so that badge is not visible.
        assertFalse(tab.findViewById(R.id.tv_message_system_amount).getVisibility() == View.VISIBLE);

        tab.findViewById(R.id.cl_message_order).performClick();
        Activity orders = Screens.open(MessageOrderActivity.class);
        // The business's order message has id 4 on the server.
        openFirst(orders, "有用户投递了“客厅吊顶施工”。", 4);
        Screens.failedLoadMoreAgain(server, orders.findViewById(R.id.srl), "api/app/user/message/order", "pageNum");
        // With its one order message read, both the order badge and the main total disappear after
        // the resume.
        main.pause().resume();
        assertTrue(StandInHelper.idleUntil(() -> tab.findViewById(R.id.tv_message_order_amount).getVisibility() == View.GONE
                && main.get().findViewById(R.id.tv_message_amount).getVisibility() == View.GONE));
    }
}
