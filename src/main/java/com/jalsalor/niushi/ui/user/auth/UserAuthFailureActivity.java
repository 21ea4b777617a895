/*
 * Shows why an authorization attempt failed and lets the user try again. start stores the reason
 * in a static field before launching, loadData puts it in tv_why, and the button opens
 * UserAuthActivity and finishes this screen so back does not return here.
 */
package com.jalsalor.niushi.ui.user.auth;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

public class UserAuthFailureActivity extends AppBaseActivity {

    /**
     * Static because ActivityUtils starts the activity without extras; it keeps the last reason
     * until the next start.
     */
    private static String failureReason = "";
    private TextView tv_why;

    public static void start(String failureReason) {
        UserAuthFailureActivity.failureReason = failureReason;
        ActivityUtils.startActivity(UserAuthFailureActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_failure;
    }

    @Override
    protected void loadData() {
        setTitle(StringUtils.getString(R.string.smrz));
        tv_why = findViewById(R.id.tv_why);
        tv_why.setText(failureReason);
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            ActivityUtils.startActivity(UserAuthActivity.class);
            finish();
        });
    }
}
