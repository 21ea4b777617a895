/*
 * Runs the helmet home as the business account against the server that StandInHelper.start
 * returns, after adding a second site to that server. setUp logs in and tearDown logs out, so each
 * test starts from a logged-in business. The single test then checks, in order, that the first
 * site's name shows and the websocket service starts. Next it checks that the attendance button
 * opens nothing until home.logIn. Last, picking row 1 in the change-site dialog replaces the name
 * and leads to a get_token request carrying that site's user_name.
 */
package com.jalsalor.niushi.aqm.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.ui.business.kq.KqManagerActivity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

/**
 * The helmet management home: the business's sites, the platform's pkey and token, the
 * websocket's ma_login that enables the buttons, and switching to another site.
 */
@RunWith(RobolectricTestRunner.class)
public class AqmManagerActivityTest {

    private StandIn server;
    private AqmHome home;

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
    public void theHomeLogsInToTheFirstSitesPlatformAndSwitchesToAnother() throws Exception {
        // The site is added before AqmHome.open so the home's site list already holds it, as row 1
        // of the change-site dialog; its user_name site2 is what the final request check looks
        // for.
        server.add("helmetSites", StandIn.o("businessId", 2, "name", "二号工地", "imgurl", "files/site.png",
                "admin_id", "9002", "user_name", "site2", "pwd", "site2pwd"));
        home = AqmHome.open();
        TextView name = home.activity.findViewById(R.id.tv_gd_name);
        // the token is there when the screen starts the websocket's service
        assertTrue(StandInHelper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        assertEquals("一号工地", name.getText().toString());

        // before the websocket's login the buttons open nothing
        home.activity.findViewById(R.id.tv_kq_manager).performClick();
        // Screens.next returning null here is the proof that the click started no attendance
        // screen.
        assertNull(Screens.next(KqManagerActivity.class));
        home.logIn();
        // After logIn the stored websocket login carries admin 9001, not the added site's 9002.
        assertEquals("9001", RundeUtils.getWssRundeLoginInfo().getAdmin_info().getAdmin_id());
        home.activity.findViewById(R.id.tv_kq_manager).performClick();
        assertNotNull(Screens.next(KqManagerActivity.class));

        // The change-site button must be visible before clicking, so the home must have the two
        // sites.
        View change = home.activity.findViewById(R.id.tv_chage_gd);
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        RecyclerView sites = ShadowDialog.getLatestDialog().findViewById(R.id.rv_datas);
        Screens.row(sites, 1).performClick();
        assertEquals("二号工地", name.getText().toString());
        // the new site's platform login
        assertTrue(StandInHelper.idleUntil(() -> server.requests("api/index.php").stream()
                .anyMatch(q -> "get_token".equals(q.str("act")) && "site2".equals(q.str("user_name")))));
    }
}
