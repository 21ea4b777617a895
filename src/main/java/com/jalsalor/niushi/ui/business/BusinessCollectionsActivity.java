/*
 * Shows the business account's collected users fetched from the server, and lets them be removed
 * in bulk. A toggle button switches an edit mode held in showCheck, which shows check boxes
 * through the adapter and a bottom menu with select-all and cancel-collection. Cancelling sends
 * the ids of checked users, then leaves edit mode and reloads. The users list is the adapter's own
 * data: it is refilled in place and the adapter is then notified.
 */
package com.jalsalor.niushi.ui.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.business.BusinessCollectUserAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessCollectionsActivity extends AppBaseActivity {

    /**
     * Passed to the adapter and only cleared and refilled, never replaced, so the adapter always
     * sees the current data.
     */
    private final List<UserJianLiBean> users = new ArrayList<>();
    BusinessCollectUserAdapter userAdapter;
    private TextView tvCollections;
    private ConstraintLayout ll_menus;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_collections));
        tvCollections = findViewById(R.id.tv_save);
        ll_menus = findViewById(R.id.ll_menus);
        // Needs tvCollections and ll_menus found above; it runs before userAdapter exists, which
        // works because modifyBtnShow touches only those two views.
        modifyBtnShow();

        // Reads userAdapter, which is assigned further down; clicks only arrive after loadData
        // returns.
        tvCollections.setOnClickListener(v -> {
            showCheck = !showCheck;
            userAdapter.setShowCheck(showCheck);
            userAdapter.notifyDataSetChanged();
            modifyBtnShow();
        });
        cancelCollect();
        checkAll();
        rv_list = findViewById(R.id.rv_list);
        userAdapter = new BusinessCollectUserAdapter(users);
        // Without this registration, taps on the check box would not reach the child click
        // listener below.
        userAdapter.addChildClickViewIds(R.id.img_check);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode a row tap does nothing, so selecting is done only through the check
            // box.
            if (!showCheck) {
                BusinessUserDetailActivity.userDetail(users.get(position).getId());
            }
        });
        userAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserJianLiBean bean = users.get(position);
            bean.setChecked(!bean.isChecked());
            // Redraws just the toggled row instead of the whole list.
            userAdapter.notifyItemChanged(position);
        });
        rv_list.setAdapter(userAdapter);
        collects();
    }

    final void modifyBtnShow() {
        // With showCheck true the button reads "finish" and the menu shows; false gives "modify"
        // and hides it.
        tvCollections.setText(getString(showCheck ? R.string.finish : R.string.modify));
        ll_menus.setVisibility(showCheck ? View.VISIBLE : View.GONE);
    }

    private RecyclerView rv_list;

    private TextView tv_menu_left;
    private TextView tv_menu_right;

    private void cancelCollect() {
        tv_menu_right = findViewById(R.id.tv_menu_right);
        tv_menu_right.setText(R.string.cancel_collect);
        tv_menu_right.setOnClickListener(v -> {
            // Collects the ids of checked users as strings, in list order, for
            // DataUtils.parseListToStr to join.
            List<String> list = new ArrayList<>();
            for (UserJianLiBean bean : users) {
                if (bean.isChecked()) {
                    list.add(String.valueOf(bean.getId()));
                }
            }
            String s = DataUtils.parseListToStr(list);
            // An empty joined string stops here with a prompt and no request is sent.
            if (TextUtils.isEmpty(s)) {
                CToastUtils.showShort("请选择用户");
                return;
            }
            HttpUtils.getServices().businessCancelCollects(s)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            CToastUtils.showShort(R.string.success);
                            // Leaves edit mode; the reload in collects then notifies the adapter
                            // with the fresh list.
                            showCheck = false;
                            userAdapter.setShowCheck(showCheck);
                            modifyBtnShow();
                            collects();
                        }
                    });
        });
    }

    private void checkAll() {
        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_left.setText(R.string.check_all);
        // Sets every loaded user checked; pressing again keeps them all checked, as nothing here
        // clears the flags.
        tv_menu_left.setOnClickListener(v -> {
            for (UserJianLiBean bean : users) {
                bean.setChecked(true);
            }
            userAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Starts false, so the screen opens outside edit mode; shared by the toggle, the row click and
     * the adapter.
     */
    boolean showCheck;

    final void collects() {
        HttpUtils.getServices().businessCollects()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<UserJianLiBean>>() {
                    @Override
                    public void onSuccess(List<UserJianLiBean> userJianLiBeans) {
                        // Clears before adding, so a null response leaves an empty list rather
                        // than stale rows.
                        users.clear();
                        if (userJianLiBeans != null) {
                            users.addAll(userJianLiBeans);
                        }
                        // The modify toggle is hidden when nothing is collected: 3 users show it,
                        // 0 hide it.
                        tvCollections.setVisibility(users.size() > 0 ? View.VISIBLE : View.GONE);
                        userAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_collections;
    }
}
