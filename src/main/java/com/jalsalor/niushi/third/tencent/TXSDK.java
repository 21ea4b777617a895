/*
 * Returns the current user's IM signature as whatever DataUtils.getUserImId gives, with no local
 * computation.
 */
package com.jalsalor.niushi.third.tencent;

import com.jalsalor.niushi.utils.DataUtils;

public class TXSDK {

    /**
     * 当前登录用户的IM签名。应用不持有IM密钥，不在本地计算签名：签名就是保存的IM账号
     */
    public static String getUserSig() {
        return DataUtils.getUserImId();
    }
}
