/*
 * Folds RxJava's two terminal events into one complete callback. onSubscribe ignores the
 * Disposable, so nothing in this class holds it.
 */
package com.lib.common.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only wants to know when the stream ends: complete(true) after onComplete,
 * complete(false) after onError. onNext may be overridden for the values.
 */
public abstract class CompleteObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped, and subclasses see only false.
        complete(false);
    }

    @Override
    public void onComplete() {
        complete(true);
    }

    /**
     * 结束
     * @param haveNext true为正常结束，false为出错结束
     */
    public abstract void complete(boolean haveNext);
}
