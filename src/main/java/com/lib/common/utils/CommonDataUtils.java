/*
 * Turns a null string into an empty one through utilcode StringUtils.
 */
package com.lib.common.utils;

import com.blankj.utilcode.util.StringUtils;

public class CommonDataUtils {

    /**
     * null时返回空字符串
     */
    public static String getString(String str) {
        return StringUtils.null2Length0(str);
    }
}
