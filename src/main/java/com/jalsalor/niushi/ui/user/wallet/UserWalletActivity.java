/*
 * Wallet screen. It shows five wallet totals and a list of income records, and reloads both on
 * every resume and on pull-to-refresh. Tapping a record's withdraw button, or the add-bank button,
 * first fetches the bank-card list live and routes by whether any card exists. Tapping elsewhere
 * on a record opens its detail screen. Setup also shows a platform QR popup when the stored user's
 * `isSfgzgzh` flag is false.
 */
package com.jalsalor.niushi.ui.user.wallet;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.user.UserRecordDetailAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.wallet.UserRecordEntity;
import com.jalsalor.niushi.bean.wallet.UserWalletBean;
import com.jalsalor.niushi.ui.common.AddBankCardActivity;
import com.jalsalor.niushi.ui.common.BankCardManagerActivity;
import com.jalsalor.niushi.ui.common.TXWalletActivity;
import com.jalsalor.niushi.ui.dialog.PopupPlatformQr;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserWalletActivity extends AppBaseActivity {

    /**
     * Holds the latest wallet response, which may be null.
     */
    private UserWalletBean userWallet;
    private TextView tv_total_income;
    private TextView tv_balance;
    private TextView tv_wait_income;
    private TextView tv_can_tx;
    private TextView tv_already_tx;
    private RecyclerView rv_sz_detail;

    /**
     * Backs the adapter, and click positions index into it. It must therefore be updated in place
     * (`clear` plus `addAll`) and followed by `notifyDataSetChanged`, never replaced.
     */
    private final List<UserRecordEntity> userRecords = new ArrayList<>();
    private UserRecordDetailAdapter userRecordDetailAdapter;
    private SmartRefreshLayout srl;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_wallet));

        tv_balance = findViewById(R.id.tv_ye);
        tv_total_income = findViewById(R.id.tv_total_income);
        tv_wait_income = findViewById(R.id.tv_wait_income);
        tv_can_tx = findViewById(R.id.tv_can_tx);
        tv_already_tx = findViewById(R.id.tv_already_tx);
        rv_sz_detail = findViewById(R.id.rv_sz_detail);

        userRecordDetailAdapter = new UserRecordDetailAdapter(userRecords);
        // The withdraw button is registered as a child click, so it goes to `withdrawCheck`
        // instead of the row's own click handler below.
        userRecordDetailAdapter.addChildClickViewIds(R.id.tv_withdraw);
        userRecordDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserRecordEntity userRecord = userRecords.get(position);
            withdrawCheck(userRecord.getId(), userRecord.getBusinessUid());
        });
        userRecordDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserRecordEntity userRecord = userRecords.get(position);
            // Records with id 0 have no detail screen, so tapping them does nothing.
            if (userRecord.getId() != 0) {
                UserWithdrawDetailActivity.start(userRecord.getId(), userRecord.getBusinessUid(), userRecord.getBusinessName());
            }
        });
        findViewById(R.id.tv_add_bank).setOnClickListener(view -> bindBankCarCheck());
        rv_sz_detail.setAdapter(userRecordDetailAdapter);

        srl = findViewById(R.id.srl);
        // Pull-to-refresh reruns `getWallet`. Only the wallet request stops the spinner, on both
        // success and error; the record-list request never touches it.
        srl.setOnRefreshListener(refreshLayout -> getWallet());

        LoginBean userInfo = DataUtils.getUserInfo();
        // No popup appears when there is no stored login or it has no user object.
        if (userInfo != null) {
            UserInfoBean user = userInfo.getUser();
            if (user != null && !user.isSfgzgzh()) {
                new PopupPlatformQr(this).showQr();
            }
        }
    }

    /**
     * Bank cards are re-fetched on each tap. At least one card opens the withdrawal screen with
     * the record id and merchant uid; none shows a reminder toast and opens the add-card screen.
     */
    private void withdrawCheck(long id, long businessId) {
        HttpUtils.getServices().bankCards().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> bankBeans) {
                if (bankBeans != null && bankBeans.size() >= 1) {
                    TXWalletActivity.start(id, businessId);
                } else {
                    CToastUtils.showShort(StringUtils.getString(R.string.remind_bind_bank_card));
                    AddBankCardActivity.start();
                }
            }
        });
    }

    /**
     * With any card, opens the card manager; with none, goes straight to adding one.
     */
    private void bindBankCarCheck() {
        HttpUtils.getServices().bankCards().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> bankBeans) {
                if (bankBeans != null && bankBeans.size() > 0) {
                    ActivityUtils.startActivity(BankCardManagerActivity.class);
                } else {
                    AddBankCardActivity.start();
                }
            }
        });
    }


    /**
     * Sends two independent requests that may complete in either order: wallet totals, and this
     * user's income records.
     */
    private void getWallet() {
        HttpUtils.getServices().userWallet().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserWalletBean>() {
            @Override
            public void onSuccess(UserWalletBean userWalletBean) {
                srl.finishRefresh();

                userWallet = userWalletBean;
                // A null body leaves the previously shown totals unchanged.
                if (userWallet != null) {
                    // Total maps to total income, balance to balance, freeze to pending income,
                    // price to withdrawable, and withdrawal to already withdrawn. All are
                    // formatted with `PriceUtils.getPrice2`.
                    tv_total_income.setText(PriceUtils.getPrice2(userWallet.getTotal()));
                    tv_balance.setText(PriceUtils.getPrice2(userWallet.getBalance()));
                    tv_wait_income.setText(PriceUtils.getPrice2(userWallet.getFreeze()));
                    tv_can_tx.setText(PriceUtils.getPrice2(userWallet.getPrice()));
                    tv_already_tx.setText(PriceUtils.getPrice2(userWallet.getWithdrawal()));
                }
            }

            @Override
            public void onError(String throwable) {
                super.onError(throwable);
                srl.finishRefresh();
            }
        });

        HttpUtils.getServices().userDemandPriceDetail(DataUtils.getUserId()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<UserRecordEntity>>() {
            @Override
            public void onSuccess(List<UserRecordEntity> items) {
                // A null list still clears the old rows, so the screen shows an empty list rather
                // than stale data.
                userRecords.clear();
                if (items != null) {
                    userRecords.addAll(items);
                }
                userRecordDetailAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means returning from a withdrawal or from adding a card shows fresh
        // totals.
        getWallet();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wallet;
    }
}
