package com.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class RxJavaUtilsTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // only what setUp set: a reset() would also drop the handlers of the app (HttpUtils' error
        // handler, made once per sandbox) and of the other tests
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
    }

    @Test
    public void countsDownEverySecondThenCompletes() {
        List<Integer> values = new ArrayList<>();
        Boolean[] completed = {null};
        RxJavaUtils.secondsCountdown(3).subscribe(new CompleteObserver<Integer>() {
            @Override
            public void onNext(Integer left) {
                values.add(left);
            }

            @Override
            public void complete(boolean haveNext) {
                completed[0] = haveNext;
            }
        });

        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals(List.of(3, 2, 1), values);
        assertNull(completed[0]);

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(List.of(3, 2, 1), values);
        assertEquals(Boolean.TRUE, completed[0]);
    }
}
