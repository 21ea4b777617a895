/*
 * Builds a countdown in seconds from intervalRange, turns each tick into the seconds left and
 * delivers on the Android main thread. With seconds 0, the single tick maps to 0 and is filtered
 * out, so the stream simply completes.
 */
package com.lib.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxJavaUtils {

    /**
     * 秒倒计时：立即发出seconds，之后每秒减一，发出1后再过一秒结束，例如3发出3、2、1，3秒后结束。
     * 结果在主线程回调。
     */
    public static Observable<Integer> secondsCountdown(int seconds) {
        // seconds + 1 ticks at 0..seconds s: the last tick (0) is dropped and only marks the end.
        return Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(tick -> seconds - tick.intValue())
                .filter(left -> left > 0)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
