// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) interface TIMUserStatusListener: the served
// imsdk calls native libraries built for Android devices only, so the SDK is replaced (see TIMManager).
package com.tencent.imsdk;

/**
 * Told when the IM session is lost: taken over by another login, or the user signature has expired.
 */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
