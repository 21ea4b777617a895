/*
 * Checks how a business judges the work that workers submitted on one order. One submission is
 * rejected; for the other, the attachment is handed to DownloadManager and the work is accepted
 * with a settled amount. Before any screen opens, the test edits item 1 and adds a second item on
 * demand 3, both with ys 1, so the order's detail lists two workers. The assertions read those
 * same JsonObject handles after each action: ys 3 after rejection, and ys 2 plus the settled
 * amount after acceptance.
 */
package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The submitted work of an order's workers, from the order's detail: one rejected, the other's
 * attachment downloaded and the work accepted with an amount after the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyWorkTest {

    /**
     * Kept so the test can change items before the screens load them and read them back
     * afterwards.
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

    @Test
    public void submittedWorkIsRejectedOrAcceptedAndSettled() throws Exception {
        // on 3 别墅木地板铺设 (4500 each): 李建国 and 王小明 have submitted their work
        JsonObject first = server.find("items", 1);
        // ys 1 is the value before judging; the test later expects 3 after rejection and 2 after
        // acceptance.
        first.addProperty("ys", 1);
        first.addProperty("workContent", "一层地板已铺完");
        // The download URL checked below is the server's base followed by this path.
        first.addProperty("workFj", "files/protocol.pdf");
        // The second item is on the same demand 3 with the same 4500 price, so the detail's list
        // has two rows.
        JsonObject second = server.add("items", StandIn.o("demandId", 3, "workUid", 3, "zpmobile", "", "status", 3, "enterStatus", 3, "ys", 1, "price", 4500));
        BusinessMainActivity main = build(BusinessMainActivity.class).setup().get();
        // Page 1 of the home pager, then tab 3 of its inner pager, is the list where demand 3 is
        // the only row.
        RecyclerView working = page(page(main, R.id.vp_home, 1), R.id.vp, 3).findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> count(working) == 1));
        row(working, 0).findViewById(R.id.tv_order_detail).performClick();
        BusinessOrderDetailActivity detail = open(BusinessOrderDetailActivity.class);
        RecyclerView workers = detail.findViewById(R.id.rv_child_demands);
        assertTrue(StandInHelper.idleUntil(() -> count(workers) == 2));

        // Row 1 is the added item, the one rejected; row 0 is item 1, accepted below.
        row(workers, 1).findViewById(R.id.tv_processing).performClick();
        VerifyUserSubmitWorkActivity rejected = open(VerifyUserSubmitWorkActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> text(rejected, R.id.tv_accept).equals("验收通过")));
        rejected.findViewById(R.id.tv_refuse).performClick();
        popup().findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(rejected::isFinishing));
        // The handle returned by server.add reflects the rejection without being looked up again.
        assertEquals(3, StandIn.l(second, "ys"));

        row(workers, 0).findViewById(R.id.tv_processing).performClick();
        // recreated (a rotation): still this worker's work
        VerifyUserSubmitWorkActivity work = recreate(start(VerifyUserSubmitWorkActivity.class));
        assertTrue(StandInHelper.idleUntil(() -> text(work, R.id.tv_download_file).equals("下载文件")));
        assertEquals("一层地板已铺完", text(work, R.id.et_content));
        // This is still the item's 4500 price, shown before any settled amount is typed.
        assertEquals("¥4500.00", text(work, R.id.tv_demand_price));

        // the attachment goes to Android's DownloadManager, from the stand-in's files into Downloads
        work.findViewById(R.id.tv_download_file).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) work.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The URL is base plus workFj, showing the stored path is used as given.
        assertEquals(server.base() + "files/protocol.pdf", shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith("Download/protocol.pdf"));

        // no amount, or one that is not a number: the reminder; 4000 after the pay password
        work.findViewById(R.id.tv_accept).performClick();
        assertEquals("请输入结算金额", ShadowToast.getTextOfLatestToast());
        type(work, R.id.et_jiesuan, ".");
        // Reset so this check sees a new toast rather than the one left by the empty attempt.
        ShadowToast.reset();
        work.findViewById(R.id.tv_accept).performClick();
        assertEquals("请输入结算金额", ShadowToast.getTextOfLatestToast());
        type(work, R.id.et_jiesuan, "4000");
        work.findViewById(R.id.tv_accept).performClick();
        ((EditText) popup().findViewById(R.id.et_input_pwd)).setText(StandInHelper.PASSWORD);
        assertTrue(StandInHelper.idleUntil(work::isFinishing));
        // ys 2 marks item 1 accepted once the pay password was entered.
        assertEquals(2, StandIn.l(first, "ys"));
        assertEquals(4000, StandIn.d(first, "getPrice"), 0);
        // User 1's balance rises from 350 by exactly the settled 4000, not by the 4500 price.
        assertEquals(350 + 4000, StandIn.d(server.find("users", 1), "balance"), 0);
    }
}
