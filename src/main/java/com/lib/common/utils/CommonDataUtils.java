package com.lib.common.utils;

public class CommonDataUtils {

    /**
     * null时返回空字符串
     */
    public static String getString(String str) {
        return str == null ? "" : str;
    }
}
