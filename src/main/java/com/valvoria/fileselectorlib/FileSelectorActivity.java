/*
 * Reads the three extras, builds a bar and a ListView in code, and shows the root folder. open is
 * the single path that changes current, refills files and refreshes the list, and both taps and
 * Back go through it. files and selected are shared by the click handler, the adapter and
 * finishWith. selected survives moves between folders, so a multiple choice can span several
 * folders. finishWith turns the chosen Files into EssFile paths and ends the activity with
 * RESULT_OK.
 */
package com.valvoria.fileselectorlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvoria.fileselectorlib.bean.EssFile;
import com.valvoria.fileselectorlib.bean.EssFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chooser that FileSelector opens: lists the folders and the files of the given types under
 * the external storage directory. A tap on a folder opens it, Back goes up (and cancels at the
 * top); a tap on a file returns it, or in multiple choice marks it for "确定". The module has no
 * resources of its own, so the views are made here.
 */
public class FileSelectorActivity extends Activity {

    /**
     * The top of browsing. Back while current equals root leaves the activity instead of going up.
     */
    private File root;
    private File current;
    private boolean single;
    private EssFileFilter filter;
    private int sortType;
    private final List<File> files = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private TextView tvPath;
    private TextView tvConfirm;
    private FileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        single = intent.getBooleanExtra(FileSelector.EXTRA_SINGLE, false);
        filter = new EssFileFilter(intent.getStringArrayExtra(FileSelector.EXTRA_FILE_TYPES));
        sortType = intent.getIntExtra(FileSelector.EXTRA_SORT_TYPE, FileSelector.SORT_BY_NAME);
        root = Environment.getExternalStorageDirectory();

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvBack = barText("<");
        tvBack.setOnClickListener(v -> onBackPressed());
        bar.addView(tvBack);
        tvPath = barText("");
        tvPath.setSingleLine(true);
        // Width 0 with weight 1 gives the path label all the space left between the back and
        // confirm labels.
        bar.addView(tvPath, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvConfirm = barText("确定");
        tvConfirm.setOnClickListener(v -> finishWith(selected));
        // In single choice a tap on a file returns at once, so the confirm label is hidden.
        tvConfirm.setVisibility(single ? View.GONE : View.VISIBLE);
        bar.addView(tvConfirm);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ListView listView = new ListView(this);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        // position can index files directly because the adapter serves files in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> onFileClick(files.get(position)));
        // Height 0 with weight 1 gives the list all the height below the bar.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(content);
        // open uses tvPath and adapter, so it must come after both are created.
        open(root);
    }

    private void onFileClick(File file) {
        if (file.isDirectory()) {
            open(file);
        } else if (single) {
            finishWith(Collections.singletonList(file));
        } else {
            // remove returns false when the file was not marked, so taps toggle: the first tap
            // adds the file and the second removes it. File.equals compares paths, so a file found
            // again after changing folders still matches.
            if (!selected.remove(file)) {
                selected.add(file);
            }
            // For example, three marked files give the label 确定(3), and none gives the plain
            // label.
            tvConfirm.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
            // Redraws the rows so their check marks match selected.
            adapter.notifyDataSetChanged();
        }
    }

    private void open(File dir) {
        current = dir;
        tvPath.setText(dir.getAbsolutePath());
        files.clear();
        File[] list = dir.listFiles(filter);
        // listFiles returns null when the folder cannot be read, and the list is then shown empty
        // instead of failing.
        if (list != null) {
            files.addAll(Arrays.asList(list));
        }
        // Name order ignores case. Any other sortType puts the newest lastModified first by
        // comparing b to a. For example, name order turns [b.txt, Docs, a.txt] into [Docs, a.txt,
        // b.txt] once folders are moved to the front.
        Comparator<File> order = sortType == FileSelector.SORT_BY_NAME
                ? (a, b) -> a.getName().compareToIgnoreCase(b.getName())
                : (a, b) -> Long.compare(b.lastModified(), a.lastModified());
        // Folders first, then the files, each part in the chosen order.
        Collections.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : order.compare(a, b));
        adapter.notifyDataSetChanged();
    }

    /**
     * Called with selected for multiple choice, which may be empty and then gives an empty list,
     * and with a one-element list for single choice.
     */
    private void finishWith(List<File> chosen) {
        ArrayList<EssFile> result = new ArrayList<>();
        for (File file : chosen) {
            result.add(new EssFile(file.getAbsolutePath()));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(FileSelector.RESULT_SELECTION, result);
        // The result is RESULT_OK even for an empty selection. Back at the root finishes through
        // super.onBackPressed without a result, which the caller receives as RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Goes up one folder until current equals root. A null getParentFile stops the climb at a
        // filesystem root even when that is not root.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private int dp(int value) {
        // For example, dp(48) is 144 at density 3, and the cast drops any fraction.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public File getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the rows carry no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a plain TextView, so any recycled TextView is reused and only its text
            // changes.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : newRow();
            File file = files.get(position);
            // Folders end in "/", chosen files start with a check mark.
            String name = file.isDirectory() ? file.getName() + "/" : file.getName();
            tv.setText(selected.contains(file) ? "✓ " + name : name);
            return tv;
        }

        private TextView newRow() {
            // Rows reuse the bar's text style and add a 48dp minimum height to give a comfortable
            // tap target.
            TextView tv = barText("");
            tv.setMinHeight(dp(48));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            return tv;
        }
    }
}
