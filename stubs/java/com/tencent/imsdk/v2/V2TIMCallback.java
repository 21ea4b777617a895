// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) callback interface V2TIMCallback: the served
// imsdk calls native libraries built for Android devices only, so the SDK is replaced (see V2TIMManager).
package com.tencent.imsdk.v2;

/**
 * Result of an IM call, delivered on the main thread.
 */
public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}
