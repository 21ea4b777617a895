/*
 * Opens the FileSelector picker for a single archive or document file (rar, zip, doc, docx or pdf)
 * from either an Activity or a Fragment. The given request code identifies the pick in the
 * caller's result callback.
 */
package com.jalsalor.niushi.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valvoria.fileselectorlib.FileSelector;

public class FileSelectUtils {
    public static void select(Activity context, int code) {
        FileSelector.from(context)
                .isSingle()
                .setFileTypes("rar", "zip", "doc", "docx", "pdf")
                .setSortType(
                        0)
                .requestCode(code)
                .start();
    }

    /**
     * Same settings as the Activity overload; keep the two in step when changing file types.
     */
    public static void select(Fragment context, int code) {
        FileSelector.from(context)
                .isSingle()
                .setFileTypes("rar", "zip", "doc", "docx", "pdf")
                .setSortType(
                        0)
                .requestCode(code)
                .start();
    }
}
