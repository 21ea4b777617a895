/*
 * Checks the three attendance screens on the business's helmet home: a member's daily clock-ins, a
 * group's counts of on-time, late and early-leave days over a chosen range with paging, and this
 * month's missed punches. Each screen is reached by tapping its home button and, where there are
 * groups, the first group. The helper first waits for a list to reach an exact row count before
 * its first row is used.
 */
package com.jalsalor.niushi.aqm.ui.business.kq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.ui.business.AqmHome;
import com.jalsalor.niushi.aqm.ui.business.UserAqmKqDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandIn;

/**
 * Attendance on the helmet home: a member's clock-in records (考勤管理), the counts of a group by
 * range (考勤统计), and this month's missed punches (补卡申请).
 */
@RunWith(RobolectricTestRunner.class)
public class KqManagerActivityTest {

    private StandIn server;
    private AqmHome home;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
        home = AqmHome.openLoggedIn();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** The list's first row once it holds count rows. */
    private static View first(RecyclerView list, int count) throws InterruptedException {
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == count));
        return Screens.row(list, 0);
    }

    @Test
    public void aMembersClockInsAreListedByDay() throws Exception {
        home.activity.findViewById(R.id.tv_kq_manager).performClick();
        first(Screens.open(KqManagerActivity.class).findViewById(R.id.rv_list), 2).performClick();
        KqRecordActivity members = Screens.open(KqRecordActivity.class);
        View member = first(members.findViewById(R.id.rv_list), 2);
        assertEquals("李建国 木工班", Screens.text(member, R.id.tv_name));
        // The member list's refresh layout is given to the helper with the endpoint it uses.
        Screens.failedRefreshEnds(server, members.findViewById(R.id.srl), "api/index.php");
        member.performClick();

        UserAqmKqDetailActivity detail = Screens.open(UserAqmKqDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.rv_list);
        // Records come newest first: row 0 is today and row 1 the day before.
        View today = first(records, 3);
        // The expected date is built from the clock when the test runs, so it follows the day of
        // the run.
        assertEquals("考勤日期：" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), Screens.text(today, R.id.tv_sign_date));
        assertEquals("打卡：08:02", Screens.text(today, R.id.tv_signin_time));
        // the day before: late
        assertEquals(View.VISIBLE, Screens.row(records, 1).findViewById(R.id.tv_signin_timeout).getVisibility());
    }

    @Test
    public void aGroupsCountsFollowTheChosenRange() throws Exception {
        home.activity.findViewById(R.id.tv_kq_tj).performClick();
        first(Screens.open(KqTjActivity.class).findViewById(R.id.rv_list), 2).performClick();
        KqTjRecordActivity counts = Screens.open(KqTjRecordActivity.class);
        RecyclerView list = counts.findViewById(R.id.rv_list);
        // all days: 李建国 on time twice, late once, left early once
        View row = first(list, 2);
        assertEquals("李建国", Screens.text(row, R.id.tv_name));
        assertEquals("2", Screens.text(row, R.id.tv_zc_days));
        assertEquals("1", Screens.text(row, R.id.tv_cd_days));
        assertEquals("1", Screens.text(row, R.id.tv_zt_days));

        // a start date alone (the picker starts at today) asks nothing
        int asked = server.requests("api/index.php").size();
        counts.findViewById(R.id.tv_start_time).performClick();
        Screens.clickText("确定");
        assertEquals(asked, server.requests("api/index.php").size());
        // today to today
        counts.findViewById(R.id.tv_end_time).performClick();
        Screens.clickText("确定");
        // Both pickers open at today, so confirming the end gives a today-to-today range, and the
        // counts fall to today's single on-time day.
        assertTrue(StandInHelper.idleUntil(() -> "1".equals(Screens.text(Screens.row(list, 0), R.id.tv_zc_days))));
        assertEquals("0", Screens.text(Screens.row(list, 0), R.id.tv_cd_days));
        assertEquals("0", Screens.text(Screens.row(list, 0), R.id.tv_zt_days));
    }

    @Test
    public void aGroupsCountsPageOnInTheChosenRange() throws Exception {
        // twelve in the group: a page of ten, then two
        for (int i = 0; i < 10; i++) {
            server.add("helmetWorkers", StandIn.o("admin_id", "9001", "user_id", "710" + i, "user_name", "工人" + i, "g_id", "11"));
        }
        home.activity.findViewById(R.id.tv_kq_tj).performClick();
        first(Screens.open(KqTjActivity.class).findViewById(R.id.rv_list), 2).performClick();
        KqTjRecordActivity counts = Screens.open(KqTjRecordActivity.class);
        RecyclerView list = counts.findViewById(R.id.rv_list);
        first(list, 10);
        counts.findViewById(R.id.rb_week).performClick();
        // The week request has to be answered before the last recorded request is read for its
        // start date.
        assertTrue(StandInHelper.answered());
        List<StandIn.Req> asked = server.requests("api/index.php");
        String weekStart = asked.get(asked.size() - 1).str("start");

        Screens.loadMore(counts.findViewById(R.id.srl));
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 12));
        asked = server.requests("api/index.php");
        StandIn.Req more = asked.get(asked.size() - 1);
        // The second page asks for p=2 and sends the same week start, so the chosen range is kept
        // while paging.
        assertEquals("2", more.str("p"));
        assertEquals(weekStart, more.str("start"));
    }

    @Test
    public void theMissedPunchesOfThisMonthAreListed() throws Exception {
        home.activity.findViewById(R.id.tv_kq_bc).performClick();
        KqApplyActivity apply = Screens.open(KqApplyActivity.class);
        // Exactly one member has missed punches this month, and the empty view stays hidden.
        View row = first(apply.findViewById(R.id.rv_list), 1);
        assertEquals("孙磊", Screens.text(row, R.id.tv_name));
        assertEquals("1", Screens.text(row, R.id.tv_qq_days));
        assertEquals(View.GONE, apply.findViewById(R.id.tv_empty).getVisibility());
    }
}
