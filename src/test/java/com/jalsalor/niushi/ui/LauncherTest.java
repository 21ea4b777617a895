/*
 * Starts the app the way Android does: the manifest's application class, then the launcher
 * intent's activity, whose route depends on the stored login. The RxJava computation scheduler is
 * replaced by a TestScheduler, so the launcher's one-second countdown ends only when launch
 * advances it. tearDown removes the handler and logs out. launch is shared by every test and
 * returns the intent of the screen that the launcher started. Each test checks that intent's class
 * and may build the screen from it.
 */
package com.jalsalor.niushi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.App;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.business.mian.HomeBusinessFragment;
import com.jalsalor.niushi.ui.common.SettingActivity;
import com.jalsalor.niushi.ui.login.ChoiceAccountActivity;
import com.jalsalor.niushi.ui.login.LoginActivity;
import com.jalsalor.niushi.ui.user.main.HomeUserFragment;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The program starts as Android starts it: the manifest's App, then its launcher activity, which
 * after its one-second countdown routes by the stored login; logging out in the settings clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The clock of RxJavaUtils' countdown (computation scheduler). */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Read in setUp, after the server is started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // No login here. A test is logged out unless it calls logIn before launch.
        StandInHelper.start();
        app = RuntimeEnvironment.getApplication();
        // Installed before any activity is built, so the countdown's timer is scheduled on the
        // test clock and not on real threads.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Passing null removes the handler, so later tests get the default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandInHelper.logOut();
    }

    /**
     * Starts the launcher from the manifest's launcher intent, lets the countdown end and returns
     * the screen it opened.
     */
    private Intent launch() {
        // Checks that the manifest's application is App, so that its startup has run.
        assertTrue(app instanceof App);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume, which begins the countdown on the test clock.
        Activity activity = Screens.build(LauncherActivity.class, launcher).setup().get();

        // One second is exactly the countdown. The main looper is then idled to run the route that
        // the countdown posts.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Pops the next started activity, so a second launch in the same test reads its own start.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks a choice on the account page and opens the login page it starts. */
    private static Activity choose(Activity choiceAccount, int choice) throws InterruptedException {
        // Each click starts a LoginActivity, and open builds the one just started.
        choiceAccount.findViewById(choice).performClick();
        return Screens.open(LoginActivity.class);
    }

    @Test
    public void loggedOutTheLauncherLeadsToTheAccountChoiceWhoseChoicesOpenTheLogin() throws Exception {
        Intent choice = launch();
        assertEquals(ChoiceAccountActivity.class.getName(), choice.getComponent().getClassName());
        Activity choiceAccount = Screens.build(ChoiceAccountActivity.class, choice).setup().get();

        // the platform's logo (plantform-info), loaded from the file server (or Glide's cache)
        ImageView logo = choiceAccount.findViewById(R.id.img_account_pic);
        // The logo is loaded asynchronously, so the test waits until the ImageView has a drawable.
        assertTrue(StandInHelper.idleUntil(() -> logo.getDrawable() != null));

        Activity userLogin = choose(choiceAccount, R.id.tv_account_user);
        assertEquals("用户端登录", ((TextView) userLogin.findViewById(R.id.tv_title)).getText().toString());
        // The WeChat login row is shown only on the user login and is gone on the business login.
        assertEquals(View.VISIBLE, userLogin.findViewById(R.id.ll_wechat_login).getVisibility());

        Activity businessLogin = choose(choiceAccount, R.id.tv_account_business);
        assertEquals("商户端登录", ((TextView) businessLogin.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, businessLogin.findViewById(R.id.ll_wechat_login).getVisibility());
    }

    @Test
    public void aLoggedInWorkerLandsOnTheWorkerHomeAndLogsOutInItsSettings() throws Exception {
        // Logging in before launch makes the stored login route to the worker home.
        StandInHelper.logIn(StandInHelper.WORKER);
        Intent home = launch();
        assertEquals(UserMainActivity.class.getName(), home.getComponent().getClassName());

        Activity main = Screens.build(UserMainActivity.class, home).setup().get();
        // Runs the work that the activity's setup posted, which includes the IM SDK login checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof HomeUserFragment);
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());

        // the centre tab's settings: exit, cancelled (still logged in), then confirmed
        main.findViewById(R.id.fl_setting).performClick();
        Activity setting = Screens.open(SettingActivity.class);
        setting.findViewById(R.id.tv_exit_login).performClick();
        // left_btn cancels the exit dialog and right_btn confirms it. After the cancel, the stored
        // login is still there.
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        assertTrue(DataUtils.isLogin());
        setting.findViewById(R.id.tv_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A confirmed exit logs out of the IM SDK, clears the stored login and user info, finishes
        // both screens and starts the account choice.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
        assertFalse(DataUtils.isLogin());
        assertNull(DataUtils.getUserInfo());
        assertTrue(setting.isFinishing() && main.isFinishing());
        assertNotNull(Screens.next(ChoiceAccountActivity.class));
        // the next start leads to the account choice again
        assertEquals(ChoiceAccountActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aLoggedInBusinessLandsOnTheBusinessHome() throws Exception {
        // A business login routes to the business home, whose first tab is the business home
        // fragment.
        StandInHelper.logIn(StandInHelper.BUSINESS);
        Intent home = launch();
        assertEquals(BusinessMainActivity.class.getName(), home.getComponent().getClassName());

        Activity main = Screens.build(BusinessMainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        assertEquals(4, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof HomeBusinessFragment);
    }
}
