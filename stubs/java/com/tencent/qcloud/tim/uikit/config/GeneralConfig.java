// Stand-in for TUIKit's (com.tencent.qcloud.tim.uikit, served by no registry) GeneralConfig: the app sets
// no general option, so it has no members.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
