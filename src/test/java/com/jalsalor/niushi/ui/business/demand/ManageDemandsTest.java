/*
 * Manages the business's own demands starting from the centre tab's demand list, whose
 * RecyclerView stays in use across every step while each edit screen finishes back onto it. The
 * list starts with six rows and a failing load-more is retried. The test then switches to tab 1
 * (招募中) and closes demand 2 with a chosen reason. It raises demand 1's price by 200 and moves its
 * end date to next year. Every change is checked on the server, and the raised price and the new
 * end date are then read back in the demand's detail screen.
 */
package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StandIn;

/**
 * The business's demands by tab: one closed with a reason, one's price raised and its end date
 * changed, each read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageDemandsTest {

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
    public void demandsAreClosedRaisedAndRescheduled() throws Exception {
        BusinessMainActivity main = build(BusinessMainActivity.class).setup().get();
        page(main, R.id.vp_home, 3).findViewById(R.id.ll_demand).performClick();
        BusinessDemandListActivity list = open(BusinessDemandListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The list opens with six rows before any tab is chosen.
        assertTrue(StandInHelper.idleUntil(() -> count(rows) == 6));
        // The helper is given the paging path api/app/demand/sh/page and the name of its page
        // parameter, pageNum.
        failedLoadMoreAgain(server, list.findViewById(R.id.srl), "api/app/demand/sh/page", "pageNum");
        // 招募中: 2 办公室墙面刷漆 and 1 客厅吊顶施工
        ((TabLayout) list.findViewById(R.id.tb_menu)).getTabAt(1).select();
        assertTrue(StandInHelper.idleUntil(() -> count(rows) == 2));
        assertEquals("办公室墙面刷漆", text(row(rows, 0), R.id.tv_demand_title));

        // close 2 with a reason; none chosen first: the reminder
        row(rows, 0).findViewById(R.id.tv_modify).performClick();
        Dialog reasons = popup();
        RecyclerView reasonList = reasons.findViewById(R.id.rv_reasons);
        // The three reasons must be loaded before row 2 can be picked.
        assertTrue(StandInHelper.idleUntil(() -> count(reasonList) == 3));
        reasons.findViewById(R.id.tv_verify).performClick();
        // Confirming with no reason chosen only shows this toast, and the dialog stays open.
        assertEquals("请选择取消订单的原因", ShadowToast.getTextOfLatestToast());
        row(reasonList, 2).performClick();
        Dialog done = popupOf(reasons.findViewById(R.id.tv_verify));
        // Confirming with row 2 has already changed demand 2 on the server by the time the success
        // popup shows, setting status 5 and the third reason, "其他原因".
        JsonObject closed = server.find("demands", 2);
        assertEquals(5, StandIn.l(closed, "status"));
        assertEquals("其他原因", StandIn.s(closed, "cancelReason"));
        assertEquals("关闭成功", text(done.getWindow().getDecorView(), R.id.tv_title));
        done.findViewById(R.id.tv_verify).performClick();
        // Dismissing the success popup refreshes the 招募中 tab down to demand 1 alone.
        assertTrue(StandInHelper.idleUntil(() -> count(rows) == 1));

        // raise 1 by 200; an empty amount first: the reminder
        row(rows, 0).findViewById(R.id.tv_update_price).performClick();
        BusinessUpdatePriceActivity price = open(BusinessUpdatePriceActivity.class);
        // The current price has to be loaded first, because the final amount is computed from it.
        assertTrue(StandInHelper.idleUntil(() -> text(price, R.id.tv_demand_price).equals("¥3000.00")));
        price.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入增加金额", ShadowToast.getTextOfLatestToast());
        type(price, R.id.et_plus_price, "200");
        // The final amount updates as the increase is typed: 3000 + 200 gives ¥3200.00, with two
        // decimals.
        assertEquals("最终实际金额:¥3200.00", text(price, R.id.tv_last_price));
        price.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandInHelper.idleUntil(price::isFinishing));

        // end 1 a year later
        row(rows, 0).findViewById(R.id.tv_update_time).performClick();
        BusinessUpdateTimeActivity time = open(BusinessUpdateTimeActivity.class);
        // The current end date is read from the server record, so the test hard-codes no date.
        String end = StandIn.s(server.find("demands", 1), "endDate");
        assertTrue(StandInHelper.idleUntil(() -> text(time, R.id.tv_work_end_time).equals(end)));
        time.findViewById(R.id.tv_work_end_time).performClick();
        Dialog picker = popup();
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // turn() is given wheel 0 and next year's number; the startsWith check below shows that
        // wheel 0 is the year.
        turn(picker, 0, nextYear);
        clickText("确定");
        String picked = text(time, R.id.tv_work_end_time);
        assertTrue(picked.startsWith(nextYear + "."));
        time.findViewById(R.id.tv_submit).performClick();
        assertTrue(StandInHelper.idleUntil(time::isFinishing));
        // The screen shows the date with dots and the server stores it with dashes, so replacing
        // '.' with '-' must give the stored value exactly.
        assertEquals(picked.replace('.', '-'), StandIn.s(server.find("demands", 1), "endDate"));

        // read back in its detail
        row(rows, 0).performClick();
        BusinessDemandDetailActivity detail = open(BusinessDemandDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> text(detail, R.id.tv_demand_price).equals("¥3200.00")));
        // The detail writes the end as 年/月/日, and substrings 0–4, 5–7 and 8 onward of the dotted
        // date give its year, month and day.
        assertTrue(text(detail, R.id.tv_work_time).endsWith("~" + picked.substring(0, 4) + "年" + picked.substring(5, 7) + "月"
                + picked.substring(8) + "日"));
    }
}
