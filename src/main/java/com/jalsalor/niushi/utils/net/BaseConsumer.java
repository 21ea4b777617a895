/*
 * Base RxJava observer for server replies wrapped in BaseResponse. onNext passes the data of a
 * reply whose code is "00" to the subclass's onSuccess, and sends any other code to
 * dealSpecialCode, which maps 401, 404, 500 and 01 to overridable hooks and otherwise toasts the
 * message. onError runs the auth-failure path when the throwable's cause carries a code of 401,
 * and turns parse and unknown failures into a toast through onError(String).
 */
package com.jalsalor.niushi.utils.net;

import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ReflectUtils;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseConsumer<T> implements Observer<BaseResponse<T>> {

    //后台接口成功返回的唯一码
    public static final String RESPONSE_CODE_SUCCESS = "00";

    //余额不足
    public static final String RESPONSE_CODE_YE_UN_ENOUGH = "01";
    //未认证
    public static final String RESPONSE_CODE_AUTH_FAILURE = "401";
    //不存在
    public static final String RESPONSE_CODE_NOT_EXIST = "404";

    public static final String RESPONSE_CODE_NOT_DO = "500";

    private static final String TAG = "Response";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        // A null reply skips the code checks and shows the fixed unknown-error text through
        // onError(String).
        if (tBaseResponse == null) {
            onError("未知错误");
            return;
        }
//        处理特殊类型的code码
        if (TextUtils.equals(tBaseResponse.getCode(), RESPONSE_CODE_SUCCESS)) {
            onSuccess(tBaseResponse.getData());
        } else {
            dealSpecialCode(tBaseResponse.getCode(), tBaseResponse.getMsg());
        }
    }

    @Override
    public void onComplete() {
    }

    protected void dealSpecialCode(String code, String msg) {
        // Checks are exact string matches tried in order; e.g. code "02" with msg "busy" falls
        // through to the final toast, and an empty msg shows nothing.
        if (RESPONSE_CODE_AUTH_FAILURE.equals(code)) {
            if (DataUtils.isLogin()) {
                DataUtils.userAuthFailure();
            } else {
                // With no login the 401 is treated as not-exist with an empty message, which the
                // default notExist ignores.
                notExist("");
            }
        } else if (RESPONSE_CODE_NOT_EXIST.equals(code)) {
            notExist(msg);
        } else if (RESPONSE_CODE_NOT_DO.equals(code)) {
            onNotDo(msg);
        } else if (RESPONSE_CODE_YE_UN_ENOUGH.equals(code)) {
            onYeUnEnough(msg);
        } else if (!TextUtils.isEmpty(msg)) {
            CToastUtils.showShort(msg);
        }
    }


    @Override
    public void onError(Throwable e) {
        Log.d(TAG, "onError: " + e.getMessage());

        try {
            // Reads an int field named code from the cause by reflection; a ReflectException from
            // that lookup is only printed, and the type checks below still run.
            int errCode = ReflectUtils.reflect(e.getCause()).field("code").get();
            if (errCode == 401) {
                DataUtils.userAuthFailure();
            }
        } catch (ReflectUtils.ReflectException e1) {
            e1.printStackTrace();
        }
        if (e instanceof JSONException || e instanceof ParseException) {
            //数据解析异常
            onError("数据解析错误");
        } else if (e instanceof HttpException) {

        } else {
            onError("未知错误");
        }
    }


    public abstract void onSuccess(T t);

    public void onError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CToastUtils.showShort(msg);
        }
    }

    public void onNotDo(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CToastUtils.showShort(msg);
        } else {
            CToastUtils.showShort("未知错误");
        }
    }

    public void onYeUnEnough(String msg) {
        CToastUtils.showShort(msg);
    }

    public void notExist(String msg) {
    }

}
