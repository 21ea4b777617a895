package com.jalsalor.niushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandIn;

/**
 * Steps through the app's screens in tests: the screen the app started next, a result handed back
 * to its caller, the main screen's tabs and pages, a list row, a field, a popup's or a picker's
 * view clicked as a person would. Every screen and service is built here (build, service) and
 * closed when its test ends (closeAll, from StandInHelper.logOut): Robolectric closes none, and one
 * left open keeps its EventBus subscriptions, its sockets and its screen's statics for the tests
 * after it.
 */
public final class Screens {

    /** The main screen's tabs (tab). */
    public static final int MESSAGE = 2;
    public static final int CENTER = 3;

    /** What the running test built, oldest first. */
    private static final List<ComponentController<?, ?>> BUILT = new ArrayList<>();

    private Screens() {
    }

    /** Robolectric.buildActivity, closed at the test's end. */
    public static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        BUILT.add(controller);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> screen) {
        return build(screen, null);
    }

    /** Robolectric.buildService, destroyed at the test's end unless destroy() came first. */
    public static <T extends Service> ServiceController<T> service(Class<T> service) {
        ServiceController<T> controller = Robolectric.buildService(service);
        BUILT.add(controller);
        return controller;
    }

    public static void destroy(ServiceController<?> service) {
        BUILT.remove(service);
        service.destroy();
    }

    /** Closes what the test built, newest first: screens paused, stopped and destroyed, services destroyed. */
    static void closeAll() {
        for (int i = BUILT.size() - 1; i >= 0; i--) {
            ComponentController<?, ?> built = BUILT.remove(i);
            if (built instanceof ActivityController) {
                ((ActivityController<?>) built).close();
            } else {
                built.destroy();
            }
        }
    }

    /** The next started screen of the given class (others, e.g. a permission request, skipped), or null. */
    public static Intent next(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The screen the app starts next (after its answers, if any; it must start one of that class),
     * created and resumed, once what it asked the stand-in for has come (StandInHelper.answered).
     */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen) throws InterruptedException {
        Intent[] intent = new Intent[1];
        StandInHelper.idleUntil(() -> (intent[0] = next(screen)) != null);
        assertNotNull(screen.getSimpleName() + " not started", intent[0]);
        ActivityController<T> controller = build(screen, intent[0]).setup();
        StandInHelper.answered();
        return controller;
    }

    /** Opens the screen the app starts next (see start). */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return start(screen).get();
    }

    /** The screen made again as on a rotation (its old one destroyed first), once its answers are in. */
    public static <T extends Activity> T recreate(ActivityController<T> screen) throws InterruptedException {
        screen.recreate();
        StandInHelper.answered();
        return screen.get();
    }

    /** The finished screen's result handed back to the screen that started it, parcelled as Android passes it. */
    public static void giveBack(Activity screen, Activity caller) {
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen of the logged-in role (UserMainActivity or BusinessMainActivity), resumed, its answers in. */
    public static ActivityController<? extends Activity> main() throws InterruptedException {
        ActivityController<? extends Activity> main = (DataUtils.isUser() ? build(UserMainActivity.class)
                : build(BusinessMainActivity.class)).setup();
        StandInHelper.answered();
        return main;
    }

    /** Shows the main screen's tab (MESSAGE, CENTER) through its radio button; its view, once its answers are in. */
    public static View tab(Activity main, int tab) throws InterruptedException {
        main.findViewById(tab == MESSAGE ? R.id.rb_message : R.id.rb_center).performClick();
        View view = page(main, R.id.vp_home, tab);
        settle();
        return view;
    }

    /** The view of page index of the ViewPager pagerId (a PageAdapter of fragments). */
    public static View page(View parent, int pagerId, int index) {
        return ((PageAdapter) ((ViewPager) parent.findViewById(pagerId)).getAdapter()).getItem(index).getView();
    }

    public static View page(Activity screen, int pagerId, int index) {
        return page(screen.getWindow().getDecorView(), pagerId, index);
    }

    /** Lets the stand-in's answers of the last clicks arrive (a short wait, the main looper idled, the answers in). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        StandInHelper.answered();
    }

    /** Pulls the layout's load-more as a swipe up does; its answer in, the footer gone back. */
    public static void loadMore(SmartRefreshLayout srl) throws InterruptedException {
        assertTrue("load-more not started", srl.autoLoadMore());
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A load-more whose request fails (the stand-in's next answer to path broken), then another: it
     * asks for the same page again (pageKey, e.g. pageNum), not the one after.
     */
    public static void failedLoadMoreAgain(StandIn server, SmartRefreshLayout srl, String path, String pageKey)
            throws InterruptedException {
        // (the requests already on their way answered first)
        StandInHelper.answered();
        server.failNext(path);
        loadMore(srl);
        loadMore(srl);
        List<StandIn.Req> pages = server.requests(path);
        assertTrue(pages.size() >= 2);
        assertNotEquals("1", pages.get(pages.size() - 1).str(pageKey));
        assertEquals(pages.get(pages.size() - 2).str(pageKey), pages.get(pages.size() - 1).str(pageKey));
    }

    /** A pull-to-refresh whose request fails (the stand-in's next answer to path broken) ends all the same. */
    public static void failedRefreshEnds(StandIn server, SmartRefreshLayout srl, String path) throws InterruptedException {
        StandInHelper.answered();
        server.failNext(path);
        assertTrue("refresh not started", srl.autoRefresh());
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, srl.getState());
    }

    /** The list's row at position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    /** Clicks the row (or the row's child view, childId != 0). */
    public static void click(RecyclerView list, int position, int childId) {
        View row = row(list, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The text of the view id in v (a row, a screen's decor). */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The latest toast's text, CToastUtils' or blankj ToastUtils' (a view with android.R.id.message). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The popup or picker shown last. */
    public static Dialog popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view and waits for the popup that it opens (some once their list is served). */
    public static Dialog popupOf(View view) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != before));
        return popup();
    }

    /** Whether the latest dialog shows this text (a button, or a picker wheel's value), once it has arrived. */
    public static boolean dialogShows(String text) throws InterruptedException {
        return StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    /** The latest dialog (a popup or a picker), showing. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The view of the latest showing dialog (a popup that may wait for an answer), once it is there. */
    public static <T extends View> T inDialog(int id) throws InterruptedException {
        StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        T view = dialog().findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Clicks the view with this text in the latest dialog (e.g. a picker's "确定"). */
    public static void clickText(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof NumberPicker && ((NumberPicker) view).getDisplayedValues() != null) {
            NumberPicker wheel = (NumberPicker) view;
            return text.equals(wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()]) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns a wheel of the picker to the value, as a person's swipe does (the change reported to its listener, if any). */
    public static void turn(Dialog picker, int wheel, int value) {
        NumberPicker w = wheel(picker, wheel);
        int old = w.getValue();
        w.setValue(value);
        if (shadowOf(w).getOnValueChangeListener() != null) {
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, value);
        }
    }

    /** What the wheel of the picker shows ("" while its list is empty). */
    public static String shown(Dialog picker, int wheel) {
        NumberPicker w = wheel(picker, wheel);
        return w.getDisplayedValues() == null ? "" : w.getDisplayedValues()[w.getValue() - w.getMinValue()];
    }

    private static NumberPicker wheel(Dialog picker, int wheel) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        return wheels.get(wheel);
    }

    private static void wheels(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
