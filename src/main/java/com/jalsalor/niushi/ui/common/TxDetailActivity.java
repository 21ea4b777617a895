/*
 * Shows the withdrawal history: loadData attaches an adapter backed by the withdraws list, and
 * getWithdraws appends the server's records to that list and refreshes the view.
 */
package com.jalsalor.niushi.ui.common;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.WithdrawDetailAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.WithdrawBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TxDetailActivity extends AppBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tx_detail;
    }

    /**
     * The adapter holds this same list, so it is changed in place and then notified, never
     * reassigned.
     */
    private final List<WithdrawBean> withdraws = new ArrayList<>();
    private WithdrawDetailAdapter withdrawDetailAdapter;
    private RecyclerView rv_withdraws;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.tx_detail));
        rv_withdraws = findViewById(R.id.rv_withdraws);
        withdrawDetailAdapter = new WithdrawDetailAdapter(this.withdraws);
        rv_withdraws.setAdapter(withdrawDetailAdapter);

        getWithdraws();
    }

    private void getWithdraws() {
        HttpUtils.getServices().getWithdraws()
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<WithdrawBean>>() {
            @Override
            public void onSuccess(List<WithdrawBean> withdrawBeans) {
                // A null response leaves the list as it was. Results are appended, so a second
                // call would show duplicates.
                if (withdrawBeans != null) {
                    withdraws.addAll(withdrawBeans);
                    withdrawDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
