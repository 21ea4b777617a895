/*
 * Settings screen that links each row to an action. The two password rows open PwdUpdateActivity
 * with a title and type. The contact row fetches platform info and offers to call its number. The
 * two protocol rows fetch protocol type 1 or 2 and open the first result in a viewer. Logout asks
 * for confirmation first. Only the phone-call path needs a runtime permission, which contact()
 * requests when it is missing.
 */
package com.jalsalor.niushi.ui.common;

import android.Manifest;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.TIMManager;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.bean.ProtocolBean;
import com.jalsalor.niushi.ui.common.mobile.MobileUpdateActivity;
import com.jalsalor.niushi.ui.dialog.DialogClient;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.List;

public class SettingActivity extends AppBaseActivity {

    private TextView tv_modify_pay_pwd;
    private TextView tv_version;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.setting));
        tv_modify_pay_pwd = findViewById(R.id.tv_modify_pay_pwd);
        tv_version = findViewById(R.id.tv_version);
        // Concatenating with "" turns a null version name into the text "null" rather than
        // throwing.
        tv_version.setText("" + AppUtils.getAppVersionName());
        // The label depends on the role, and 281 passes this same label as the password screen's
        // title, so the two always match.
        tv_modify_pay_pwd.setText(DataUtils.isUser() ? R.string.modify_pay_user : R.string.pay_pwd_update);
        findViewById(R.id.fl_modify_pay_pwd).setOnClickListener(view -> {
            // The payment row always passes UPDATE_PAY_PWD; only the login row passes
            // UPDATE_LOGIN_PWD.
            PwdUpdateActivity.update(tv_modify_pay_pwd.getText().toString().trim(), PwdUpdateActivity.UPDATE_PAY_PWD);
        });

        findViewById(R.id.fl_modify_login_pwd).setOnClickListener(view -> {
            PwdUpdateActivity.update(StringUtils.getString(R.string.login_pwd_update), PwdUpdateActivity.UPDATE_LOGIN_PWD);
        });

        findViewById(R.id.fl_modify_mobile).setOnClickListener(view -> {
            ActivityUtils.startActivity(MobileUpdateActivity.class);
        });

        findViewById(R.id.fl_contact).setOnClickListener(view -> {
            HttpUtils.getServices().loginLogo()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<PlatformBean>() {
                        @Override
                        public void onSuccess(PlatformBean platformBean) {
                            // Only the telephone field of the platform info is used.
                            contact(platformBean.getTel());
                        }
                    });

        });

        findViewById(R.id.fl_user_protocol).setOnClickListener(view -> {
            // Protocol type 1 opens in ProtocolActivity, while type 2 below opens in
            // WebContentActivity.
            HttpUtils.getServices().protocol(1)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<List<ProtocolBean>>() {
                        @Override
                        public void onSuccess(List<ProtocolBean> protocols) {
                            // A null or empty result does nothing. Otherwise only the first
                            // protocol is shown.
                            if (protocols != null && protocols.size() > 0) {
                                ProtocolBean protocolBean = protocols.get(0);
                                ProtocolActivity.viewProtocol(protocolBean.getTitle(), protocolBean.getContent());
                            }
                        }
                    });
        });

        findViewById(R.id.fl_private_protocol).setOnClickListener(view -> {
            HttpUtils.getServices().protocol(2)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<List<ProtocolBean>>() {
                        @Override
                        public void onSuccess(List<ProtocolBean> protocols) {
                            if (protocols != null && protocols.size() > 0) {
                                ProtocolBean protocolBean = protocols.get(0);
                                WebContentActivity.viewProtocol(protocolBean.getTitle(), protocolBean.getContent());
                            }
                        }
                    });
        });


        findViewById(R.id.tv_exit_login).setOnClickListener(view -> {
            // setCancelable(false) means the dialog can only be closed with one of its two
            // buttons.
            new DialogClient.Builder(this)
                    .setContent("是否确定退出？")
                    .setLeftText(StringUtils.getString(R.string.cancel))
                    .setRightText(StringUtils.getString(R.string.verify))
                    .setCancelable(false)
                    .setLeftListener(v -> {
                        DialogClient.getDialog().dismiss();
                    })
                    .setRightListener(v -> {
                        // The dialog is dismissed first. Then the messaging session is logged out
                        // with no callback, and DataUtils.userAuthFailure runs.
                        DialogClient.getDialog().dismiss();
                        TIMManager.getInstance().logout(null);
                        DataUtils.userAuthFailure();
                    })
                    .build();
        });
    }

    /**
     * Shows a confirmation popup for the number. On confirm, it calls at once if CALL_PHONE is
     * already granted; otherwise it requests the PHONE group first.
     */
    final void contact(String serviceTel) {
        new VerifyCancelPopup(this, serviceTel, object -> {
            if (PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)) {
                PhoneUtils.call(serviceTel);
            } else {
                PermissionUtils.permission("PHONE")
                        .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                PhoneUtils.call(serviceTel);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // Only a permanent denial opens the app's system settings page; an
                                // ordinary denial does nothing.
                                if (!permissionsDeniedForever.isEmpty()) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            }
                        }).request();
            }

        }).showVerify();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
