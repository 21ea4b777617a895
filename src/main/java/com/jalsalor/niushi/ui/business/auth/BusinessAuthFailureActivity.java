/*
 * Shows the result of a failed company certification and lets the user try again. start() stores
 * the bean in a static field before launching. The retry button passes that same bean to
 * BusinessAuthActivity.auth, which pre-fills the form, and then closes this screen.
 */
package com.jalsalor.niushi.ui.business.auth;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;

/**
 * @des 企业认证失败
 */
public class BusinessAuthFailureActivity extends AppBaseActivity {

    /**
     * Handed over from start() through a static field and cleared when the screen finishes.
     */
    private static AuthBusinessBean authBusinessBean;
    private TextView tv_why;

    public static void start(AuthBusinessBean authBusinessBean1) {
        authBusinessBean = authBusinessBean1;
        ActivityUtils.startActivity(BusinessAuthFailureActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_failure;
    }

    @Override
    protected void loadData() {
        setTitle(StringUtils.getString(R.string.smrz));

        tv_why = findViewById(R.id.tv_why);
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            // BusinessAuthActivity keeps its own static reference, so clearing this class's field
            // in onDestroy does not empty the form that opens next.
            BusinessAuthActivity.auth(authBusinessBean);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false during recreation, so a rotated screen keeps the bean for the retry
        // button.
        if (isFinishing()) {
            authBusinessBean = null;
        }
    }
}
