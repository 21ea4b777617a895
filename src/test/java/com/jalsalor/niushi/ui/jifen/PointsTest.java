/*
 * Covers the points screens reached from the centre tab for the worker. The test adds a
 * second-level invited user to the server, then checks the points total, the client count, the
 * per-level counts and list on the client screen, and one row of point details. Each screen loads
 * asynchronously, so every first assertion waits with idleUntil before the others read the same
 * screen.
 */
package com.jalsalor.niushi.ui.jifen;

import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.bean.InviterBean;
import com.jalsalor.niushi.adapter.ShareUser2Adapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/**
 * Points from the centre tab: the total and the clients' count, the invited clients by level and
 * the points' details.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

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
    public void pointsClientsByLevelAndDetailsAreShown() throws Exception {
        // the seeded worker invited 小王, who invited 小张
        server.add("users", StandIn.o("mobile", "13800000004", "role", "yh", "nickname", "小张", "inviterId", 3, "jf", 5));
        // The added user's inviterId is 3, so they are a client of the worker's invitee rather
        // than of the worker.
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.ll_jifen).performClick();
        Activity points = Screens.open(MyJifenActivity.class);
        // The total is shown with two decimals, as 20.00.
        assertTrue(StandInHelper.idleUntil(() -> text(points, R.id.tv_jifen).equals("20.00")));
        // Only the direct client is counted on the points screen: 1, not 2.
        assertEquals("我邀请的客户(1)", text(points, R.id.tv_my_client));

        points.findViewById(R.id.fl_client).performClick();
        Activity clients = Screens.open(MyClientActivity.class);
        // All clients add up to 2: one direct client and one second-level client.
        assertTrue(StandInHelper.idleUntil(() -> text(clients, R.id.rb_all).equals("全部(2)")));
        assertEquals("直属用户(1)", text(clients, R.id.rb_type1));
        assertEquals("下下级用户(1)", text(clients, R.id.rb_type2));
        // Selecting the second level reloads the list with only that level's users.
        clients.findViewById(R.id.rb_type2).performClick();
        RecyclerView list = clients.findViewById(R.id.rv_inviters);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // The adapter's data is read directly, and the one entry is the added user, with type "2".
        InviterBean second = ((ShareUser2Adapter) list.getAdapter()).getData().get(0);
        assertEquals("小张", second.getNickname());
        assertEquals("2", second.getType());

        points.findViewById(R.id.img_jifen_detail).performClick();
        Activity details = Screens.open(JifenDetailActivity.class);
        RecyclerView rows = details.findViewById(R.id.rv_jifen_details);
        // The details screen lists one points row for the worker.
        assertTrue(StandInHelper.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
    }
}
