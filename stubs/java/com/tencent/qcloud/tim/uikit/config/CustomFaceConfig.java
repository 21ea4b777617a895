// Stand-in for TUIKit's (com.tencent.qcloud.tim.uikit, served by no registry) CustomFaceConfig: the app
// sets no custom emoji, and the stand-in chat input has text only, so it has no members.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
