/*
 * Serializes any object to JSON with a default Gson instance, which is made anew on each call.
 */
package com.jalsalor.niushi.utils;

import com.google.gson.Gson;

public class CGsonUtils {

    /**
     * 转json，值为null的字段不输出（GsonUtils.toJson会输出null字段）
     */
    public static String beanToNoNullString(Object bean) {
        return new Gson().toJson(bean);
    }
}
