/*
 * Lets the user review and submit identity and bank details for an authorization record, then acts
 * on the server's realAuth status. loadData binds the views, wires the verify button and calls
 * checkAuthStatus, which fills the form from the saved record and sets canModify and
 * alreadyRegisterGsh before calling getBanks to pick a default card or send the user off to add
 * one. While canModify is true the button posts the form through userAuth; with realAuth 2 it
 * instead fetches a URL from getGthApply and opens it in WebActivity once camera permission is
 * granted. onActivityResult swaps in a card chosen from the card manager.
 */
package com.jalsalor.niushi.ui.user.auth;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lib.common.view.MarqueeTextView;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.ui.common.AddBankCardActivity;
import com.jalsalor.niushi.ui.common.BankCardManagerActivity;
import com.jalsalor.niushi.ui.common.WebActivity;
import com.jalsalor.niushi.ui.dialog.DialogClient;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.ui.dialog.VerifyPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class UserAuthActivity extends BaseTakePhotoActivity {

    public static final int CARD_FRONT = 2;
    public static final int CARD_BACK = 1;
    public static final int IMG_URL = 3;
    private final int take_photo_type = 0;
    /**
     * Decides what the verify button does: true submits the form, false acts only when realAuth is
     * 2. It becomes true when no record exists or realAuth is outside {1, 2, 4, 5, 7}.
     */
    private boolean canModify = false;
    /**
     * userNameLoadSuccess stops getBanks from overwriting a name and ID loaded from the record;
     * alreadyRegisterGsh stops it from overwriting the record's card number and mobile.
     */
    private boolean userNameLoadSuccess, alreadyRegisterGsh;
    private LinearLayout ll_remark;
    private ImageView img_sfz_front, img_sfz_back, img_header;
    private TextView et_bank_no, et_bank_mobile;
    private View fl_qpao;
    private TextView tv_qpao;
    private EditText et_name, et_sfz, et_bank_child_name;
    private MarqueeTextView tv_gs_remind;
    private TextView tv_verify;
    /**
     * Stays 0 until getUserAuth returns a record.
     */
    private int realAuth;
    /**
     * Supplies the card number and mobile sent with the form: the first card from getBanks, or the
     * one picked after the branch reminder.
     */
    private BankBean bankBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_user;
    }

    @Override
    protected void loadData() {
        setTitle("个体工商户信息");

        fl_qpao = findViewById(R.id.fl_qpao);
        tv_qpao = findViewById(R.id.tv_qpao);
        et_name = findViewById(R.id.et_name);
        et_bank_no = findViewById(R.id.et_bank_no);
        et_bank_mobile = findViewById(R.id.et_bank_mobile);
        et_bank_child_name = findViewById(R.id.et_bank_child_name);
        tv_verify = findViewById(R.id.tv_verify);
        ll_remark = findViewById(R.id.ll_remark);
        et_sfz = findViewById(R.id.et_sfz);
        tv_gs_remind = findViewById(R.id.tv_gs_remind);
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            // Read at click time, so a tap before checkAuthStatus answers does nothing, since
            // canModify is still false and realAuth still 0.
            if (canModify) {
                String name = et_name.getText().toString().trim();
                String sfz = et_sfz.getText().toString().trim();
                String bankChildName = et_bank_child_name.getText().toString().trim();
                // An empty branch blocks submission and opens the card manager with request code
                // 9999, whose result onActivityResult handles.
                if (TextUtils.isEmpty(bankChildName)) {
                    new VerifyCancelPopup(this, "请在绑定银行卡处补充填写所属分行/支行！", dialog -> {
                        BankCardManagerActivity.selectBankCard(this, 9999);
                    }).showVerify();
                    return;
                }
                //个体工商户
                Map<String, Object> stringStringMap = new HashMap<>();
                // The name and ID number go as typed; the zzmm, whcd and zyzt entries are the same
                // fixed values on every submission.
                stringStringMap.put("name", name);
                stringStringMap.put("cardNum", sfz);
                stringStringMap.put("zzmm", "群众");
                stringStringMap.put("whcd", "高中");
                stringStringMap.put("zyzt", "待业");
                stringStringMap.put("khfh", bankChildName);
                // With no card loaded, yhkh and sjh are left out of the request rather than sent
                // empty.
                if (bankBean != null) {
                    stringStringMap.put("yhkh", bankBean.getCardNum());
                    stringStringMap.put("sjh", bankBean.getMobile());
                }
                HttpUtils.getServices().userAuth(stringStringMap).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AuthUserBean>() {
                    @Override
                    public void onSuccess(AuthUserBean authBean) {
                        // Closing the popup finishes the activity, returning the user to the
                        // previous screen after a successful submit.
                        new VerifyPopup(UserAuthActivity.this, UserAuthActivity.this.getString(R.string.auth_remind), dialog -> UserAuthActivity.this.finish()).showVerify();
                    }
                });
            } else {
                // Only status 2 has an action here; the other locked statuses (1, 4, 5, 7) leave
                // the button inert.
                if (realAuth == 2) {//去注册
                    HttpUtils.getServices().getGthApply(DataUtils.getUserId(), 1).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<String>() {
                        @Override
                        public void onSuccess(String obj) {
                            // The returned string is the page URL; the rationale callback re-asks
                            // at once, and the page opens only if CAMERA is among the granted
                            // permissions.
                            PermissionUtils.permission("CAMERA", "STORAGE")
                                    .rationale((activity, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    if (permissionsGranted.contains(Manifest.permission.CAMERA)) {
                                        WebActivity.detail(obj, "个体户认证");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    // Only a permanent denial sends the user to the app's settings
                                    // screen; a plain denial does nothing.
                                    if (!permissionsDeniedForever.isEmpty()) {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }
                                }
                            }).request();
                        }
                    });
                }
            }
        });

        // The form stays empty until this response arrives.
        checkAuthStatus();
    }

    /**
     * The card picked after the branch reminder (request code 9999) becomes the card sent, and
     * fills the card number, mobile and branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier bankBean and fields unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 9999) {
            bankBean = data.getParcelableExtra("bank_info");
            et_bank_no.setText(bankBean.getCardNum());
            et_bank_mobile.setText(bankBean.getMobile());
            et_bank_child_name.setText(DataUtils.getSafeString(bankBean.getZhihang()));
        }
    }

    @Override
    public void callBack(String result) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed image path is what gets passed to uploadFile.
        String photoPath = result.getImage().getCompressPath();
        uploadFile(photoPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    private void checkAuthStatus() {
        // getBanks runs from both onSuccess and notExist, so the card lookup waits for this answer
        // and sees alreadyRegisterGsh and userNameLoadSuccess already set.
        HttpUtils.getServices().getUserAuth().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AuthUserBean>() {
            @Override
            public void onSuccess(AuthUserBean authBean) {
                if (authBean != null) {
                    realAuth = authBean.getRealAuth();
                    if (realAuth == 2) {
                        showGthTips();
                    }
                    setBtnContent(realAuth);
                    // For example, realAuth 3 or 6 gives canModify true and the submit label,
                    // while 4 gives false and the registering label.
                    canModify = realAuth != 1 && realAuth != 2 && realAuth != 4 && realAuth != 5 && realAuth != 7;
                    // Any nonzero status counts as registered, so the record's card number and
                    // mobile win over the default card from getBanks.
                    alreadyRegisterGsh = realAuth != 0;
                    if (alreadyRegisterGsh) {
                        et_bank_no.setText(authBean.getYhkh());
                        et_bank_mobile.setText(authBean.getSjh());
                    }
                    // A missing name is treated as empty before trimming.
                    String name = DataUtils.getSafeString(authBean.getName()).trim();
                    // A blank or whitespace-only name counts as not loaded, letting getBanks fill
                    // name and ID number from the card.
                    userNameLoadSuccess = !TextUtils.isEmpty(name);
                    et_name.setText(name);
                    et_sfz.setText(authBean.getCardNum());
                    String khfh = DataUtils.getSafeString(authBean.getKhfh());
                    et_bank_child_name.setText(khfh);
                    ll_remark.setVisibility(View.VISIBLE);
                    // Status 1 shows a fixed in-review text and every other status shows the
                    // server's mark; init gets the window manager before scrolling starts.
                    tv_gs_remind.setText(realAuth == 1 ? "审核中···" : authBean.getMark());
                    tv_gs_remind.init(getWindowManager());
                    tv_gs_remind.startScroll();
                } else {
                    // A null body means no record: the form is editable and the remark row hidden.
                    canModify = true;
                    ll_remark.setVisibility(View.GONE);
                }
                setMenuStatus();
                getBanks();
            }

            @Override
            public void notExist(String message) {
                super.notExist(message);
                // Treated like a missing record: the form becomes editable and the card lookup
                // still runs.
                canModify = true;
                getBanks();
            }
        });
    }

    private void getBanks() {
        HttpUtils.getServices().bankCards().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> bankBeans) {
                // With no cards the user must leave or go add one; both buttons finish this
                // screen, and the dialog cannot be cancelled.
                if (bankBeans == null || bankBeans.size() < 1) {
                    new DialogClient.Builder(UserAuthActivity.this).setContent(getString(R.string.remind_bind_bank_card)).setLeftText(StringUtils.getString(R.string.cancel)).setRightText(StringUtils.getString(R.string.verify)).setCancelable(false).setLeftListener(v -> {
                        DialogClient.getDialog().dismiss();
                        finish();
                    }).setRightListener(v -> {
                        DialogClient.getDialog().dismiss();
                        AddBankCardActivity.start();
                        finish();
                    }).build();
                    return;
                }
                // The first card in the list is the default until the user picks another through
                // the card manager.
                bankBean = bankBeans.get(0);
                if (!alreadyRegisterGsh) {
                    et_bank_no.setText(bankBean.getCardNum());
                    et_bank_mobile.setText(bankBean.getMobile());
                    if (!userNameLoadSuccess) {
                        et_name.setText(bankBean.getName());
                        et_sfz.setText(bankBean.getIdNum());
                    }
                }
            }
        });
    }

    /**
     * Statuses 0, 5, 7 and any others leave the button's layout text unchanged.
     */
    private void setBtnContent(int realAuth) {
        if (realAuth == 1) {//审核中
            tv_verify.setText("审核中");
        } else if (realAuth == 2) {
            tv_verify.setText("信息即将发送至工商系统\n请确认认证");
        } else if (realAuth == 3 || realAuth == 6) {
            tv_verify.setText("确认提交");
        } else if (realAuth == 4) {//注册中
            tv_verify.setText("注册中");
        }
    }

    /**
     * Called only when realAuth is 2.
     */
    private void showGthTips() {
        HttpUtils.getServices().loginLogo().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<PlatformBean>() {
            @Override
            public void onSuccess(PlatformBean platformBean) {
                tv_qpao.setText(DataUtils.getSafeString(platformBean.getGthtip()));
                int switchN = platformBean.getTipswitch();
                // Only a tipswitch of exactly 1 shows the tip bubble; any other value, such as 0
                // or 2, hides it.
                int switchStatus = (switchN == 1 ? 1 : 0);
                fl_qpao.setVisibility((switchStatus == 0 ? View.GONE : View.VISIBLE));
            }
        });
    }

    private void setMenuStatus() {

    }
}
