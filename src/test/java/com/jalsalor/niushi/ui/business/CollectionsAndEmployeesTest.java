/*
 * Checks the business's employee list and its collected users against the StandIn server, with the
 * business logged in before each test. One employee is opened and collected, and the new row is
 * checked in the server's userCollections table. The collections screen then lists the seeded
 * collection and the new one. An edit-mode removal is checked twice: first with nothing ticked,
 * where it is refused, then with the first row ticked.
 */
package com.jalsalor.niushi.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandIn;

/**
 * The business's employees (workers of its orders): one opened and collected; the collections
 * list it beside the seeded one, and a collection is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsAndEmployeesTest {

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
     * A short idle lets a RecyclerView lay out its rows. Without it,
     * findViewHolderForAdapterPosition can return null and nameAt fails.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads the name text of the row at that position. The row must already be laid out.
     */
    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void anEmployeeIsCollectedAndACollectionCancelled() throws Exception {
        // the seeded worker 李建国 works on two of the business's orders
        Activity employees = Screens.build(MyGkActivity.class).setup().get();
        RecyclerView gk = employees.findViewById(R.id.rv_list);
        // One employee, although the worker is on two of the business's orders, so each worker is
        // counted once.
        assertTrue(StandInHelper.idleUntil(() -> gk.getAdapter().getItemCount() == 1));
        idle();
        assertEquals("雇客总数：1", ((TextView) employees.findViewById(R.id.tv_gk_amount)).getText().toString());
        assertEquals("李建国", nameAt(gk, 0));
        gk.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Screens.open(BusinessUserDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> "李建国".equals(((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString())
                && server.requests("api/app/demand/user-collection").size() == 1));
        idle();
        detail.findViewById(R.id.img_collect).performClick();
        // The collection is stored for business uid 2 and collected user uid 1.
        assertTrue(StandInHelper.idleUntil(() -> server.first("userCollections", "uid", 2, "collectionUid", 1) != null));

        // the collections: the seeded 王小明 and 李建国
        Activity collections = Screens.build(BusinessCollectionsActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_list);
        // Two entries: the seeded collection first, then the new one.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        idle();
        assertEquals("王小明", nameAt(list, 0));
        assertEquals("李建国", nameAt(list, 1));

        // 修改, then 取消收藏 with none chosen: its reminder, nothing sent
        collections.findViewById(R.id.tv_save).performClick();
        collections.findViewById(R.id.tv_menu_right).performClick();
        assertEquals("请选择用户", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/user/my-collection-user").stream().noneMatch(q -> q.method.equals("POST")));

        idle();
        // Ticking the first row and removing it leaves only the new collection, both on screen and
        // in the server's table.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_check).performClick();
        collections.findViewById(R.id.tv_menu_right).performClick();
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        idle();
        assertEquals("李建国", nameAt(list, 0));
        assertEquals(1, server.where("userCollections", "uid", 2).size());
    }
}
