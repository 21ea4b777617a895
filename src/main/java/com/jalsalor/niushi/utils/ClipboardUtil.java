/*
 * Copies text to the system clipboard through the utility library's ClipboardUtils.
 */
package com.jalsalor.niushi.utils;

import android.content.Context;

import com.blankj.utilcode.util.ClipboardUtils;

public class ClipboardUtil {

    /**
     * 复制文字到剪贴板，提示由调用者给出
     */
    public static void setClipboard(Context context, String content) {
        ClipboardUtils.copyText(content);
    }
}
