// Stand-in for TUIKit's (com.tencent.qcloud.tim.uikit, served by no registry) TUIKitConfigs: the set of
// configs handed to TUIKit.init.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    private V2TIMSDKConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig;

    public void setSdkConfig(V2TIMSDKConfig config) {
        sdkConfig = config;
    }

    public void setCustomFaceConfig(CustomFaceConfig config) {
        customFaceConfig = config;
    }

    public void setGeneralConfig(GeneralConfig config) {
        generalConfig = config;
    }
}
