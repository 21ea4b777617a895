/*
 * Returns fixed label strings for the service-fee and handling-fee lines.
 */
package com.jalsalor.niushi.utils;

public class UserTypeUtils {

    public static String getFwfTitle() {
        return "服务费：";
    }

    public static String getSxfTitle() {
        return "手续费：";
    }
}
