/*
 * Loads the user's customers once, lists them, and writes a summary line with the customer count
 * and the sum of every customer's getP() value. The total is formatted by PriceUtils and prefixed
 * with the currency unit string.
 */
package com.jalsalor.niushi.ui.user;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.user.UserCustomerAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.UserCustomerBean;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户
 */
public class MyCustomerActivity extends AppBaseActivity {

    private RecyclerView rv_list;
    private TextView tv_gk_amount;
    private UserCustomerAdapter userCustomerAdapter;

    private final List<UserCustomerBean> userCustomers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_customer;
    }

    @Override
    protected void loadData() {
        setTitle("我的客户");

        tv_gk_amount = findViewById(R.id.tv_gk_amount);
        rv_list = findViewById(R.id.rv_list);
        userCustomerAdapter = new UserCustomerAdapter(userCustomers);
        rv_list.setAdapter(userCustomerAdapter);

        HttpUtils.getServices()
                .userCustomer()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<UserCustomerBean>>() {
                    @Override
                    public void onSuccess(List<UserCustomerBean> userCustomerBeans) {
                        if (userCustomerBeans != null) {
                            // Appends without clearing. This works because the request is made
                            // only once, from loadData.
                            userCustomers.addAll(userCustomerBeans);
                        }
                        userCustomerAdapter.notifyDataSetChanged();

                        // The sum runs over the whole list after appending. For example, two
                        // customers with p values of 12.5 and 7.5 show a count of 2 and pass 20.0
                        // to PriceUtils.getPrice. An empty response shows 0 customers and a 0.0
                        // total.
                        double gkAmount = 0.0;
                        for (UserCustomerBean userCustomer : userCustomers) {
                            gkAmount += userCustomer.getP();
                        }
                        tv_gk_amount.setText("客户总数：" + userCustomers.size() + "   税后收益合计：" + StringUtils.getString(R.string.rmb_unit) + PriceUtils.getPrice(gkAmount));
                    }
                });
    }
}
