/*
 * Lists the user's collected demands, with an edit mode toggled by the tv_save button. Outside
 * edit mode, tapping an item opens its detail. In edit mode, the checkbox view toggles each item,
 * and a menu row offers select-all and cancel-collection. The showCheck flag is shared by the
 * adapter, the click handlers and modifyBtnShow. After a successful cancellation the screen leaves
 * edit mode and reloads the list through collects, which replaces it.
 */
package com.jalsalor.niushi.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.user.UserCollectDemandAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的需求
 */
public class UserCollectionsActivity extends AppBaseActivity {
    private TextView tvCollections;
    private ConstraintLayout ll_menus;
    private TextView tv_menu_left;
    private TextView tv_menu_right;

    UserCollectDemandAdapter demandAdapter;
    private RecyclerView rv_list;

    private final List<DemandBean> demands = new ArrayList<>();
    /**
     * The edit-mode flag. Every change to it is followed by setShowCheck on the adapter and by
     * modifyBtnShow, so the rows and buttons stay in the same mode.
     */
    boolean showCheck = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collections;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_collections));

        tvCollections = findViewById(R.id.tv_save);
        ll_menus = findViewById(R.id.ll_menus);
        // This is safe to call before the adapter exists, because it touches only tvCollections
        // and ll_menus, which are already bound.
        modifyBtnShow();

        tvCollections.setOnClickListener(v -> {
            showCheck = !showCheck;
            demandAdapter.setShowCheck(showCheck);
            demandAdapter.notifyDataSetChanged();
            modifyBtnShow();
        });

        // These only bind the menu buttons. Their handlers read the demands list at click time, so
        // the list can still be empty here.
        cancelCollect();
        checkAll();

        rv_list = findViewById(R.id.rv_list);
        demandAdapter = new UserCollectDemandAdapter(demands);
        // Registers img_check as a child click view, so a tap on it toggles that item's checked
        // state instead of firing the item click.
        demandAdapter.addChildClickViewIds(R.id.img_check);
        demandAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!showCheck) {
                //非编辑状态时查看详情
                UserDemandDetailActivity.detail(demands.get(position).getId());
            }
        });
        demandAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DemandBean demandBean = demands.get(position);
            // Flips only this item's checked flag and redraws just that row.
            demandBean.setChecked(!demandBean.isChecked());
            demandAdapter.notifyItemChanged(position);
        });
        rv_list.setAdapter(demandAdapter);

        collects();
    }

    /**
     * Edit mode shows "finish" and the menu row. Otherwise the button shows "modify" and the menu
     * row is hidden.
     */
    final void modifyBtnShow() {
        //如果是编辑收藏
        //1.显示 全选 取消收藏 按钮
        //2.tv_save进行完成按钮
        tvCollections.setText(getString(showCheck ? R.string.finish : R.string.modify));
        ll_menus.setVisibility(showCheck ? View.VISIBLE : View.GONE);
    }

    private void cancelCollect() {
        tv_menu_right = findViewById(R.id.tv_menu_right);
        tv_menu_right.setText(R.string.cancel_collect);
        tv_menu_right.setOnClickListener(view -> {
            //取消收藏
            List<String> demandIds = new ArrayList<>();
            for (DemandBean demand : demands) {
                if (demand.isChecked()) {
                    demandIds.add(String.valueOf(demand.getId()));
                }
            }
            String ids = DataUtils.parseListToStr(demandIds);
            if (TextUtils.isEmpty(ids)) {
                CToastUtils.showShort("请选择需求");
                return;
            }
            HttpUtils.getServices()
                    .userCancelCollects(ids)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            CToastUtils.showShort(R.string.success);
                            // The checkboxes are not redrawn here. The reload in collects notifies
                            // the adapter after replacing the list.
                            showCheck = false;
                            demandAdapter.setShowCheck(showCheck);
                            modifyBtnShow();
                            collects();
                        }
                    });
        });

    }

    private void checkAll() {
        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_left.setText(R.string.check_all);
        tv_menu_left.setOnClickListener(view -> {
            //全选
            for (DemandBean demand : demands) {
                demand.setChecked(true);
            }
            demandAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Replaces the list with the server's collections. The edit button is hidden when no items
     * remain, for example after cancelling every collection.
     */
    final void collects() {
        HttpUtils.getServices()
                .userCollects()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> userJianLiBeans) {
                        demands.clear();
                        if (userJianLiBeans != null) {
                            demands.addAll(userJianLiBeans);
                        }
                        tvCollections.setVisibility(demands.size() > 0 ? View.VISIBLE : View.GONE);
                        demandAdapter.notifyDataSetChanged();
                    }
                });
    }
}
