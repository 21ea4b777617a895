// Stand-in for TUIKit (Tencent IM's chat UI kit, com.tencent.qcloud.tim.uikit), which no registry serves:
// holds the configs the app sets up; the IM it talks to is the stand-in com.tencent.imsdk.v2.V2TIMManager.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static TUIKitConfigs configs;

    /**
     * The kit's configs: the ones given to init, else a fresh set to fill in and pass to init.
     */
    public static TUIKitConfigs getConfigs() {
        if (configs == null) {
            configs = new TUIKitConfigs();
        }
        return configs;
    }

    /**
     * Takes the configs into use. The in-process IM needs neither the context nor an SDKAppID.
     */
    public static void init(Context context, int sdkAppId, TUIKitConfigs kitConfigs) {
        // TUIKit's init also initializes the IM SDK with sdkAppId; here only the configs are
        // stored, and the context and sdkAppId are ignored.
        configs = kitConfigs;
    }
}
