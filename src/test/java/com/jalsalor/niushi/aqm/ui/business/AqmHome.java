/*
 * Opens AqmManagerActivity the way a logged-in business reaches it and drives its
 * JWebSocketClientService by hand. open builds the service and registers its binder before the
 * main screen and its "me" tab start the home. logIn hands the service the start intent the screen
 * sent and waits for the websocket login. heartbeat steps the main looper's clock up to the
 * service's next heartbeat, and openMember walks from groups through members to a member's detail.
 * Call open before logIn, and logIn before heartbeat, since heartbeat counts from the time logIn
 * starts the service.
 */
package com.jalsalor.niushi.aqm.ui.business;

import static com.jalsalor.niushi.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.JWebSocketClientService;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The business's helmet management home as a test reaches it: the main screen's "me" tab, its
 * helmet entry, AqmManagerActivity logged in to the platform and to its websocket. Robolectric runs
 * no services itself, so JWebSocketClientService is built here, its binder answers the screen's
 * bindService, and it gets the intent the screen started it with. Screens closes both at the
 * test's end.
 */
public final class AqmHome {

    public final AqmManagerActivity activity;
    private final ServiceController<JWebSocketClientService> service;
    /** The main looper's time when the service started: its heartbeat comes every 10 s from then. */
    private long started;

    private AqmHome(AqmManagerActivity activity, ServiceController<JWebSocketClientService> service) {
        this.activity = activity;
        this.service = service;
    }

    /** From the business main screen's "me" tab to the helmet home (the site and the platform's token). */
    public static AqmHome open() {
        Application app = RuntimeEnvironment.getApplication();
        // the binder is there before anything idles the looper, for every bindService the app makes
        ServiceController<JWebSocketClientService> service = Screens.service(JWebSocketClientService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class),
                service.get().new JWebSocketClientBinder());
        // The service is created before any screen binds to it.
        service.create();

        BusinessMainActivity main = Screens.build(BusinessMainActivity.class).setup().get();
        // Page 3 of vp_home is the "me" tab; its helmet entry starts AqmManagerActivity, and
        // Screens.next takes the intent that start sent.
        Screens.page(main, R.id.vp_home, 3).findViewById(R.id.fl_my_aqm).performClick();
        return new AqmHome(Screens.build(AqmManagerActivity.class, Screens.next(AqmManagerActivity.class)).setup().get(), service);
    }

    /** The home opened and logged in to the platform's websocket. */
    public static AqmHome openLoggedIn() throws InterruptedException {
        AqmHome home = open();
        home.logIn();
        return home;
    }

    /**
     * Android runs the started service's onStartCommand; the socket opens, the screen sends
     * ma_login, and its answer enables the buttons.
     */
    public void logIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until the screen has started the service.
        assertTrue(StandInHelper.idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
        // Taken right before startCommand, so heartbeat's schedule lines up with the service's own
        // 10 s beat.
        started = SystemClock.uptimeMillis();
        // Flags 0 and start id 1, as for a service's first start.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // The login info is set once the answer to the websocket login comes back.
        assertTrue(StandInHelper.idleUntil(() -> RundeUtils.getWssRundeLoginInfo() != null));
        // The short real-time wait lets the answer's work reach the main looper, and the idle then
        // runs it, which enables the buttons.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The service's next heartbeat (every 10 s) asks for the site's active devices; waits for them.
     * A member's detail reads them every 10 s too, at the same times, and clears them while it finds
     * none: so the heartbeat runs alone and its answer is in before the detail reads.
     */
    public void heartbeat() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long rate = JWebSocketClientService.HEART_BEAT_RATE;
        // The first multiple of rate after started that lies after now. Example with rate 10000,
        // started 1000 and now 25000: (24000 / 10000 + 1) × 10000 = 30000, so next is 31000.
        long next = started + ((SystemClock.uptimeMillis() - started) / rate + 1) * rate;
        // Runs everything due before the heartbeat and stops 1 ms short, so neither the heartbeat
        // nor the detail's read at that same time has run yet.
        looper.idleFor(Duration.ofMillis(next - 1 - SystemClock.uptimeMillis()));
        // one task at a time (others' answers may still come in) up to the heartbeat, the first task
        // due at its time (it was posted before the detail's)
        for (int i = 0; i < 1000 && SystemClock.uptimeMillis() < next; i++) {
            // runOneTask moves the clock to the next task and runs only that task. The loop stops
            // once the clock reaches next, so the first task due then, the heartbeat, runs while
            // later tasks wait; at most 1000 tasks run.
            looper.runOneTask();
        }
        // The devices arrive over the websocket off the main thread; the test polls for up to 200
        // × 50 ms.
        for (int i = 0; i < 200 && RundeUtils.getWssRundeDevices() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(RundeUtils.getWssRundeDevices());
        // Only now does the detail's read at the same time run, and it finds the devices.
        looper.idle();
    }

    /** Groups (FzListActivity), the first group's members, the first member's detail. */
    public UserAqmDetailActivity openMember() throws Exception {
        activity.findViewById(R.id.tv_fzxx).performClick();
        FzListActivity groups = Screens.open(FzListActivity.class);
        RecyclerView list = groups.findViewById(R.id.rv_list);
        // The seeded site has two groups, and the first is the one whose name is asserted.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("木工班", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).performClick();

        BusinessFzMemberActivity members = Screens.open(BusinessFzMemberActivity.class);
        RecyclerView memberList = members.findViewById(R.id.rv_list);
        // Waits until the group's two members are listed before opening the first member's detail.
        assertTrue(StandInHelper.idleUntil(() -> memberList.getAdapter().getItemCount() == 2));
        row(memberList, 0).performClick();
        return Screens.open(UserAqmDetailActivity.class);
    }
}
