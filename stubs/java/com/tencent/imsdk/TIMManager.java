// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) class TIMManager: the served imsdk calls
// native libraries built for Android devices only, so the SDK is replaced; the session itself is kept by
// the stand-in V2TIMManager.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The user config holds nothing the stand-in IM uses (see TIMUserConfig), so it is not kept. */
    public void setUserConfig(TIMUserConfig config) {
    }

    /**
     * Ends the IM session (V2TIMManager's status becomes LOGOUT); the callback (may be null) is told on
     * the main thread.
     */
    public void logout(TIMCallBack callback) {
        V2TIMManager.getInstance().logout(callback == null ? null : new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
