/*
 * Shows the read-only details of a certified company from a bean handed over by start(). loadData
 * looks up each text view and copies the matching bean field into it. The landline row appears
 * only when the bean has a landline. The bean is kept in a static field that onDestroy clears once
 * the screen finishes.
 */
package com.jalsalor.niushi.ui.business.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;

/**
 * @des 企业认证成功
 */
public class BusinessAuthSuccessActivity extends AppBaseActivity {

    /**
     * Set by start() just before launch and cleared when the screen finishes. If it is null, every
     * field stays at its layout default.
     */
    private static AuthBusinessBean authBean;

    /**
     * The field is assigned before startActivity because loadData on the new screen reads it.
     */
    public static void start(AuthBusinessBean authBean1) {
        authBean = authBean1;
        ActivityUtils.startActivity(BusinessAuthSuccessActivity.class);
    }

    private LinearLayout ll_tel;
    private TextView et_name;
    private TextView tv_company_address;
    private TextView tv_address_detail;
    private TextView tv_contacts;
    private TextView tv_mobile;
    private TextView tv_tel;
    private TextView tv_dgzh;
    private TextView tv_xy_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_auth_success;
    }

    @Override
    protected void loadData() {

        setTitle(getString(R.string.business_auth));

        et_name = findViewById(R.id.et_name);
        tv_xy_code = findViewById(R.id.tv_xy_code);
        ll_tel = findViewById(R.id.ll_tel);
        tv_tel = findViewById(R.id.tv_tel);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_address_detail = findViewById(R.id.tv_address_detail);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_contacts = findViewById(R.id.tv_contacts);
        tv_dgzh = findViewById(R.id.tv_dgzh);

        if (authBean != null) {
            et_name.setText(authBean.getName());
            tv_xy_code.setText(authBean.getXydm());
            tv_dgzh.setText(authBean.getCardNum());
            String gddh = authBean.getGddh();
            // The row is hidden when gddh is null or empty. The text is still set on the next
            // line, so the view holds the same value whether the row is shown or not.
            if (TextUtils.isEmpty(gddh)) {
                ll_tel.setVisibility(View.GONE);
            } else {
                ll_tel.setVisibility(View.VISIBLE);
            }
            tv_tel.setText(gddh);
            tv_mobile.setText(authBean.getTel());
            // The address shown is the name stored in the bean, the same value the form sent as
            // "address".
            tv_company_address.setText(authBean.getAddress());
            tv_address_detail.setText(authBean.getDetail());
            tv_contacts.setText(authBean.getLxr());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static bean once the screen closes (a recreated screen keeps it), so a later
        // launch without start() does not show the old company.
        if (isFinishing()) {
            authBean = null;
        }
    }
}
