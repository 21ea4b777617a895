/*
 * Form for adding a bank card, or for editing one when start(BankBean) was given a card. loadData
 * wires the SMS countdown, a card-number lookup that fills the bank name and a branch lookup
 * popup. It then fills the fields from the passed card, or from the stored login and the server's
 * identity record. addBank checks the fields in a fixed order, sends either an add or an update
 * request and closes the screen on success; onDestroy then clears the static card so the next
 * launch starts empty.
 */
package com.jalsalor.niushi.ui.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.wallet.BankBinBean;
import com.jalsalor.niushi.ui.cusView.CountdownView;
import com.jalsalor.niushi.ui.dialog.QueryBankChildPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends AppBaseActivity {

    /**
     * A non-null value selects edit mode; loadData, the branch lookup and addBank all read it to
     * choose between edit and add behaviour.
     */
    private static BankBean bankBean;

    /**
     * The bean is kept in a static field until the screen finishes; a later call to start() with
     * no argument relies on that reset to open in add mode.
     */
    public static void start(final BankBean bankBean) {
        AddBankCardActivity.bankBean = bankBean;
        ActivityUtils.startActivity(AddBankCardActivity.class);
    }

    public static void start() {
        ActivityUtils.startActivity(AddBankCardActivity.class);
    }

    private EditText et_mobile;
    CountdownView tvCountdown;
    private EditText et_sms_code;
    private EditText et_sfz_code;
    private EditText et_name;
    private EditText et_bank_card;
    private TextView et_bank_name;
    private EditText et_bank_child_name;

    @Override
    protected void loadData() {
        // In edit mode the title is replaced further down.
        setTitle("添加银行卡");

        et_mobile = findViewById(R.id.et_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        et_sfz_code = findViewById(R.id.et_sfz_code);
        et_name = findViewById(R.id.et_name);
        et_bank_card = findViewById(R.id.et_bank_card);
        et_bank_name = findViewById(R.id.et_bank_name);
        tvCountdown = findViewById(R.id.tv_send_sms);
        et_bank_child_name = findViewById(R.id.et_bank_child_name);

        // Sends an SMS with purpose "bank" only when the typed phone passes the simple mobile
        // check. The countdown starts only after the server reports success, so a failed send
        // leaves the button ready for another try.
        tvCountdown.setSimpleCallBack(object -> {
            String phone = et_mobile.getText().toString().trim();
            if (RegexUtils.isMobileSimple(phone)) {
                HttpUtils.getServices().sendSms(phone, "bank").compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        CToastUtils.showShort(R.string.success);
                        tvCountdown.countDown();
                    }
                });
            } else {
                CToastUtils.showShort(getString(R.string.input_mobile));
            }
        });

        et_bank_card.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Each change to a non-empty card number sends its own bankBin request, and the first
            // returned entry's bank name fills the bank field. An empty or null result leaves the
            // previous name, and clearing the card field clears the name.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String bankCard = et_bank_card.getText().toString().trim();
                if (TextUtils.isEmpty(bankCard)) {
                    et_bank_name.setText("");
                } else {
                    HttpUtils.getServices().bankBin(bankCard).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<BankBinBean>>() {
                        @Override
                        public void onSuccess(List<BankBinBean> bankBinBeans) {
                            if (bankBinBeans != null && bankBinBeans.size() > 0) {
                                BankBinBean bankBinBean = bankBinBeans.get(0);
                                et_bank_name.setText(bankBinBean.getBankName());
                            }
                        }
                    });
                }
            }
        });

        // Submission always goes through addBank, which validates before any request is made.
        findViewById(R.id.tv_verify).setOnClickListener(v -> addBank());

        // The watcher above is already registered, so setting the card number here starts a
        // bankBin lookup that may replace the stored bank name with the lookup's name. Name and ID
        // number are disabled in edit mode, so only the other fields can change.
        if (bankBean != null) {
            setTitle("修改银行卡");
            et_bank_card.setText(bankBean.getCardNum());
            et_bank_name.setText(bankBean.getBank());
            et_name.setText(bankBean.getName());
            et_sfz_code.setText(bankBean.getIdNum());
            et_mobile.setText(bankBean.getMobile());
            et_bank_child_name.setText(bankBean.getZhihang());

            et_name.setEnabled(false);
            et_sfz_code.setEnabled(false);
        } else {
            // In add mode the mobile comes from the stored login, when both the login and its user
            // exist. The name and ID number come from the server's identity record.
            LoginBean userLoginBean = DataUtils.getUserInfo();
            if (userLoginBean != null) {
                UserInfoBean user = userLoginBean.getUser();
                if (user != null) {
                    et_mobile.setText(user.getMobile());
                }
            }

            HttpUtils.getServices().getUserAuth().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AuthUserBean>() {
                @Override
                public void onSuccess(AuthUserBean authBean) {
                    if (authBean != null) {
                        et_name.setText(authBean.getName());
                        et_sfz_code.setText(authBean.getCardNum());
                    }
                }

                // Overridden with an empty body, so a user without an identity record gets no
                // message and fills the editable fields by hand.
                @Override
                public void notExist(String info) {

                }
            });
        }

        // A card number is required first. Both branches pass the bank name and card number
        // currently in the fields to the popup. The picked branch is written into the branch
        // field, and DataUtils.moveToLast is applied to that field.
        findViewById(R.id.tv_query_child_bank).setOnClickListener(v -> {
            String bankNo = et_bank_card.getText().toString().trim();
            if (TextUtils.isEmpty(bankNo)) {
                CToastUtils.showShort("请输入银行卡号");
                return;
            }
            // When editing, the branch lookup uses the bank and card number currently in the
            // form, so an edited card number changes the lookup.
            if (bankBean != null) {
                new QueryBankChildPopup(this, et_bank_name.getText().toString().trim(), bankNo, bank -> {
                    et_bank_child_name.setText(bank);
                    DataUtils.moveToLast(et_bank_child_name);
                }).showQuery();
            } else {
                if (TextUtils.isEmpty(bankNo)) {
                    CToastUtils.showShort("请输入银行卡号");
                    return;
                }
                String bank = et_bank_name.getText().toString().trim();
                new QueryBankChildPopup(this, bank, bankNo, bankPro -> {
                    et_bank_child_name.setText(bankPro);
                    DataUtils.moveToLast(et_bank_child_name);
                }).showQuery();
            }
        });
    }

    /**
     * Checks run in this order: card number, bank name, branch, holder name, ID number, mobile,
     * SMS code. The first failure shows its toast and stops. A holder name for which
     * DataUtils.isNumber returns true is rejected like an empty one. The ID must pass
     * RegexUtils.isIDCard18Exact, so a 15-digit ID number fails here.
     */
    private void addBank() {
        String bankCard = et_bank_card.getText().toString().trim();
        String bankName = et_bank_name.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String sfzCode = et_sfz_code.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String smsCode = et_sms_code.getText().toString().trim();
        if (TextUtils.isEmpty(bankCard)) {
            CToastUtils.showShort(R.string.input_bank_card);
            return;
        }
        // The bank name field is a TextView filled only by the card lookup or by edit data, so it
        // stays empty here if no lookup has filled it.
        if (TextUtils.isEmpty(bankName)) {
            CToastUtils.showShort(R.string.choice_bank);
            return;
        }
        String zhihang = et_bank_child_name.getText().toString().trim();
        if (TextUtils.isEmpty(zhihang)) {
            CToastUtils.showShort(R.string.input_bank_fx_query);
            return;
        }
        if (TextUtils.isEmpty(name) || DataUtils.isNumber(name)) {
            CToastUtils.showShort(R.string.input_bank_user_name);
            return;
        }
        if (!RegexUtils.isIDCard18Exact(sfzCode)) {
            CToastUtils.showShort(R.string.input_sfz_code);
            return;
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            CToastUtils.showShort(R.string.input_yl_mobile);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            CToastUtils.showShort(R.string.input_verify_code);
            return;
        }

        // Add and update send the same fields. type is always 1, and the update call also passes
        // the edited card's id.
        Map<String, Object> params = new HashMap<>();
        params.put("cardNum", bankCard);
        params.put("bank", bankName);
        params.put("name", name);
        params.put("idNum", sfzCode);
        params.put("mobile", mobile);
        params.put("type", 1);
        params.put("smsCode", smsCode);
        params.put("zhihang", zhihang);
        // Either way, success finishes the screen. Because isFinishing is then true, onDestroy
        // clears the static bean.
        if (bankBean == null) {
            HttpUtils.getServices().addBankCard(params).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    finish();
                }
            });
        } else {
            HttpUtils.getServices().updateBankCard(bankBean.getId(), params).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    /**
     * Clears the static bean once the screen closes (a recreated screen keeps it), so the next
     * launch does not reuse stale edit data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            bankBean = null;
        }
    }
}
