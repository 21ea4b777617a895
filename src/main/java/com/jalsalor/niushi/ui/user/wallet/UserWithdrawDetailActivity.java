/*
 * Detail screen for one income record. It shows the record's totals and the merchant's withdrawal
 * history, and enables a withdraw button while money remains. `start` passes the record id,
 * merchant uid and name through static fields instead of intent extras. These are saved to the
 * instance bundle and restored before `super.onCreate`, so they survive recreation. Both requests
 * rerun on every resume.
 */
package com.jalsalor.niushi.ui.user.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.WithdrawDetail2Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.wallet.UserRecordEntity;
import com.jalsalor.niushi.bean.wallet.UserWithdrawDetailEntity;
import com.jalsalor.niushi.ui.common.TXWalletActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserWithdrawDetailActivity extends AppBaseActivity {

    /**
     * These static fields hold the values from the latest start() call, or from the saved state
     * when the screen is recreated, and are shared by every instance of this screen.
     */
    private static long recordId;
    private static long businessUid;
    private static String businessName;

    /**
     * Bundle keys used only by `onSaveInstanceState` and `onCreate`.
     */
    private static final String KEY_RECORD_ID = "recordId";
    private static final String KEY_BUSINESS_UID = "businessUid";
    private static final String KEY_BUSINESS_NAME = "businessName";

    private TextView tv_total_income;
    private TextView tv_business_name;
    private TextView tv_can_tx;
    private TextView tv_already_tx;
    private TextView tv_ye;
    private TextView tv_tx;
    private RecyclerView rv_list;
    private final List<UserWithdrawDetailEntity> withdrawDetailEntities = new ArrayList<>();
    private WithdrawDetail2Adapter withdrawDetail2Adapter;

    /**
     * The statics must be set before the activity starts, because `loadData` and `getAccount` read
     * them instead of intent extras. A later call overwrites them for any instance still open.
     */
    public static void start(long id,long merchantId, String merchantName) {
        recordId = id;
        businessUid = merchantId;
        businessName = merchantName;
        ActivityUtils.startActivity(UserWithdrawDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After process death the statics reset to 0 and null, so the saved bundle is the only
        // source of the values on recreation.
        if (savedInstanceState != null) {
            recordId = savedInstanceState.getLong(KEY_RECORD_ID);
            businessUid = savedInstanceState.getLong(KEY_BUSINESS_UID);
            businessName = savedInstanceState.getString(KEY_BUSINESS_NAME);
        }
        // Restoring before `super.onCreate` ensures any setup the base class runs during creation
        // already sees the restored ids.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_RECORD_ID, recordId);
        outState.putLong(KEY_BUSINESS_UID, businessUid);
        outState.putString(KEY_BUSINESS_NAME, businessName);
    }

    @Override
    protected void loadData() {
        setTitle("收入明细");

        tv_total_income = findViewById(R.id.tv_total_income);
        tv_business_name = findViewById(R.id.tv_business_name);
        tv_can_tx = findViewById(R.id.tv_can_tx);
        tv_already_tx = findViewById(R.id.tv_already_tx);
        tv_ye = findViewById(R.id.tv_ye);
        tv_tx = findViewById(R.id.tv_tx);

        tv_business_name.setText(DataUtils.getSafeString(businessName));

        rv_list = findViewById(R.id.rv_list);

        // Opens the withdrawal screen directly with the stored record id and merchant uid. No
        // bank-card check is made here.
        tv_tx.setOnClickListener(view -> TXWalletActivity.start(recordId, businessUid));

        withdrawDetail2Adapter = new WithdrawDetail2Adapter(withdrawDetailEntities);
        rv_list.setAdapter(withdrawDetail2Adapter);
    }


    /**
     * Sends two independent requests: the record's totals by record id, and the withdrawal history
     * by current user id and merchant uid.
     */
    private void getAccount() {
        HttpUtils.getServices().userAccountDetail(recordId).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserRecordEntity>() {
            @Override
            public void onSuccess(UserRecordEntity userRecordEntity) {
                // For example, price 100.00 with tx 30.00 gives 70.00 withdrawable, which enables
                // the button with the orange background. Tx 100.00 gives 0, which disables it with
                // the other label and background.
                double canWithdraw = userRecordEntity.getPrice() - userRecordEntity.getTx();
                tv_can_tx.setText(PriceUtils.getPrice(canWithdraw));
                tv_total_income.setText(PriceUtils.getPrice(userRecordEntity.getPrice()));
                // Balance and total income both display the record's price.
                tv_ye.setText(PriceUtils.getPrice(userRecordEntity.getPrice()));
                tv_already_tx.setText(PriceUtils.getPrice(userRecordEntity.getTx()));

                boolean canCheck = canWithdraw > 0;
                tv_tx.setText(canCheck ? "提现" : "已提现");
                tv_tx.setEnabled(canCheck);
                tv_tx.setBackgroundResource(canCheck ? R.drawable.shape_theme_orange_red_circle : R.drawable.shape_bg_blackc5_circle);
            }
        });

        HttpUtils.getServices().userWithdrawDetail(DataUtils.getUserId(), businessUid).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<UserWithdrawDetailEntity>>() {
            @Override
            public void onSuccess(List<UserWithdrawDetailEntity> userWithdrawDetailEntities) {
                // A null list clears the rows, and the adapter is notified either way because it
                // shares this list.
                withdrawDetailEntities.clear();
                if (userWithdrawDetailEntities != null) {
                    withdrawDetailEntities.addAll(userWithdrawDetailEntities);
                }
                withdrawDetail2Adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume updates the totals and the button state after returning from a
        // withdrawal.
        getAccount();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_withdraw_detail;
    }
}
