/*
 * Base RxJava observer for requests: each emitted value goes straight to the abstract onSuccess,
 * and failures are sorted by exception type into a message for the user. JSON or parse failures
 * and any other non-HTTP error are toasted, while an HttpException is only logged.
 */
package com.jalsalor.niushi.aqm;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.jalsalor.niushi.utils.CToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseUnHandleConsumer<T> implements Observer<T> {
    private static final String TAG = "Response";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void notExist(String str) {
    }

    @Override
    public void onError(Throwable t) {
        Log.d(TAG, "onError: " + t.getMessage());
        if (t instanceof JSONException || t instanceof ParseException) {
            //数据解析错误
            onError("数据解析错误");
        } else if (t instanceof HttpException) {
            //http错误不提示
        } else {
            onError("未知错误");
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Subclasses override this to change how a message is shown; null or empty text produces no
     * toast.
     */
    public void onError(String msgShow) {
        if (!TextUtils.isEmpty(msgShow)) {
            CToastUtils.showShort(msgShow);
        }
    }

    public abstract void onSuccess(T bean);
}
