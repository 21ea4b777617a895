package com.jalsalor.niushi.ui.business.mian;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.common.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.message.MessageAmountBean;
import com.jalsalor.niushi.ui.common.message.MessageOrderActivity;
import com.jalsalor.niushi.ui.common.message.MessageSystemActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class MessageBusinessFragment extends BaseFragment {
    private int reUserInfoSize;
    private SmartRefreshLayout srl;
    private TextView tv_message_system_amount;
    private TextView tv_message_order_amount;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_business;
    }

    @Override
    protected void loadData(View v) {
        srl = v.findViewById(R.id.srl);
        tv_message_order_amount = v.findViewById(R.id.tv_message_order_amount);
        tv_message_system_amount = v.findViewById(R.id.tv_message_system_amount);


        v.findViewById(R.id.cl_message_system).setOnClickListener(view -> ActivityUtils.startActivity(MessageSystemActivity.class));
        v.findViewById(R.id.cl_message_order).setOnClickListener(view -> ActivityUtils.startActivity(MessageOrderActivity.class));
        srl.setOnRefreshListener(refreshLayout -> getMessageAmount());
    }

    private void getMessageAmount() {
        HttpUtils.getServices().messageAmount().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<MessageAmountBean>() {
            @Override
            public void onSuccess(MessageAmountBean messageAmountBean) {
                if (srl != null) {
                    srl.finishRefresh();
                }
                int sys = messageAmountBean.getSys();
                int demand = messageAmountBean.getDemand();
                tv_message_system_amount.setVisibility(sys > 0 ? View.VISIBLE : View.GONE);
                tv_message_order_amount.setVisibility(demand > 0 ? View.VISIBLE : View.GONE);

                tv_message_system_amount.setText(DataUtils.getMessageAmount(sys));
                tv_message_order_amount.setText(DataUtils.getMessageAmount(demand));

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (srl != null) {
                    srl.finishRefresh();
                }
            }
        });
    }


    private void getTIMConversation() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageAmount();
    }


}
