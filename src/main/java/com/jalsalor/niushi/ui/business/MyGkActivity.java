/*
 * Lists the users linked to the current business account and opens the detail screen for a tapped
 * user. loadData binds the list to its adapter and requests the users once; on success it appends
 * them, refreshes the adapter and shows the total.
 */
package com.jalsalor.niushi.ui.business;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.UserListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGkActivity extends AppBaseActivity {

    private RecyclerView rv_list;
    private TextView tv_gk_amount;
    private final List<UserJianLiBean> userJianLis = new ArrayList<>();
    private UserListAdapter userListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gk;
    }

    @Override
    protected void loadData() {
        setTitle("我的雇客");
        tv_gk_amount = findViewById(R.id.tv_gk_amount);
        rv_list = findViewById(R.id.rv_list);
        userListAdapter = new UserListAdapter(userJianLis);
        rv_list.setAdapter(userListAdapter);
        // The position indexes the same list the adapter displays, and userDetail opens the detail
        // screen in USER_LIST mode for that user's id.
        userListAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserJianLiBean userJianLi = userJianLis.get(position);
            BusinessUserDetailActivity.userDetail(userJianLi.getId());
        });
        HttpUtils.getServices()
                .businessGk()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<UserJianLiBean>>() {
                    @Override
                    public void onSuccess(List<UserJianLiBean> userJianLiBeans) {
                        if (userJianLiBeans != null) {
                            // Appends without clearing, so the total equals the returned size only
                            // when the list started empty; a null response on the first load shows
                            // a total of 0.
                            userJianLis.addAll(userJianLiBeans);
                        }
                        userListAdapter.notifyDataSetChanged();
                        tv_gk_amount.setText("雇客总数：" + userJianLis.size());
                    }
                });
    }
}
