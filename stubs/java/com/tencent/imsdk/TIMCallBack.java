// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) interface TIMCallBack, the parameter type of
// TIMManager.logout: the served imsdk calls native libraries built for Android devices only.
package com.tencent.imsdk;

/**
 * Result of an IM call, delivered on the main thread.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
