/*
 * Exercises a recruiting demand's applicants from the business side, starting at the orders tab's
 * 待审核 list, whose RecyclerView is kept for the whole test. One applicant is refused, and the list
 * is then reopened through a recreation. The other applicant's résumé is collected and sent a
 * second demand, and he is then accepted. Each step is checked both on the screen and in the
 * server's records. The final check counts rows in the same list without reopening it, so it
 * relies on the app refreshing that list after the acceptance.
 */
package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.BusinessUserDetailActivity;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The applicants of a recruiting demand: one refused, one's résumé collected and sent another
 * demand, then accepted, which refreshes the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicantsTest {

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
    public void applicantsAreRefusedCollectedSentADemandAndAccepted() throws Exception {
        // 1 客厅吊顶施工: 王小明 (seeded) and 李建国 applied; 王小明 is not collected yet
        JsonObject second = server.add("items", StandIn.o("demandId", 1, "workUid", 1, "zpmobile", "", "status", 1, "enterStatus", 1, "ys", 0, "price", 3000));
        // With collection 1 removed, the collect click further down has to create a new
        // userCollections record for uid 2 and collectionUid 3.
        server.remove("userCollections", 1);
        BusinessMainActivity main = build(BusinessMainActivity.class).setup().get();
        // The orders tab is vp_home page 1, and its inner vp page 2 is the 待审核 list.
        RecyclerView waiting = page(page(main, R.id.vp_home, 1), R.id.vp, 2).findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> count(waiting) == 2));
        assertEquals("客厅吊顶施工", text(row(waiting, 1), R.id.tv_demand_title));

        row(waiting, 1).findViewById(R.id.tv_order_wait_list).performClick();
        BusinessDemandWaitVerifyActivity applicants = open(BusinessDemandWaitVerifyActivity.class);
        RecyclerView people = applicants.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> count(people) == 2));
        // Row 1 is the added applicant, 李建国, and the one refused here.
        assertEquals("李建国", text(row(people, 1), R.id.tv_name));
        row(people, 1).findViewById(R.id.tv_quit).performClick();
        popup().findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(applicants::isFinishing));
        // Refusing and confirming finishes the applicants screen and moves the added item's
        // enterStatus from 1 to 2.
        assertEquals(2, StandIn.l(second, "enterStatus"));

        row(waiting, 1).findViewById(R.id.tv_order_wait_list).performClick();
        // recreated (a rotation): the demand's applicants again
        BusinessDemandWaitVerifyActivity again = recreate(start(BusinessDemandWaitVerifyActivity.class));
        RecyclerView rest = again.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> count(rest) == 2));
        // After the refusal, row 1 has no verify button left, while row 0 (王小明) keeps his for the
        // acceptance below.
        assertEquals(View.GONE, row(rest, 1).findViewById(R.id.tv_verify).getVisibility());
        assertEquals("王小明", text(row(rest, 0), R.id.tv_name));

        // his résumé: collected, and sent 2 办公室墙面刷漆; none chosen first: the reminder
        row(rest, 0).findViewById(R.id.cl_user).performClick();
        BusinessUserDetailActivity user = open(BusinessUserDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> text(user, R.id.tv_nickname).equals("王小明")));
        user.findViewById(R.id.img_collect).performClick();
        // The collect click is confirmed on the server by a userCollections record that links uid
        // 2 to uid 3.
        assertTrue(StandInHelper.idleUntil(() -> server.first("userCollections", "uid", 2, "collectionUid", 3) != null));
        user.findViewById(R.id.tv_menu_right).performClick();
        SendDemand2UserActivity send = open(SendDemand2UserActivity.class);
        RecyclerView demands = send.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> count(demands) == 2));
        send.findViewById(R.id.tv_menu_right).performClick();
        // A send with no demand selected only shows the "请选择需求" toast.
        assertEquals("请选择需求", ShadowToast.getTextOfLatestToast());
        assertEquals("办公室墙面刷漆", text(row(demands, 0), R.id.tv_demand_title));
        row(demands, 0).performClick();
        assertEquals("发送请求成功", text(popupOf(send.findViewById(R.id.tv_menu_right)).getWindow().getDecorView(), R.id.tv_title));
        // The send is confirmed by an appoints record for demand 2 and uid 3.
        assertNotNull(server.first("appoints", "demandId", 2, "uid", 3));

        // accepted: he works on 1, which leaves the orders' 待审核 page (the sticky refresh)
        row(rest, 0).findViewById(R.id.tv_verify).performClick();
        // The accept click on the recreated screen's row 0 opens a confirmation, and its verify
        // button completes the acceptance.
        popup().findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(again::isFinishing));
        assertEquals(3, StandIn.l(server.find("items", 3), "status"));
        // Accepting sets both item 3 and demand 1 to status 3.
        assertEquals(3, StandIn.l(server.find("demands", 1), "status"));
        // The list held since the start drops from two rows to one without being reopened.
        assertTrue(StandInHelper.idleUntil(() -> count(waiting) == 1));
    }
}
