/*
 * Splash screen that waits one second, closes itself, then opens the user home, the business home
 * or the account choice screen, chosen from the stored login state and role.
 */
package com.jalsalor.niushi.ui;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.common.utils.CompleteObserver;
import com.lib.common.utils.RxJavaUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.login.ChoiceAccountActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;

public class LauncherActivity extends AppBaseActivity {

    @Override
    protected void loadData() {
        enterHomePage();
    }

    private void enterHomePage() {
        // The branch runs in the observer's complete callback, after the one-second countdown.
        RxJavaUtils.secondsCountdown(1).subscribe(new CompleteObserver<Integer>() {
            @Override
            public void complete(boolean haveNext) {
                // Finishing first keeps the launcher out of the back stack, so Back from the next
                // screen does not return here.
                finish();
                if (DataUtils.isLogin()) {
                    // Only checked when logged in; any logged-in non-user goes to the business
                    // home.
                    if (DataUtils.isUser()) {
                        ActivityUtils.startActivity(UserMainActivity.class);
                    } else {
                        ActivityUtils.startActivity(BusinessMainActivity.class);
                    }
                } else {
                    ActivityUtils.startActivity(ChoiceAccountActivity.class);
                }
            }
        });
    }

    /**
     * Empty on purpose: Back is ignored so the countdown cannot be cut short.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

}
