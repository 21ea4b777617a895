// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) class V2TIMSDKConfig: the served imsdk calls
// native libraries built for Android devices only, so the SDK is replaced (see V2TIMManager).
package com.tencent.imsdk.v2;

/**
 * SDK options handed to TUIKit.init; the app sets none, so it has no members.
 */
public class V2TIMSDKConfig {
}
