package com.jalsalor.niushi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps through the app's screens in tests: the screen the app started next, a result handed back
 * to its caller, a list row or a dialog's button clicked as a person would. Every screen and
 * service is built here (build, service) and closed when its test ends (closeAll, from
 * StandInHelper.logOut): Robolectric closes none, and one left open keeps its EventBus
 * subscriptions, its sockets and its screen's statics for the tests after it.
 */
public final class Screens {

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
    public static Intent next(Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Opens the screen the app starts next (after its answers, if any; it must start one of that class). */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent[] intent = new Intent[1];
        StandInHelper.idleUntil(() -> (intent[0] = next(screen)) != null);
        assertNotNull(screen.getSimpleName() + " not started", intent[0]);
        T activity = Robolectric.buildActivity(screen, intent[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The finished screen's result handed back to the screen that started it. */
    public static void giveBack(Activity screen, Activity caller) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(new Intent(caller, screen.getClass()), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row (or the row's child view, childId != 0) once the list has laid it out. */
    public static void click(RecyclerView list, int position, int childId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        (childId == 0 ? row.itemView : row.itemView.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
}
