/*
 * Saves whether the user accepted the user agreement and privacy statement, as a boolean in
 * SharedPreferences through SPUtils.
 */
package com.jalsalor.niushi.utils;

import com.blankj.utilcode.util.SPUtils;

public class AccountUtils {
    private static final String ACCEPT_PROTOCOL = "accept_protocol";

    /**
     * 保存是否同意用户协议和隐私声明
     */
    public static void setAcceptProtocol(boolean accept) {
        SPUtils.getInstance().put(ACCEPT_PROTOCOL, accept);
    }
}
