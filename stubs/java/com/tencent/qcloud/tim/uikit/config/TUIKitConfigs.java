// Stand-in for TUIKit's (com.tencent.qcloud.tim.uikit, served by no registry) TUIKitConfigs: the set of
// configs handed to TUIKit.init. The stand-in IM and ChatLayout take no option from them (each config
// has no members), so the setters keep nothing.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {

    public void setSdkConfig(V2TIMSDKConfig config) {
    }

    public void setCustomFaceConfig(CustomFaceConfig config) {
    }

    public void setGeneralConfig(GeneralConfig config) {
    }
}
