package com.jalsalor.niushi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The main screen of the logged-in role as the launcher opens it, its tabs, and the screens that
 * they and the screens after them start.
 */
public final class MainTabs {

    public static final int MESSAGE = 2;
    public static final int CENTER = 3;

    private MainTabs() {
    }

    /** The main screen of the logged-in role (UserMainActivity or BusinessMainActivity), resumed. */
    public static ActivityController<? extends Activity> main() {
        return (DataUtils.isUser() ? com.jalsalor.niushi.Screens.build(UserMainActivity.class)
                : com.jalsalor.niushi.Screens.build(BusinessMainActivity.class)).setup();
    }

    /** Shows the tab (MESSAGE, CENTER) through its radio button; its view, once its answers are in. */
    public static View tab(Activity main, int tab) throws InterruptedException {
        main.findViewById(tab == MESSAGE ? R.id.rb_message : R.id.rb_center).performClick();
        View view = ((PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter()).getItem(tab).getView();
        settle();
        return view;
    }

    /**
     * The next started screen of this class (others started before it are skipped; waits for the
     * answers that start it), created and resumed.
     */
    public static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent[] intent = new Intent[1];
        if (!StandInHelper.idleUntil(() -> (intent[0] = started(screen)) != null)) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return com.jalsalor.niushi.Screens.build(screen, intent[0]).setup().get();
    }

    /** The next started activity of this class (others started before it are skipped), or null. */
    public static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Lets the stand-in's answers of the last clicks arrive (a short wait, then the main looper idled). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Clicks the view under root that shows this text (e.g. a stand-in dialog's button). */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
