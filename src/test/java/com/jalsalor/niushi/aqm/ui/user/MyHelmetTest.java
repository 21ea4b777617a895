/*
 * Checks the worker's helmet screens and the helmet socket service behind them. newService creates
 * the service under Robolectric and registers its binder, so the app's bindService gets it.
 * startService finds the start request the app made after its platform login, runs it and returns
 * the socket URI. The tests then cover today's clock-in and the pushed device state, a site change
 * that stops the old service and starts a new one, a screen left before its login (which must
 * start nothing), the attendance records and totals over several ranges, and the alarm and audit
 * screens. Server rows are edited before the screens load to set up each case.
 */
package com.jalsalor.niushi.aqm.ui.user;

import static com.jalsalor.niushi.Screens.open;
import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.JWebSocketClientService;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import server.StandIn;

/**
 * The worker's helmet (seeded: site 9001, platform user 7001): my helmet from the center tab, a
 * change of site, attendance and its statistics, alarm records and audit progress.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHelmetTest {

    /**
     * Formatted once when the class loads, in the default zone, to match the server's date field
     * for today's work records.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private final Application app = RuntimeEnvironment.getApplication();
    private StandIn server;
    /**
     * Replaced by newService; the site-change test destroys the old controller and creates a new
     * one before the app binds again.
     */
    private ServiceController<JWebSocketClientService> ws;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** Android's part for the helmet socket: the service that bindService hands over. */
    private void newService() {
        // This must run before the screen binds, so that the binder registered here is the one
        // bindService hands over.
        ws = Screens.service(JWebSocketClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class),
                ws.get().new JWebSocketClientBinder());
    }

    /** Runs the start that the app asked for (after its platform login); its socket URI. */
    private String startService() throws Exception {
        // startForegroundService and startService: the last one
        Intent[] start = new Intent[1];
        assertTrue(StandInHelper.idleUntil(() -> {
            // Each poll drains the whole started-service queue and keeps only the last
            // socket-service start, so an earlier start in the same queue is skipped.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent().getClassName().equals(JWebSocketClientService.class.getName())) {
                    start[0] = next;
                }
            }
            return start[0] != null;
        }));
        // Delivers the intent to the service's start command with flags 0 and start id 1.
        ws.withIntent(start[0]).startCommand(0, 1);
        // in the foreground, as startForegroundService asks
        assertNotNull(shadowOf(ws.get()).getLastForegroundNotification());
        return start[0].getStringExtra(JWebSocketClientService.URI);
    }

    /** The center tab's helmet entry, tapped. */
    private void tapMyHelmet() throws Exception {
        // The helmet entry lives on page 3 of the main screen's pager and becomes visible only
        // once loaded, hence the wait.
        View entry = Screens.page(Screens.main().get(), R.id.vp_home, 3).findViewById(R.id.fl_my_aqm);
        assertTrue(StandInHelper.idleUntil(() -> entry.getVisibility() == View.VISIBLE));
        entry.performClick();
    }

    /** My helmet as the worker opens it, its platform login and socket done, today's clock-in and the site shown. */
    private Activity openMyHelmet() throws Exception {
        newService();
        tapMyHelmet();
        Activity my = open(MyAqmActivity.class);
        startService();
        // Both texts arrive from separate requests, so the wait covers both before any other check
        // runs.
        assertTrue(StandInHelper.idleUntil(() -> text(my, R.id.tv_signin_time).equals("上班打卡: 08:02")
                && text(my, R.id.tv_work_type).equals("别墅木地板铺设")));
        return my;
    }

    @Test
    public void myHelmetShowsTodaysClockInAndTheHelmetsLiveState() throws Exception {
        // without a helmet demand: the code's message, no screen
        JsonObject item = server.find("items", 1);
        String aqm = StandIn.s(item, "aqmuserid");
        // An empty aqmuserid on item 1 means no helmet demand. The old value is saved and put back
        // below, so the rest of the test opens the screen normally.
        item.addProperty("aqmuserid", "");
        tapMyHelmet();
        assertTrue(StandInHelper.idleUntil(() -> "无安全帽权限".equals(ShadowToast.getTextOfLatestToast())));
        // Screens.next gives null here: the app started no helmet screen.
        assertNull(Screens.next(MyAqmActivity.class));
        item.addProperty("aqmuserid", aqm);

        Activity my = openMyHelmet();
        assertEquals("9001", RundeUtils.getUserByRundeToken().getAdminId());
        // The platform login stored its token on the server, and the app's token user carries
        // admin 9001.
        assertNotNull(server.first("rundeTokens", "token", RundeUtils.getUserByRundeToken().getToken()));
        assertEquals("上班时间段 08:00-18:00", text(my, R.id.tv_work_time2));
        assertEquals("正常", text(my, R.id.tv_signin_status));
        assertEquals(View.GONE, my.findViewById(R.id.cl_signout).getVisibility());

        // the socket pushes the worker's helmet; the screen reads it on its next 10 s tick
        assertTrue(StandInHelper.idleUntil(() -> RundeUtils.getWssRundeDevices() != null));
        // The pushed devices are only read on the screen's periodic tick, so the main looper is
        // advanced ten seconds to fire it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("在线", text(my, R.id.tv_device_status));
        assertEquals("设备ID:866652020000001", text(my, R.id.tv_device_id));
        assertEquals("85%", text(my, R.id.tv_battery));
        assertEquals("36.5℃", text(my, R.id.tv_weather));
    }

    @Test
    public void notClockedInTodayTheClockOutAndTheNameStillShow() throws Exception {
        // today: no clock-in (an empty list), a clock-out
        JsonObject today = server.first("workRecords", "user_id", "7001", "date", TODAY);
        // An empty sign_in array and one sign_out entry make today's record have a clock-out but
        // no clock-in.
        today.add("sign_in", new JsonArray());
        today.add("sign_out", sign("17:30", 0, "一号工地西门"));
        newService();
        tapMyHelmet();
        Activity my = open(MyAqmActivity.class);
        startService();
        assertTrue(StandInHelper.idleUntil(() -> text(my, R.id.tv_signout_time).equals("下班打卡: 17:30")));
        assertEquals(View.VISIBLE, my.findViewById(R.id.cl_signout).getVisibility());
        // With no clock-in entries the clock-in block is hidden and only the clock-out block
        // shows.
        assertEquals(View.GONE, my.findViewById(R.id.cl_signin).getVisibility());
        // the record's name goes on to the attendance statistics
        my.findViewById(R.id.tv_my_qk).performClick();
        open(MyKqActivity.class).findViewById(R.id.tv_kqtj).performClick();
        open(UserKqtjActivity.class);
        // The statistics screen sends the name taken from the day's record as the username
        // parameter.
        assertTrue(server.requests("api/index.php").stream().anyMatch(q -> "李建国".equals(q.str("username"))));
    }

    @Test
    public void myHelmetLeftBeforeItsPlatformLoginStartsNoSocket() throws Exception {
        tapMyHelmet();
        Intent[] start = new Intent[1];
        // No service was registered with newService here, so the screen is built by hand from its
        // start intent and then finished and closed before the platform's token comes back.
        assertTrue(StandInHelper.idleUntil(() -> (start[0] = Screens.next(MyAqmActivity.class)) != null));
        ActivityController<MyAqmActivity> my = Screens.build(MyAqmActivity.class, start[0]).setup();
        my.get().finish();
        my.close();
        // the platform's token comes after: no socket service started or bound
        assertTrue(StandInHelper.answered());
        // The token request itself was still sent; the check is that nothing is started or bound
        // after its answer.
        assertTrue(server.requests("api/index.php").stream().anyMatch(q -> "get_token".equals(q.str("act"))));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /** Adds a demand of worker 1 whose item carries this helmet login (aqmuserid). */
    private void addHelmetDemand(String title, String aqmuserid) {
        // Each call adds a copy of demand 3 with the new title, and a copy of item 1 pointed at
        // that demand's new id (read from server.add's result) with the given aqmuserid text.
        JsonObject demand = server.find("demands", 3).deepCopy();
        demand.addProperty("title", title);
        JsonObject item = server.find("items", 1).deepCopy();
        item.addProperty("demandId", StandIn.l(server.add("demands", demand), "id"));
        item.addProperty("aqmuserid", aqmuserid);
        server.add("items", item);
    }

    @Test
    public void changingTheSiteStopsTheSocketAndLogsInForTheNewSite() throws Exception {
        Activity my = openMyHelmet();
        // A second site under business 2 with admin 9002. The worker copy below puts user 7101 and
        // helmet 009 on it, to match the login JSON of the first added demand.
        server.add("helmetSites", StandIn.o("businessId", 2, "name", "二号工地", "admin_id", "9002", "user_name", "site2", "pwd", "site2pwd"));
        JsonObject worker = server.first("helmetWorkers", "user_id", "7001").deepCopy();
        worker.addProperty("admin_id", "9002");
        worker.addProperty("user_id", "7101");
        worker.addProperty("device_id", "866652020000009");
        server.add("helmetWorkers", worker);
        addHelmetDemand("二号工地钢筋", "{\"admin_id\":\"9002\",\"user_name\":\"site2\",\"pwd\":\"site2pwd\",\"aqmuserid\":\"7101\"}");
        // This aqmuserid is not JSON, so choosing its site cannot be read; together with the two
        // added demands the site list has three rows.
        addHelmetDemand("三号工地", "not a helmet login");

        my.findViewById(R.id.tv_change).performClick();
        Activity change = open(ChangeGdActivity.class);
        RecyclerView sites = change.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> sites.getAdapter().getItemCount() == 3));
        Screens.failedLoadMoreAgain(server, change.findViewById(R.id.srl), "api/app/demand/yh/page", "pageNum");
        // A short idle lets the rows be laid out so findViewHolderForAdapterPosition returns
        // holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a site whose helmet data can't be read: the code's message, the screen stays
        sites.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        sites.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(change.isFinishing());
        assertEquals("二号工地钢筋", text(my, R.id.tv_work_type));
        // the old socket's service is unbound and stopped, a new one is started for the new site
        assertEquals(JWebSocketClientService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // One service connection was unbound and the service was stopped: the old socket is torn
        // down before the new start.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        Screens.destroy(ws);
        newService();
        String uri = startService();
        // The URI ends with the new site's admin id and helmet user id from the demand's login
        // JSON, then the app's login token, e.g. "/9002/7101?access_token=" plus that token.
        assertTrue(uri, uri.endsWith("/9002/7101?access_token=" + DataUtils.getUserLoginToken()));
        assertTrue(StandInHelper.idleUntil(() -> "9002".equals(RundeUtils.getUserByRundeToken().getAdminId())));
        assertTrue(StandInHelper.idleUntil(() -> RundeUtils.getDeviceByUserId("7101") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After another ten-second tick the screen shows the helmet of the new site's user.
        assertEquals("设备ID:866652020000009", text(my, R.id.tv_device_id));
    }

    /** Picks a date in the date wheels that the field opens, and confirms it. */
    private static void pickDate(View field, int year, int month, int day) {
        // The field opens a dialog of date wheels; wheels 0, 1 and 2 are year, month and day, each
        // turned to its value before confirming.
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.turn(dialog, 0, year);
        Screens.turn(dialog, 1, month);
        Screens.turn(dialog, 2, day);
        Screens.clickText("确定");
    }

    /**
     * Builds a one-entry clock array of time, red flag and message. In these tests red 1 on a
     * clock-out counts as leaving early, and on a clock-in as late.
     */
    private static JsonArray sign(String time, int red, String msg) {
        JsonArray signs = new JsonArray();
        signs.add(StandIn.o("time", time, "red", red, "msg", msg));
        return signs;
    }

    @Test
    public void attendanceShowsTheRecordsAndTotalsForAllTheMonthAndAChosenRange() throws Exception {
        // worker 7001: today in on time and out early, and one late day in January 2020
        JsonObject today = server.first("workRecords", "user_id", "7001", "date", TODAY);
        // Every other record of worker 7001 is removed; today's row is kept by reference, so only
        // today and the January record added below remain.
        server.table("workRecords").removeIf(r -> StandIn.eq(r, "user_id", "7001") && r != today);
        today.add("sign_out", sign("17:20", 1, "一号工地西门"));
        // The January record is today's row copied, with a late clock-in and no clock-out, so it
        // counts only as one late day.
        JsonObject old = today.deepCopy();
        old.addProperty("date", "2020-01-15");
        old.add("sign_in", sign("08:30", 1, "一号工地东门"));
        old.remove("sign_out");
        server.table("workRecords").add(old);
        Activity my = openMyHelmet();

        my.findViewById(R.id.tv_my_qk).performClick();
        Activity kq = open(MyKqActivity.class);
        RecyclerView records = kq.findViewById(R.id.rv_list);
        // This month holds only today: one early leave and no late day, because the January day
        // falls outside the month.
        assertTrue(StandInHelper.idleUntil(() -> records.getAdapter().getItemCount() == 2 && text(kq, R.id.tv_zt_days).equals("1")));
        assertEquals("早退", text(kq, R.id.tv_signout_status));
        assertEquals("0", text(kq, R.id.tv_cd_days));

        kq.findViewById(R.id.tv_kqtj).performClick();
        Activity tj = open(UserKqtjActivity.class);
        // today's clock-in and clock-out, each in its own views; the month's totals
        assertTrue(StandInHelper.idleUntil(() -> text(tj, R.id.tv_signout_status).equals("早退") && text(tj, R.id.tv_zt_days).equals("1")));
        assertEquals("一号工地东门", text(tj, R.id.tv_signin_address));
        assertEquals("正常", text(tj, R.id.tv_signin_status));
        assertEquals("一号工地西门", text(tj, R.id.tv_signout_address));
        assertEquals("0", text(tj, R.id.tv_cd_days));
        assertEquals("1", text(tj, R.id.tv_zc_days));

        // a chosen range: the start alone sends nothing, then both
        int sent = server.requests("api/index.php").size();
        pickDate(tj.findViewById(R.id.tv_start_time), 2020, 1, 1);
        // Half a second of idle shows that a start date alone sends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(sent, server.requests("api/index.php").size());
        pickDate(tj.findViewById(R.id.tv_end_time), 2020, 1, 28);
        // The 1 to 28 January range holds only the late day: early 0, late 1.
        assertTrue(StandInHelper.idleUntil(() -> text(tj, R.id.tv_zt_days).equals("0")));
        assertEquals("1", text(tj, R.id.tv_cd_days));
        // The request at index sent is the first one after the baseline, which is the range
        // request.
        StandIn.Req range = server.requests("api/index.php").get(sent);
        assertEquals("2020-01-01", range.str("start"));
        assertEquals("2020-01-28", range.str("end"));

        // 全部: no range, every record; then 本月 again
        tj.findViewById(R.id.rb_all).performClick();
        assertTrue(StandInHelper.idleUntil(() -> text(tj, R.id.tv_zt_days).equals("1") && text(tj, R.id.tv_cd_days).equals("1")));
        List<StandIn.Req> sentNow = server.requests("api/index.php");
        StandIn.Req all = sentNow.get(sentNow.size() - 1);
        assertEquals("get_work_count", all.str("act"));
        // "全部" sends get_work_count with neither start nor end, and the totals cover both records.
        assertTrue(!all.has("start") && !all.has("end"));
        tj.findViewById(R.id.rb_month).performClick();
        // Back on this month, the January late day drops out of the totals again.
        assertTrue(StandInHelper.idleUntil(() -> text(tj, R.id.tv_zt_days).equals("1") && text(tj, R.id.tv_cd_days).equals("0")));
    }

    @Test
    public void alarmRecordsAndAuditProgress() throws Exception {
        Activity my = openMyHelmet();
        my.findViewById(R.id.tv_bjjl).performClick();
        Activity alarms = open(UserBjjlActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rv_list);
        // the worker's own alarm only (the seed has one of 7002 too)
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // A short idle binds the row before its holder is read directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("脱帽报警", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("一号工地3号楼", ((TextView) row.findViewById(R.id.tv_device_address)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().endsWith("10:21:00"));

        my.findViewById(R.id.tv_shjd).performClick();
        // The audit progress screen only has its title checked.
        assertEquals("审核进度", text(open(UserShjdActivity.class), R.id.tv_title));
    }
}
