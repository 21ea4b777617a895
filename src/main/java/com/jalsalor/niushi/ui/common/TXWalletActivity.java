/*
 * Runs the withdrawal screen for one account record. start() puts the record id and business uid
 * in static fields, and loadData reads them. loadData loads the bank cards, three data-filter
 * values for the limit text and the record, whose price minus tx becomes the available balance.
 * The submit button checks the amount, the chosen card and whether a pay password is set, then
 * opens a PayPopup. The popup's returned string, the amount, the business uid and the card id go
 * to withdraw. A card picked in BankCardManagerActivity comes back through onActivityResult and
 * replaces the current card.
 */
package com.jalsalor.niushi.ui.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.bean.DataFilterEntity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.wallet.UserRecordEntity;
import com.jalsalor.niushi.ui.dialog.PayPopup;
import com.jalsalor.niushi.ui.dialog.VerifyPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.List;

public class TXWalletActivity extends AppBaseActivity {
    /**
     * Static, so start() can set them before the activity exists. A later start() overwrites them
     * for any instance still open.
     */
    private static long recordId,businessUid;

    /**
     * Use this instead of a plain startActivity, or loadData reads whatever ids were stored last.
     */
    public static void start(long _recordId,long _businessUid) {
        recordId = _recordId;
        businessUid = _businessUid;
        ActivityUtils.startActivity(TXWalletActivity.class);
    }

    private TextView tv_can_tx_jine,tv_bank_name,tv_bank_info,tv_add_bank,tv_limit;
    private EditText et_jine;
    private LinearLayout ll_bank_info;
    /**
     * Stays 0 until the record request returns, so until then any positive amount fails the
     * balance check.
     */
    private float balance;
    /**
     * Each is filled from the first element of its own dataFilter response, and any of them may
     * stay null.
     */
    private DataFilterEntity lowFilter,higherFilter,limitFilter;
    /**
     * Set first to the first card from getBanks and replaced by a card chosen in onActivityResult.
     * The submit handler reads it at click time.
     */
    private BankBean bankBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tx_wallet;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.tx));
        tv_can_tx_jine = findViewById(R.id.tv_can_tx_jine);
        ll_bank_info = findViewById(R.id.ll_bank_info);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_bank_info = findViewById(R.id.tv_bank_info);
        tv_add_bank = findViewById(R.id.tv_add_bank);
        et_jine = findViewById(R.id.et_jine);
        tv_limit = findViewById(R.id.tv_limit);
        findViewById(R.id.tv_tx_detail).setOnClickListener(
                v-> ActivityUtils.startActivity(TxDetailActivity.class));
        //银行卡
        findViewById(R.id.cl_bank_card).setOnClickListener(
                v->BankCardManagerActivity.selectBankCard(this, REQUEST_CODE_SELECT_BANK));
        //获取银行卡信息
        getBanks();
        //限制提现金额
        HttpUtils.getServices().dataFilter("txzg")
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<DataFilterEntity>>() {
            @Override
            public void onSuccess(List<DataFilterEntity> dataFilterEntities) {
                // An empty or null list leaves that filter null and the limit text unchanged.
                if(dataFilterEntities != null && dataFilterEntities.size() > 0 ){
                    // The three filter requests can finish in any order. Each callback rebuilds
                    // the whole text from every filter loaded so far, so the final text does not
                    // depend on that order.
                    higherFilter = dataFilterEntities.get(0);
                    setLimit();
                }
            }
        });
        HttpUtils.getServices().dataFilter("txzd")
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<DataFilterEntity>>() {
            @Override
            public void onSuccess(List<DataFilterEntity> dataFilterEntities) {
                if(dataFilterEntities != null && dataFilterEntities.size() > 0 ){
                    lowFilter = dataFilterEntities.get(0);
                    setLimit();
                }
            }
        });
        HttpUtils.getServices().dataFilter("txmr")
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<DataFilterEntity>>() {
            @Override
            public void onSuccess(List<DataFilterEntity> dataFilterEntities) {
                if(dataFilterEntities != null && dataFilterEntities.size() > 0 ){
                    limitFilter = dataFilterEntities.get(0);
                    setLimit();
                }
            }
        });

        // Only installs the click handler. Validation uses balance and bankBean as they are when
        // the button is pressed.
        tx();
        //获取流水详情
        HttpUtils.getServices().userAccountDetail(recordId)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserRecordEntity>() {
            @Override
            public void onSuccess(UserRecordEntity userRecordEntity) {
                // For example, price 100 and tx 30 give a balance of 70, narrowed to float.
                balance = (float) (userRecordEntity.getPrice() - userRecordEntity.getTx());
                // Prefills the field with the full available amount.
                et_jine.setText(PriceUtils.getPrice(balance));
                tv_can_tx_jine.setText("可提现金额"+PriceUtils.getPrice(balance)+"元");
            }
        });
    }

    private void tx() {
        //提交提现申请
        findViewById(R.id.tv_verify).setOnClickListener(v->{
            String price = et_jine.getText().toString().trim();
            if(TextUtils.isEmpty(price)){
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            // Input that is not a number is rejected here, as are empty and non-positive values.
            float value;
            try {
                value = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            if(value <= 0){
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            // With a balance of 70, entering 70.5 is rejected and 70 passes.
            if(value > balance){
                CToastUtils.showShort("可提现金额不足");
                return;
            }
            if(bankBean == null){
                CToastUtils.showShort("请选择银行卡");
                return;
            }
            // If there is no user object, the password check is skipped and the flow goes on to
            // the popup.
            UserInfoBean userInfoBean = DataUtils.getUserInfo().getUser();
            // An empty pay password sends the user to the password screen. Its title depends on
            // whether the account is a user or a business.
            if(userInfoBean != null && TextUtils.isEmpty(userInfoBean.getPayPassword())){
                CToastUtils.showShort("未设置提现密码");
                PwdUpdateActivity.update(StringUtils.getString(
                        DataUtils.isUser() ? R.string.modify_pay_user : R.string.pay_pwd_update), PwdUpdateActivity.UPDATE_PAY_PWD);
                return;
            }
            // Kept in a field so the insufficient-balance callback can dismiss it. The amount is
            // sent as the trimmed text typed, not as the parsed float.
            payPopup = new PayPopup(this, price, str->
                 HttpUtils.getServices().withdraw(str,
                         price,businessUid,bankBean.getId())
                    .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // On success, confirming the result popup closes this screen.
                            new VerifyPopup(TXWalletActivity.this,"提现申请成功",str1->
                                    finish()).showVerify();
                        }

                        @Override
                        public void onYeUnEnough(String msg) {
                            // Keeps the base handling and also closes the pay popup.
                            super.onYeUnEnough(msg);
                            payPopup.dismiss();
                        }

                        @Override
                        public void onNotDo(String message) {
                            super.onNotDo(message);
                        }
                    }));
            payPopup.showPay();
        });
    }

    /**
     * Extra key under which the selection screen returns the Parcelable card.
     */
    public static final String BANK_INFO = "bank_info";
    public static final int REQUEST_CODE_SELECT_BANK = 1000;
    PayPopup payPopup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or a result for another request keeps the current card.
        if(resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT_BANK){
            bankBean = data.getParcelableExtra(BANK_INFO);
            setSelectBankCard();
        }
    }

    /**
     * A null card leaves the "add bank" prompt showing.
     */
    private void setSelectBankCard() {
        if(bankBean != null){
            tv_add_bank.setVisibility(View.GONE);
            ll_bank_info.setVisibility(View.VISIBLE);
            tv_bank_name.setText(bankBean.getBank());
            tv_bank_info.setText("尾号"+ DataUtils.getBankNumLast(bankBean.getCardNum())+"储蓄卡");
        }
    }

    /**
     * Takes the first returned card as the default. With no cards, bankBean stays null and submit
     * asks the user to choose one.
     */
    private void getBanks() {
        HttpUtils.getServices().bankCards().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> bankBeans) {
                if(bankBeans != null && bankBeans.size() > 0){
                    bankBean = bankBeans.get(0);
                    setSelectBankCard();
                }
            }
        });
    }

    /**
     * Appends low, then high, then the limit filter, and skips missing ones. A comma follows the
     * first two whether or not more follow, so with only lowFilter loaded the text ends in "元,".
     */
    private void setLimit() {
        StringBuilder sb = new StringBuilder();
        if(lowFilter != null){
            sb.append(lowFilter.getName()+lowFilter.getVal()+"元,");
        }
        if(higherFilter != null){
            sb.append(higherFilter.getName()+higherFilter.getVal()+"元,");
        }
        if(limitFilter != null){
            sb.append(limitFilter.getName()+limitFilter.getVal()+"元");
        }
        tv_limit.setText(sb.toString());
    }
}
