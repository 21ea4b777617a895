package com.jalsalor.niushi.ui.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.common.PageAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The business's screens in tests: the screens that the app starts, their results handed back,
 * pages, rows, fields, popups and pickers.
 */
public final class Screens {

    private Screens() {
    }

    /** The next started screen of the given class, skipping others (e.g. the permission request). */
    public static Intent next(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Opens the screen of the given class that the app started. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = next(screen);
        assertNotNull(screen.getSimpleName() + " was not started", intent);
        return com.jalsalor.niushi.Screens.build(screen, intent).setup().get();
    }

    /**
     * Hands the finished screen's result to the screen that started it for a result, parcelled as
     * Android passes it between screens.
     */
    public static void back(Activity caller, Activity finished) {
        Intent result = shadowOf(finished).getResultIntent();
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), result);
    }

    /** The view of page index of the ViewPager pagerId (a PageAdapter of fragments). */
    public static View page(View parent, int pagerId, int index) {
        return ((PageAdapter) ((ViewPager) parent.findViewById(pagerId)).getAdapter()).getItem(index).getView();
    }

    public static View page(Activity screen, int pagerId, int index) {
        return page(screen.getWindow().getDecorView(), pagerId, index);
    }

    /** The row of the list, laid out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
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

    /** Turns a wheel of the picker to the value, as a person's swipe does. */
    public static void turn(Dialog picker, int wheel, int value) {
        NumberPicker w = wheel(picker, wheel);
        int old = w.getValue();
        w.setValue(value);
        shadowOf(w).getOnValueChangeListener().onValueChange(w, old, value);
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

    /** Clicks the view of the popup that shows the text (e.g. a picker's 确定). */
    public static void click(Dialog popup, String text) {
        ArrayList<View> found = new ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, found.isEmpty());
        found.get(0).performClick();
    }
}
