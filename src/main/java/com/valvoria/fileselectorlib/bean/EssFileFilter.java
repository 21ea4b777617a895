/*
 * Accepts directories that are not hidden, then files that are not hidden and whose names end with
 * a listed suffix. With a null or empty list, every file is accepted, hidden ones included.
 */
package com.valvoria.fileselectorlib.bean;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件过滤器
 *
 */
public class EssFileFilter implements FileFilter {
    private final String[] mTypes;

    public EssFileFilter(String[] mTypes) {
        this.mTypes = mTypes;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() && !file.isHidden()) {
            return true;
        }
        if (mTypes != null && mTypes.length > 0) {
            for (String type : mTypes) {
                // Only the all-lower and all-upper forms match: type ".Pdf" accepts "a.pdf" and
                // "a.PDF" but not "a.Pdf".
                if ((file.getName().endsWith(type.toLowerCase())
                        || file.getName().endsWith(type.toUpperCase()))
                        && !file.isHidden()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
