/*
 * Checks the business's helmet screens against the server that StandInHelper.start returns: the
 * device list with each helmet's wearer, and binding an unbound helmet to a worker picked from the
 * business's demands. Each test logs in as the business, opens the helmet home and reaches its
 * screen by tapping the home's buttons. It then checks the rows that come back and reads the
 * server's tables to confirm what the bind wrote.
 */
package com.jalsalor.niushi.aqm.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/**
 * The business's helmets: the device list, and binding an unbound helmet to a worker of one of its
 * demands.
 */
@RunWith(RobolectricTestRunner.class)
public class BindUserActivityTest {

    private StandIn server;
    private AqmHome home;

    @Before
    public void setUp() throws Exception {
        // The server is kept so the tests can read its tables and the requests it recorded after
        // the screens have talked to it.
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
        home = AqmHome.open();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void theDeviceListShowsEachHelmetAndItsWearer() throws Exception {
        home.activity.findViewById(R.id.tv_device_list).performClick();
        DeviceListActivity devices = Screens.open(DeviceListActivity.class);
        RecyclerView list = devices.findViewById(R.id.rv_list);
        // Three rows means every seeded helmet arrived on the first page; the row checks below
        // depend on that order.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        // The helper gets the refresh layout, the list's endpoint and the name of its page
        // parameter, so it can act on this screen's paging requests.
        Screens.failedLoadMoreAgain(server, devices.findViewById(R.id.srl), "api/helment-user/page", "pageNum");
        assertEquals("866652020000001", Screens.text(Screens.row(list, 0), R.id.tv_device_id));
        // The wearer cell joins name and phone with one space; an unbound helmet gets the fixed
        // text checked on row 1.
        assertEquals("李师傅 13800000001", Screens.text(Screens.row(list, 0), R.id.tv_user_name));
        assertEquals("未绑定用户", Screens.text(Screens.row(list, 1), R.id.tv_user_name));
    }

    @Test
    public void aBoundHelmetLeavesTheUnboundList() throws Exception {
        home.activity.findViewById(R.id.tv_bdyh).performClick();
        ActivityController<BindUserActivity> bind = Screens.start(BindUserActivity.class);
        RecyclerView devices = bind.get().findViewById(R.id.rv_list);
        // Before binding, the unbound list holds two helmets and the one ending in 002 comes
        // first; the tap below binds that one.
        assertTrue(StandInHelper.idleUntil(() -> devices.getAdapter().getItemCount() == 2));
        assertEquals("866652020000002", Screens.text(Screens.row(devices, 0), R.id.tv_device_id));
        Screens.row(devices, 0).findViewById(R.id.tv_bind).performClick();

        // the workers of the business's demands in progress: 李师傅's
        SelectUserBindActivity select = Screens.open(SelectUserBindActivity.class);
        RecyclerView users = select.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> users.getAdapter().getItemCount() == 1));
        Screens.failedLoadMoreAgain(server, select.findViewById(R.id.srl), "api/helment-user/select-user", "pageNum");
        assertEquals("别墅木地板铺设", Screens.text(Screens.row(users, 0), R.id.tv_title));
        Screens.row(users, 0).findViewById(R.id.tv_bind).performClick();
        // The select screen closes itself once the bind succeeds, so waiting for isFinishing also
        // waits for the server's answer before the toast and the table are read.
        assertTrue(StandInHelper.idleUntil(select::isFinishing));
        assertEquals("绑定成功", Screens.toast());
        // The server's devices row for helmet 002 now has uid 1, the selected worker's id.
        assertEquals(1, StandIn.l(server.first("devices", "deviceId", "866652020000002"), "uid"));

        // back on the list: 002 is bound, 001 left 李师傅's demand item
        bind.pause().resume();
        assertTrue(StandInHelper.idleUntil(() -> devices.getAdapter().getItemCount() == 2
                && "866652020000001".equals(Screens.text(Screens.row(devices, 0), R.id.tv_device_id))));
        assertEquals("866652020000003", Screens.text(Screens.row(devices, 1), R.id.tv_device_id));
    }
}
