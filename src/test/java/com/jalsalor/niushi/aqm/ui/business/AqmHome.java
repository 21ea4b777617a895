package com.jalsalor.niushi.aqm.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.aqm.ws.JWebSocketClientService;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The business's helmet management home as a test reaches it: the main screen's "me" tab, its
 * helmet entry, AqmManagerActivity logged in to the platform and to its websocket. Robolectric runs
 * no services itself, so JWebSocketClientService is built here, its binder answers the screen's
 * bindService, and it gets the intent the screen started it with.
 */
public final class AqmHome {

    private final ActivityController<AqmManagerActivity> controller;
    public final AqmManagerActivity activity;
    private final ServiceController<JWebSocketClientService> service;

    private AqmHome(ActivityController<AqmManagerActivity> controller, ServiceController<JWebSocketClientService> service) {
        this.controller = controller;
        this.activity = controller.get();
        this.service = service;
    }

    /** The next started screen of the given class, skipping others. */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The list's row at position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view id in v (a row, a screen's decor). */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The latest toast's text, CToastUtils' or blankj ToastUtils' (a view with android.R.id.message). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the next started screen of the given class. */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return start(screen).get();
    }

    /** The next started screen of the given class (waiting for an answer that starts it), created and resumed. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen) throws InterruptedException {
        Intent[] intent = new Intent[1];
        StandInHelper.idleUntil(() -> (intent[0] = nextStarted(screen)) != null);
        assertNotNull(screen.getSimpleName() + " started", intent[0]);
        return com.jalsalor.niushi.Screens.build(screen, intent[0]).setup();
    }

    /** From the business main screen's "me" tab to the helmet home (the site and the platform's token). */
    public static AqmHome open() {
        Application app = RuntimeEnvironment.getApplication();
        // the binder is there before anything idles the looper, for every bindService the app makes
        ServiceController<JWebSocketClientService> service = com.jalsalor.niushi.Screens.service(JWebSocketClientService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class),
                service.get().new JWebSocketClientBinder());
        service.create();

        BusinessMainActivity main = com.jalsalor.niushi.Screens.build(BusinessMainActivity.class).setup().get();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        tabs.getItem(3).getView().findViewById(R.id.fl_my_aqm).performClick();
        return new AqmHome(com.jalsalor.niushi.Screens.build(AqmManagerActivity.class, nextStarted(AqmManagerActivity.class)).setup(), service);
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
        assertTrue(StandInHelper.idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        assertTrue(StandInHelper.idleUntil(() -> RundeUtils.getWssRundeLoginInfo() != null));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service's heartbeat (every 10 s) asks for the site's active devices; waits for them. */
    public void heartbeat() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(StandInHelper.idleUntil(() -> RundeUtils.getWssRundeDevices() != null));
    }

    /** Groups (FzListActivity), the first group's members, the first member's detail. */
    public UserAqmDetailActivity openMember() throws Exception {
        activity.findViewById(R.id.tv_fzxx).performClick();
        FzListActivity groups = open(FzListActivity.class);
        RecyclerView list = groups.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("木工班", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        row(list, 0).performClick();

        BusinessFzMemberActivity members = open(BusinessFzMemberActivity.class);
        RecyclerView memberList = members.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> memberList.getAdapter().getItemCount() == 2));
        row(memberList, 0).performClick();
        return open(UserAqmDetailActivity.class);
    }
}
