// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) class TIMUserConfig: the served imsdk calls
// native libraries built for Android devices only, so the SDK is replaced (see TIMManager).
package com.tencent.imsdk;

/**
 * Per-user IM settings, handed to TIMManager.setUserConfig. The status listener is kept; in this process
 * no other device or server can take the session away or expire the signature, so it is never told.
 */
public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }
}
