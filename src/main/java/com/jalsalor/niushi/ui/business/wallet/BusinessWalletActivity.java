/*
 * Shows the business wallet, with four amounts and a list of records, loaded by getWallet at start
 * and on each pull-to-refresh. Tapping a record opens its order when it has a demand id. The
 * top-up button fetches the business auth status each time and opens BusinessCZWalletActivity only
 * when the status is not 0, 1 or 3. Otherwise it shows a prompt, and for status 0 or no auth
 * record it also starts the auth screen.
 */
package com.jalsalor.niushi.ui.business.wallet;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.BusinessInOutDetailAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.wallet.BusinessRecordBean;
import com.jalsalor.niushi.bean.wallet.BusinessWalletBean;
import com.jalsalor.niushi.ui.business.auth.BusinessAuthActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessOrderDetailActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessWalletActivity extends AppBaseActivity {
    private TextView tv_ye;
    private TextView tv_cz_jine;
    private TextView tv_zc_jine;
    private TextView tv_tk_jine;
    private RecyclerView rv_sz_detail;
    private SmartRefreshLayout srl;
    private BusinessInOutDetailAdapter businessInOutDetailAdapter;
    private BusinessWalletBean businessWallet;
    /**
     * The same list instance backs the adapter, so getWallet refills it in place instead of
     * replacing it.
     */
    private final List<BusinessRecordBean> businessRecords = new ArrayList<>();

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_wallet));
        tv_ye = findViewById(R.id.tv_ye);
        tv_cz_jine = findViewById(R.id.tv_cz_jine);
        tv_zc_jine = findViewById(R.id.tv_zc_jine);
        tv_tk_jine = findViewById(R.id.tv_tk_jine);
        rv_sz_detail = findViewById(R.id.rv_sz_detail);
        srl = findViewById(R.id.srl);
        businessInOutDetailAdapter = new BusinessInOutDetailAdapter(businessRecords);
        businessInOutDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            BusinessRecordBean businessRecordBean = businessRecords.get(position);
            int demandId = businessRecordBean.getDemandId();
            // A demandId of 0 means the record has no order, so the tap does nothing.
            if (demandId != 0)
                BusinessOrderDetailActivity.detail(demandId);
        });
        rv_sz_detail.setAdapter(businessInOutDetailAdapter);

        findViewById(R.id.img_cz).setOnClickListener(v -> {
            // Auth is fetched again on every tap, so the decision uses the server's status at that
            // moment.
            HttpUtils.getServices().getBusinessAuth()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<AuthBusinessBean>() {
                        @Override
                        public void onSuccess(AuthBusinessBean authBusinessBean) {
                            int status = authBusinessBean.getStatus();
                            // Status 3 and 1 only show a message, and 0 also opens the auth screen
                            // with null. Any other value, such as 2, opens the top-up screen.
                            if (status == 3) {
                                CToastUtils.showShort(R.string.business_auth_failure_remind);
                            } else if (status == 1) {
                                CToastUtils.showShort("企业认证审核中,请等待审核通过");
                            } else if (status == 0) {
                                CToastUtils.showShort("请申请企业认证");
                                BusinessAuthActivity.auth(null);
                            } else {
                                ActivityUtils.startActivity(BusinessCZWalletActivity.class);
                            }
                        }

                        @Override
                        public void notExist(String errMsg) {
                            CToastUtils.showShort("请申请企业认证");
                            BusinessAuthActivity.auth(null);
                        }
                    });
        });
        srl.setOnRefreshListener(refreshLayout -> {
            getWallet();
        });
        // The first load goes through the same path as a refresh, so finishRefresh also runs on
        // it.
        getWallet();
    }

    private void getWallet() {
        HttpUtils.getServices().businessWallet()
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed load ends the pull-to-refresh too.
                    if (srl != null) {
                        srl.finishRefresh();
                    }
                })
                .subscribe(new BaseConsumer<BusinessWalletBean>() {
                    @Override
                    public void onSuccess(BusinessWalletBean businessWalletBean) {
                        // A failed request stops the refresh spinner in doOnError above.
                        if (srl != null)
                            srl.finishRefresh();
                        // A null bean leaves the amounts and list as they were, but the adapter is
                        // still notified.
                        businessWallet = businessWalletBean;
                        if (businessWallet != null) {
                            tv_cz_jine.setText(PriceUtils.getPrice2(businessWallet.getTotal()));
                            tv_zc_jine.setText(PriceUtils.getPrice2(businessWallet.getZc()));
                            tv_tk_jine.setText(PriceUtils.getPrice2(businessWallet.getTk()));
                            tv_ye.setText(PriceUtils.getPrice2(businessWallet.getBalance()));
                            List<BusinessRecordBean> records = businessWallet.getRecords();
                            // Clearing first makes a refresh replace the records instead of
                            // appending to them, and null records leave the list empty.
                            businessRecords.clear();
                            if (records != null) {
                                businessRecords.addAll(records);
                            }
                        }
                        businessInOutDetailAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_wallet;
    }
}
