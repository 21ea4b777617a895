/*
 * Walks a worker through a demand's detail screen against the StandIn server. The title and
 * company load, and the collect icon toggles together with a demandCollections record. Sharing
 * hands a request to the WeChat SDK, the protocol page is filled with both parties, and applying
 * needs the protocol box ticked. After the success dialog closes the detail, the order list is
 * opened and its last row is checked for the applied demand.
 */
package com.jalsalor.niushi.ui.user.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.common.ProtocolActivity;
import com.jalsalor.niushi.ui.user.UserOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandIn;

/**
 * A worker views a demand (as the home list opens it), collects and uncollects it, shares it to
 * WeChat, reads the three-party protocol and applies, ending on the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewDemandTest {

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

    private static int collectIcon(Activity detail) {
        // Reads, through the Robolectric shadow, which drawable resource the collect icon was
        // created from; comparing it with ic_collect_yes and ic_collect_no tells the collected
        // state.
        return shadowOf(((ImageView) detail.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aWorkerCollectsSharesReadsTheProtocolAndApplies() throws Exception {
        // the seeded 客厅吊顶施工 (recruiting, not collected by the worker)
        JsonObject demand = server.find("demands", 1);
        UserDemandDetailActivity.detail(1);
        Activity detail = Screens.open(UserDemandDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_demand_title);
        // The detail is fetched after the screen opens, so the title is polled before it is
        // compared with the server's demand.
        assertTrue(StandInHelper.idleUntil(() -> title.getText().length() > 0));
        assertEquals(StandIn.s(demand, "title"), title.getText().toString());
        assertEquals("上海星辰装饰工程有限公司", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());

        // collect, then uncollect
        assertEquals(R.drawable.ic_collect_no, collectIcon(detail));
        detail.findViewById(R.id.img_collect).performClick();
        // The icon changes only after the server answers, and by then the record for uid 1 and
        // demandId 1 exists.
        assertTrue(StandInHelper.idleUntil(() -> collectIcon(detail) == R.drawable.ic_collect_yes));
        assertNotNull(server.first("demandCollections", "uid", 1, "demandId", 1));
        detail.findViewById(R.id.img_collect).performClick();
        // The second click removes the record again and turns the icon back.
        assertTrue(StandInHelper.idleUntil(() -> collectIcon(detail) == R.drawable.ic_collect_no));
        assertNull(server.first("demandCollections", "uid", 1, "demandId", 1));

        // share to a WeChat friend: the served SDK gets the request and, with no WeChat app here, refuses it
        detail.findViewById(R.id.img_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The log is cleared before the click, so the sendReq failure found below comes from this
        // share alone.
        ShadowLog.clear();
        share.findViewById(R.id.tv_wechat_friend).performClick();
        // The share dialog closes on the click even though the SDK refuses the request.
        assertFalse(share.isShowing());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));

        // the three-party protocol: the demand's company, the worker and the platform
        detail.findViewById(R.id.tv_user_protocol).performClick();
        WebView web = Screens.open(ProtocolActivity.class).findViewById(R.id.webView);
        // The protocol HTML is loaded with loadDataWithBaseURL after a request, so the shadow's
        // last load is polled until it is set.
        assertTrue(StandInHelper.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        // Only the start of the HTML, up to 丙方, is compared: the demand's company as 甲方 and the
        // worker's real name from realAuths as 乙方.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>甲方:上海星辰装饰工程有限公司</p><p>乙方:"
                + StandIn.s(server.first("realAuths", "uid", 1), "name") + "</p><p>丙方:"));

        // applying without agreeing to the service protocol is refused before anything is sent
        detail.findViewById(R.id.tv_td).performClick();
        assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
        // Without the box ticked, nothing reaches the is-enter endpoint.
        assertTrue(server.requests("api/app/demand/is-enter").isEmpty());

        detail.findViewById(R.id.cb_register_protocol).performClick();
        detail.findViewById(R.id.tv_td).performClick();
        // The share dialog is still the latest dialog until the success dialog appears, so the
        // wait skips it.
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog().isShowing()));
        Dialog applied = ShadowDialog.getLatestDialog();
        assertEquals("投递成功", ((TextView) applied.findViewById(R.id.tv_title)).getText().toString());
        applied.findViewById(R.id.tv_verify).performClick();
        // Confirming the success dialog finishes the detail screen.
        assertTrue(detail.isFinishing());

        // the list of all orders (by demand, newest first) shows it, waiting for the business
        Activity orders = Screens.open(UserOrderListActivity.class);
        RecyclerView all = Screens.page(orders, R.id.vp, 0).findViewById(R.id.rv_list);
        // The all-orders tab now has three rows, and the applied demand is the last one. Position
        // 2 is scrolled into view so that its holder exists.
        assertTrue(StandInHelper.idleUntil(() -> all.getAdapter().getItemCount() == 3));
        all.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View last = all.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(StandIn.s(demand, "title"), ((TextView) last.findViewById(R.id.tv_demand_title)).getText().toString());
        // A fresh application shows as waiting for the business to confirm.
        assertEquals("等待商家确认", ((TextView) last.findViewById(R.id.tv_status)).getText().toString());
    }
}
