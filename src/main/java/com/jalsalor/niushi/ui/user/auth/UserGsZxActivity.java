/*
 * Shows a reason text passed through a static field that start sets before launching; loadData
 * sets the title and puts the reason in tv_why.
 */
package com.jalsalor.niushi.ui.user.auth;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

public class UserGsZxActivity extends AppBaseActivity {

    /**
     * Starts empty, so opening the screen without start shows a blank reason; it keeps the last
     * value between launches.
     */
    private static String failureReason = "";
    private TextView tv_why;

    public static void start(String failureReason) {
        UserGsZxActivity.failureReason = failureReason;
        ActivityUtils.startActivity(UserGsZxActivity.class);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_gz_zx;
    }

    @Override
    protected void loadData() {
        setTitle("工商户注销");
        tv_why = findViewById(R.id.tv_why);
        tv_why.setText(failureReason);
    }
}
