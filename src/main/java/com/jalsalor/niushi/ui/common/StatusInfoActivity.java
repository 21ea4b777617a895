/*
 * Shows a title and a block of text given to start(), which stores them in static fields before
 * launching. loadData then reads whatever the latest start() call set.
 */
package com.jalsalor.niushi.ui.common;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

public class StatusInfoActivity extends AppBaseActivity {
    private TextView tv_status_info;
    private static String title;
    private static String content;

    public static void start(String title, String content) {
        StatusInfoActivity.title = title;
        StatusInfoActivity.content = content;
        ActivityUtils.startActivity(StatusInfoActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle(title);
        tv_status_info = findViewById(R.id.tv_status_info);
        tv_status_info.setText(content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status_info;
    }
}
