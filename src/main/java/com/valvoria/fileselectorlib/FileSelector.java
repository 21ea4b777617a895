/*
 * Collects the chooser's options through chained setters, and start packs them into an Intent for
 * FileSelectorActivity under the package-private EXTRA keys that the activity reads back. The
 * result goes to whichever activity or fragment was passed to from, so that caller's
 * onActivityResult receives RESULT_SELECTION. The setters may be called in any order before start.
 * Calling none gives multiple choice, no file-type restriction, name order and request code 0.
 */
package com.valvoria.fileselectorlib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 文件选择入口：FileSelector.from(activity).isSingle().setFileTypes(...).setSortType(...)
 * .requestCode(code).start()。选中的文件以ArrayList&lt;EssFile&gt;放在结果的
 * RESULT_SELECTION中，resultCode为RESULT_OK。
 */
public class FileSelector {
    /**
     * 结果中选中文件列表的key
     */
    public static final String RESULT_SELECTION = "extra_result_selection";
    /**
     * 按名称排序，文件夹在前
     */
    public static final int SORT_BY_NAME = 0;

    static final String EXTRA_SINGLE = "extra_single";
    static final String EXTRA_FILE_TYPES = "extra_file_types";
    static final String EXTRA_SORT_TYPE = "extra_sort_type";

    /**
     * Exactly one of activity and fragment is non-null, set by the from overload that was used.
     */
    private final Activity activity;
    private final Fragment fragment;
    private boolean single;
    private String[] fileTypes;
    private int sortType = SORT_BY_NAME;
    private int requestCode;

    private FileSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static FileSelector from(Activity activity) {
        return new FileSelector(activity, null);
    }

    /**
     * 结果返回给这个Fragment
     */
    public static FileSelector from(Fragment fragment) {
        return new FileSelector(null, fragment);
    }

    /**
     * 单选：点一个文件就返回；否则点选多个后按"确定"返回
     */
    public FileSelector isSingle() {
        single = true;
        return this;
    }

    /**
     * 只列出这些后缀的文件，例如"pdf"；不设置则列出全部
     */
    public FileSelector setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    /**
     * SORT_BY_NAME按名称，其它值按修改时间从新到旧；文件夹总在前
     */
    public FileSelector setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public FileSelector requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        // With a fragment, its host activity serves as the Intent's context, and requireActivity
        // throws if the fragment is not attached at that moment.
        Activity context = activity != null ? activity : fragment.requireActivity();
        Intent intent = new Intent(context, FileSelectorActivity.class);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putExtra(EXTRA_FILE_TYPES, fileTypes);
        intent.putExtra(EXTRA_SORT_TYPE, sortType);
        // Starting through the fragment routes the result to the fragment's own onActivityResult
        // instead of only the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
