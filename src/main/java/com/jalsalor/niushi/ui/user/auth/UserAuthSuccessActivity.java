/*
 * Shows a confirmed identity in masked form: start stores the AuthUserBean in a static field, and
 * loadData reads it after the layout is set. The name keeps only its last character, so a
 * three-character name becomes two asterisks plus its last one, and an 18-character ID number
 * keeps its first two characters and last one around fifteen asterisks.
 */
package com.jalsalor.niushi.ui.user.auth;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthUserBean;

public class UserAuthSuccessActivity extends AppBaseActivity {

    private static AuthUserBean authBean;
    private TextView et_name, et_sfz;

    public static void start(AuthUserBean bean) {
        authBean = bean;
        ActivityUtils.startActivity(UserAuthSuccessActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_auth_success;
    }

    @Override
    protected void loadData() {
        setTitle(StringUtils.getString(R.string.smrz));
        et_name = findViewById(R.id.et_name);
        et_sfz = findViewById(R.id.et_sfz);

        // With no bean, an empty name or an ID failing the 18-digit check, the affected fields
        // keep their layout text.
        if (authBean != null) {
            String name = authBean.getName();
            if (!TextUtils.isEmpty(name)) {
                et_name.setText("**" + name.substring(name.length() - 1));
            }

            String cardNum = authBean.getCardNum();
            // The check also guards the substring calls, which need at least three characters.
            if (RegexUtils.isIDCard18(cardNum)) {
                et_sfz.setText(cardNum.substring(0, 2) + "***************" + cardNum.substring(cardNum.length() - 1));
            }
        }
    }
}
