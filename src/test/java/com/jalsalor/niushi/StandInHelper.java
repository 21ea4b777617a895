/*
 * Gives each Robolectric test a freshly seeded StandIn and a logged-out app, logs in through the
 * app's own login request, and idles the main looper until the app's work is done. start and
 * logOut both call finish, which closes the last test's screens, swaps in a new Session and
 * cancels the OkHttp calls still running. RxJava's io and main-thread schedulers are wrapped by
 * scoped, which ties every task to the Session that was current when its scheduler was fetched.
 * answered waits until that session has no immediate task pending or running, and tasks of an
 * ended session are skipped.
 */
package com.jalsalor.niushi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import server.StandIn;

/**
 * The app's servers in tests: the stand-in (server.StandIn, stubs/server), one per Robolectric
 * sandbox, back at its seed and the app logged out before each test; a login through it; idling
 * the main looper until its answers are shown.
 * <p>
 * The build starts the test JVM with the stand-in's settings and ports (pom.xml, surefire's
 * systemPropertyVariables), so HttpUtils and RundeUtils read them whatever test uses them first;
 * start() starts the stand-in on those ports the first time.
 * <p>
 * Robolectric keeps the app's statics between the tests of a sandbox, so a test ends (logOut) with
 * what it started closed: its screens and services (Screens), and what RxJava and OkHttp still
 * carry for them; nothing of one test reaches the next.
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
        // finish waits for the ended session's running tasks, up to 10 s, so the preferences are
        // cleared only after those tasks have stopped or that time has passed.
        finish();
        SPUtils.getInstance().clear();
        // a new process has no sticky events: none of an earlier test reaches this one's screens
        EventBus.getDefault().removeAllStickyEvents();
        StandIn standIn = StandIn.shared();
        standIn.reset();
        return standIn;
    }

    /**
     * For @After: the test's screens and services closed, its requests and answers still on the way
     * dropped, and logged out (SPUtils keeps its preferences, the login among them, across tests).
     */
    public static void logOut() {
        finish();
        SPUtils.getInstance().clear();
    }

    /**
     * One test's part of RxJava's io and main-thread work (see scoped): the tasks scheduled to run
     * at once and not yet run (pending), those running, and whether the test is over.
     */
    private static final class Session {
        /**
         * Only tasks scheduled with no delay are counted here, so a delayed or repeating timer the
         * app keeps never holds answered() at false.
         */
        final AtomicInteger pending = new AtomicInteger();
        /**
         * Counts every task while its run method is on a thread, whether counted in pending or
         * not; finish waits on this for the ended session.
         */
        final AtomicInteger running = new AtomicInteger();
        /**
         * Volatile because finish sets it on the test thread while Task.run reads it on io and
         * main threads.
         */
        volatile boolean over;
    }

    /**
     * Replaced by finish at every start and logOut; schedulers already handed out keep the Session
     * they captured.
     */
    private static Session session = new Session();

    /** A task of a session: counted as pending until it has run or is dropped. */
    private static final class Task extends AtomicBoolean implements Runnable {
        final Session session;
        final Runnable run;
        final boolean counted;
        /**
         * The worker's set of unsettled tasks, so that disposing the worker can settle tasks that
         * never ran.
         */
        final Set<Task> of;

        Task(Session session, Runnable run, boolean counted, Set<Task> of) {
            this.session = session;
            this.run = run;
            this.counted = counted;
            this.of = of;
            if (counted) {
                session.pending.incrementAndGet();
            }
            of.add(this);
        }

        @Override
        public void run() {
            // running rises before the over check, so finish still waits for a task that starts
            // just as its session ends, even though that task then skips its work.
            session.running.incrementAndGet();
            try {
                // Once the session is over, the wrapped runnable is dropped but the task is still
                // settled, so pending reaches 0 instead of staying raised.
                if (!session.over) {
                    run.run();
                }
            } finally {
                session.running.decrementAndGet();
                settle();
            }
        }

        void settle() {
            of.remove(this);
            if (counted && compareAndSet(false, true)) {
                session.pending.decrementAndGet();
            }
        }
    }

    /**
     * The io or main-thread scheduler for what the app sets going now (a request, its answer): its
     * tasks run only while this session lasts, so an answer that comes after its test ended is
     * never handed to that test's screens, nor to the next test's.
     */
    private static Scheduler scoped(Scheduler actual) {
        // RxJava calls this handler on each Schedulers.io() or AndroidSchedulers.mainThread()
        // lookup, so a chain built during a test keeps that test's session even if its tasks run
        // later.
        Session mine = session;
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = actual.createWorker();
                Set<Task> tasks = ConcurrentHashMap.newKeySet();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        // delay <= 0 is the "at once" case that pending counts; delayed tasks are
                        // tracked for settling but never counted.
                        Task task = new Task(mine, run, delay <= 0, tasks);
                        Disposable scheduled = worker.schedule(task, delay, unit);
                        // Disposing a scheduled task also settles it, so a cancelled request does
                        // not keep answered() waiting for a task that will never run.
                        return Disposables.fromAction(() -> {
                            scheduled.dispose();
                            task.settle();
                        });
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                        // Tasks still in the set have not finished; settling them here takes the
                        // ones that never ran out of pending.
                        tasks.forEach(Task::settle);
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    /**
     * Idles the main looper until every request the app has sent is answered and its answer
     * handed to its screen (at most 10 s), for a step that reads what has no view to wait for.
     */
    public static boolean answered() throws InterruptedException {
        // Both counts must be zero at the same check, after an idle pass. A main-thread task
        // posted by an io task stays pending until the looper runs it, so the answer is on screen
        // when this returns true.
        return idleUntil(() -> session.pending.get() == 0 && session.running.get() == 0);
    }

    /**
     * Closes what the test started (its screens and services), ends its session (its requests
     * cancelled, waited for) and begins a new one.
     */
    private static void finish() {
        Screens.closeAll();
        // The new session is in place before the old one is marked over, so no scheduler fetched
        // from now on captures an ended session.
        Session ended = session;
        session = new Session();
        ended.over = true;
        // The handlers are installed again every time; the first start puts them in place before
        // any app code in the sandbox fetches a scheduler.
        RxJavaPlugins.setIoSchedulerHandler(StandInHelper::scoped);
        RxAndroidPlugins.setMainThreadSchedulerHandler(StandInHelper::scoped);
        try {
            // HttpUtils' client (private, made once per sandbox): its calls still running
            Field field = HttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            if (client != null) {
                // Cancelling makes running calls fail quickly, so the io tasks that carry them end
                // and the wait below can finish.
                client.dispatcher().cancelAll();
            }
            // Waits at most 200 × 50 ms, about 10 s; a task still running after that is left
            // alone, and its session stays over.
            for (int i = 0; i < 200 && ended.running.get() > 0; i++) {
                Thread.sleep(50);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, and finish returns without waiting any longer.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Logs in with mobile and PASSWORD through the stand-in (the app's own login request, in its
     * role) and keeps the login as LoginActivity does.
     */
    public static LoginBean logIn(String mobile) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "password");
        // The role comes from the first "users" record of the StandIn whose mobile matches, so the
        // request carries the role that account is seeded with.
        params.put("role", StandIn.s(StandIn.shared().first("users", "mobile", mobile), "role"));
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("username", mobile)
                .addFormDataPart("password", PASSWORD)
                .build();
        // blockingFirst holds the test thread until the login answer arrives; a failed request is
        // thrown from here, before any login is stored.
        LoginBean login = HttpUtils.getServices().login(params, body).blockingFirst();
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(login);
        return login;
    }

    /**
     * Runs the main looper (where answers arrive) until done is true, for at most 10 s.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass runs what is due on the main looper without moving its clock, then sleeps 50
        // ms of real time so io threads can post their answers; 200 passes give about 10 s. done
        // is checked right after the idle, so a condition that is already true returns without
        // sleeping.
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
