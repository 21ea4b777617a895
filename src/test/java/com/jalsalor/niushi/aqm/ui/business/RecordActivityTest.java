/*
 * Checks the business's view of one member's helmet records: alarms, today's track on the map and
 * pictures. All three start the same way through openMember, which taps a button on the helmet
 * home, opens the record screen's first group and taps one of its members. The target screen
 * depends only on the button. Each test then checks what that screen shows against the server's
 * seeded rows.
 */
package com.jalsalor.niushi.aqm.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The records of a member's helmet from the platform: alarms, today's track on the map, pictures;
 * each reached from its button on the helmet home, a group and one of its members.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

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

    /** The home's button, the first group (木工班) opened, its member at position. */
    private <T extends Activity> T openMember(int button, int position, Class<T> screen) throws Exception {
        home.activity.findViewById(button).performClick();
        RecordActivity record = Screens.open(RecordActivity.class);
        RecyclerView groups = record.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> groups.getAdapter().getItemCount() == 2));
        Screens.row(groups, 0).performClick();
        // The nested list is looked up again on each poll, because the row's view can be rebound
        // while the group expands.
        assertTrue(StandInHelper.idleUntil(() -> ((RecyclerView) Screens.row(groups, 0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2));
        Screens.row(Screens.row(groups, 0).findViewById(R.id.rv_list), position).performClick();
        return Screens.open(screen);
    }

    @Test
    public void aMembersAlarmsAreListedWithTheirType() throws Exception {
        BusinessBjjlActivity alarms = openMember(R.id.tv_bjjl, 1, BusinessBjjlActivity.class);
        RecyclerView list = alarms.findViewById(R.id.rv_list);
        // Member 1 (position 1) has exactly one alarm on the server.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // 赵强's SOS (type 7)
        assertEquals("SOS紧急报警", Screens.text(Screens.row(list, 0), R.id.tv_type));
        assertEquals("一号工地1号楼", Screens.text(Screens.row(list, 0), R.id.tv_device_address));
        // The expected day comes from the server's own record: the first ten characters of c_time,
        // "yyyy-MM-dd", with dashes turned to dots to match the row's "yyyy.MM.dd" prefix.
        String day = StandIn.s(server.first("sosRecords", "user_id", "7002"), "c_time").substring(0, 10);
        assertTrue(Screens.text(Screens.row(list, 0), R.id.tv_time).startsWith(day.replace('-', '.')));
    }

    @Test
    public void aMembersTrackOfTodayIsDrawnOnTheMap() throws Exception {
        // 赵强 has no track today
        openMember(R.id.tv_gjhf, 1, AqmGjRecordActivity.class);
        // A member with no points today gets this toast.
        assertTrue(StandInHelper.idleUntil(() -> "今天没有轨迹".equals(ShadowToast.getTextOfLatestToast())));

        home.activity.onBackPressed();
        AqmGjRecordActivity track = openMember(R.id.tv_gjhf, 0, AqmGjRecordActivity.class);
        assertEquals("李建国", Screens.text(track, R.id.tv_name));
        MapView map = track.findViewById(R.id.map);
        // the camera goes to the track's last point
        assertTrue(StandInHelper.idleUntil(() -> Math.abs(map.getMap().getCameraPosition().target.latitude - 31.2) < 1e-4));
        assertEquals(121.59, map.getMap().getCameraPosition().target.longitude, 1e-4);
        // the start's and the wearer's markers
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void aMembersPicturesAreListed() throws Exception {
        BusinessPicManagerActivity pictures = openMember(R.id.tv_tpgl, 0, BusinessPicManagerActivity.class);
        RecyclerView list = pictures.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("李建国", Screens.text(Screens.row(list, 0), R.id.tv_name));
        // The expected text is formatted from the picture's epoch millis at run time in the
        // default zone, so it matches whatever zone the screen formats in.
        assertEquals(TimeUtils.millis2String(1700000000000L, "yyyy.MM.dd"), Screens.text(Screens.row(list, 0), R.id.tv_time));
        // This screen pages through api/index.php with a parameter named "page", not pageNum.
        Screens.failedLoadMoreAgain(server, pictures.findViewById(R.id.srl), "api/index.php", "page");
    }
}
