package com.jalsalor.niushi.ui.user.main;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.message.MessageAmountBean;
import com.jalsalor.niushi.ui.common.message.MessageOrderActivity;
import com.jalsalor.niushi.ui.common.message.MessageSystemActivity;
import com.jalsalor.niushi.ui.user.MessagePrivateActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

/**
 * Message tab. It loads the unread badges on every onResume and on pull-to-refresh.
 */
public class MessageUserFragment extends BaseFragment {

    private SmartRefreshLayout srl;
    private TextView tv_message_order_amount;
    private TextView tv_message_system_amount;
    private TextView tv_message_demand_amount;
    private int reUserInfoSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_user;
    }

    @Override
    protected void loadData(View v) {
        srl = v.findViewById(R.id.srl);
        tv_message_order_amount = v.findViewById(R.id.tv_message_order_amount);
        tv_message_system_amount = v.findViewById(R.id.tv_message_system_amount);
        tv_message_demand_amount = v.findViewById(R.id.tv_message_demand_amount);

        v.findViewById(R.id.cl_message_system).setOnClickListener(view -> {
            ActivityUtils.startActivity(MessageSystemActivity.class);
        });

        v.findViewById(R.id.cl_message_order).setOnClickListener(view -> {
            ActivityUtils.startActivity(MessageOrderActivity.class);
        });

        v.findViewById(R.id.cl_message_demand).setOnClickListener(view -> {
            ActivityUtils.startActivity(MessagePrivateActivity.class);
        });

        // A pull-to-refresh only finishes once messageAmount succeeds or fails. The private-demand
        // count request does not affect it.
        srl.setOnRefreshListener(refreshLayout -> {
            getMessageAmount();
        });
    }

    private void getMessageAmount() {

        HttpUtils.getServices().messageAmount()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<MessageAmountBean>() {
                    @Override
                    public void onSuccess(MessageAmountBean messageAmountBean) {
                        // Called before reading the response, so the refresh spinner stops even if
                        // updating the views throws.
                        if (srl != null) srl.finishRefresh();
                        int systemSize = messageAmountBean.getSys();
                        int demandSize = messageAmountBean.getDemand();

                        tv_message_system_amount.setVisibility(systemSize > 0 ? View.VISIBLE : View.GONE);
                        // The order badge uses the "demand" count from messageAmount. The separate
                        // demand badge below uses privateDemandCount.
                        tv_message_order_amount.setVisibility(demandSize > 0 ? View.VISIBLE : View.GONE);
                        tv_message_system_amount.setText(DataUtils.getMessageAmount(systemSize));
                        tv_message_order_amount.setText(DataUtils.getMessageAmount(demandSize));
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        if (srl != null) srl.finishRefresh();
                    }
                });

        // 需求消息角标
        HttpUtils.getServices().privateDemandCount()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The Integer is unboxed for the comparison, so a null count would throw
                        // here.
                        tv_message_demand_amount.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
                        tv_message_demand_amount.setText(DataUtils.getMessageAmount(integer));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageAmount();
    }

    private void getTIMConversation() {
    }
}
