/*
 * Drives the worker's order list under Robolectric against the StandIn server and opens the
 * acceptance-result screen for two orders. Setup starts the server and logs in as WORKER; teardown
 * logs out. The test first changes two seeded items, then opens the list, so the screens read the
 * changed records. The result helper is used for each row and checks the rule every result screen
 * must keep: its accept and refuse actions are hidden.
 */
package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.user.UserOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandIn;

/**
 * A worker reads the acceptance result of an order from its list: accepted or refused, with the
 * submitted work, and no way to accept or refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceResultTest {

    /**
     * Handle returned by StandInHelper.start, used to change seeded records before the app reads
     * them.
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

    /** The acceptance result of the row at position in the list of all my orders. */
    private static Activity result(RecyclerView orders, int position) throws Exception {
        // Tapping the row's result label is what starts VerifyUserSubmitWorkActivity, so
        // Screens.open must come after the tap. The row at position must already have a view
        // holder, or findViewHolderForAdapterPosition returns null.
        orders.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_ys_result).performClick();
        Activity result = Screens.open(VerifyUserSubmitWorkActivity.class);
        TextView content = result.findViewById(R.id.et_content);
        // The content loads asynchronously, so the assertions below would otherwise read an empty
        // view. The assertTrue fails the test if idleUntil gives up.
        assertTrue(StandInHelper.idleUntil(() -> content.getText().length() > 0));
        assertEquals(View.GONE, result.findViewById(R.id.ll_actions).getVisibility());
        return result;
    }

    @Test
    public void theAcceptedAndTheRefusedWorkAreShownReadOnly() throws Exception {
        // 厨房橱柜安装 accepted (with a picture of the work), 别墅木地板铺设 refused by the business
        server.find("items", 2).addProperty("workImgurls", "files/site.png");
        // ys 3 is the value that marks item 1 refused. That is the same value the business's
        // refusal writes in VerifyWorkTest.
        server.find("items", 1).addProperty("ys", 3);
        server.find("items", 1).addProperty("workContent", "一层地板铺设完成");
        UserOrderListActivity.start();
        Activity list = Screens.open(UserOrderListActivity.class);
        RecyclerView orders = Screens.page(list, R.id.vp, 0).findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> orders.getAdapter().getItemCount() == 2));
        // Runs pending main-looper work so both rows are laid out and bound before their view
        // holders are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the refused one may be submitted again
        assertEquals(View.VISIBLE, orders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_work_submit).getVisibility());

        // Row 0 is the accepted order. Its single workImgurls path is why exactly one picture item
        // is expected.
        Activity accepted = result(orders, 0);
        assertEquals("验收结果", text(accepted, R.id.tv_title));
        assertEquals("橱柜已安装完毕。", text(accepted, R.id.et_content));
        assertEquals("¥2500.00", text(accepted, R.id.tv_demand_price));
        assertEquals(1, ((RecyclerView) accepted.findViewById(R.id.rv_pics)).getAdapter().getItemCount());
        // no attachment: "无文件", and a tap on it downloads nothing
        assertEquals("无文件", text(accepted, R.id.tv_download_file));
        accepted.findViewById(R.id.tv_download_file).performClick();
        // A request count of zero shows that the tap on "无文件" queued no download.
        assertEquals(0, shadowOf((DownloadManager) accepted.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        Activity refused = result(orders, 1);
        assertEquals("一层地板铺设完成", text(refused, R.id.et_content));
        // The refused item has no picture, so the empty-picture label is shown instead of a list.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_no_upload_pic).getVisibility());
        RecyclerView progress = refused.findViewById(R.id.rv_processing);
        // The progress list fills later than the content, so it is waited for separately.
        assertTrue(StandInHelper.idleUntil(() -> progress.getAdapter().getItemCount() == 1));
    }
}
