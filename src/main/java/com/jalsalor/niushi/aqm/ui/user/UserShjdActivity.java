/*
 * Shows the review-progress layout and sets its title; it loads no other data.
 */
package com.jalsalor.niushi.aqm.ui.user;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

public class UserShjdActivity extends AppBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_shjd;
    }

    @Override
    protected void loadData() {
        setTitle("审核进度");
    }
}
