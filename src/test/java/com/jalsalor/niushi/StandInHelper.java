package com.jalsalor.niushi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MultipartBody;
import server.StandIn;

/**
 * The app's servers in tests: the stand-in (server.StandIn, stubs/server), one per Robolectric
 * sandbox, back at its seed and the app logged out before each test; a login through it; idling
 * the main looper until its answers are shown.
 * <p>
 * The build starts the test JVM with the stand-in's settings and ports (pom.xml, surefire's
 * systemPropertyVariables), so HttpUtils and RundeUtils read them whatever test uses them first;
 * start() starts the stand-in on those ports the first time.
 */
public final class StandInHelper {

    /** Seeded accounts (stubs/server/seed.json), both with PASSWORD: a worker (yh) and a business (sh). */
    public static final String WORKER = "13800000001";
    public static final String BUSINESS = "13900000002";
    public static final String PASSWORD = "123456";

    private StandInHelper() {
    }

    /**
     * For @Before: the stand-in, started if needed and back at its seed, and the app logged out.
     */
    public static StandIn start() throws IOException {
        SPUtils.getInstance().clear();
        // a new process has no sticky events: none of an earlier test reaches this one's screens
        EventBus.getDefault().removeAllStickyEvents();
        StandIn standIn = StandIn.shared();
        standIn.reset();
        return standIn;
    }

    /**
     * For @After: logged out (SPUtils keeps its preferences, the login among them, across tests).
     */
    public static void logOut() {
        SPUtils.getInstance().clear();
    }

    /**
     * Logs in with mobile and PASSWORD through the stand-in (the app's own login request, in its
     * role) and keeps the login as LoginActivity does.
     */
    public static LoginBean logIn(String mobile) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("role", StandIn.s(StandIn.shared().first("users", "mobile", mobile), "role"));
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("username", mobile)
                .addFormDataPart("password", PASSWORD)
                .build();
        LoginBean login = HttpUtils.getServices().login(params, body).blockingFirst();
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(login);
        return login;
    }

    /**
     * Runs the main looper (where answers arrive) until done is true, for at most 10 s.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
