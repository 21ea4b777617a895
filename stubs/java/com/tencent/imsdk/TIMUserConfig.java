// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) class TIMUserConfig: the served imsdk calls
// native libraries built for Android devices only, so the SDK is replaced (see TIMManager).
package com.tencent.imsdk;

/**
 * Per-user IM settings, handed to TIMManager.setUserConfig. In this process no other device or server
 * can take the session away or expire the signature, so the status listener would never be told and is
 * not kept.
 */
public class TIMUserConfig {

    public void setUserStatusListener(TIMUserStatusListener listener) {
    }
}
