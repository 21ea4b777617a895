/*
 * Lists the users who have applied to one demand and lets the business choose or return each of
 * them. The demand arrives through a static field set by detail(). loadData fills the header from
 * it and wires three clickable views in each row, and onResume reloads the applicant list.
 * Choosing or returning a user goes through a confirmation popup, then a request carrying the
 * demand id and the user id. On success a sticky refresh event is posted for the order list and
 * the screen closes.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.business.BusinessWaitVerifyUserAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.third.event.BusinessOrderListRefreshEvent;
import com.jalsalor.niushi.ui.business.BusinessUserDetailActivity;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusinessDemandWaitVerifyActivity extends AppBaseActivity {

    /**
     * Set by detail() before launch and read by loadData, enterUsers and the click handlers. Only
     * one demand is held at a time across instances.
     */
    private static DemandBean demandBean;
    private TextView tv_company_name, tv_demand_title, tv_demand_price, tv_publish_time,tv_child_demand_name,
            tv_address, tv_edu,tv_child_demand_price;
    private ImageView img_pic;
    private RecyclerView rv_list;
    private final List<UserJianLiBean> users = new ArrayList<>();
    private BusinessWaitVerifyUserAdapter waitVerifyUserAdapter;

    /**
     * The field is assigned before starting because the activity reads it in loadData instead of
     * from intent extras.
     */
    public static void detail(DemandBean demandBean) {
        BusinessDemandWaitVerifyActivity.demandBean = demandBean;
        ActivityUtils.startActivity(BusinessDemandWaitVerifyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_demand_wait_verify;
    }

    @Override
    protected void loadData() {
        setTitle("全部接单请求");
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_child_demand_name = findViewById(R.id.tv_child_demand_name);
        tv_child_demand_price = findViewById(R.id.tv_child_demand_price);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        img_pic = findViewById(R.id.img_pic);
        rv_list = findViewById(R.id.rv_list);

        waitVerifyUserAdapter = new BusinessWaitVerifyUserAdapter(users);
        // Only these three views inside a row report clicks to the child listener below.
        waitVerifyUserAdapter.addChildClickViewIds(R.id.tv_verify, R.id.cl_user, R.id.tv_quit);
        waitVerifyUserAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // position indexes users, the list the adapter wraps, so the clicked row maps to its
            // applicant.
            UserJianLiBean user = users.get(position);
            // cl_user opens the applicant's profile, tv_quit returns the applicant, and tv_verify
            // selects them.
            if (id == R.id.cl_user) {
                BusinessUserDetailActivity.userDetail(user.getId());
            } else if (id == R.id.tv_quit) {
                // Nothing is sent until the user confirms in the popup.
                new VerifyCancelPopup(this, "确认退回当前用户吗？", object -> {
                    HttpUtils.getServices().returnEnter(demandBean.getId(), user.getId()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // A sticky post reaches the order list even if it subscribes after
                            // this point. The screen then closes because its applicant list has
                            // changed.
                            EventBus.getDefault().postSticky(new BusinessOrderListRefreshEvent());
                            finish();
                        }
                    });
                }).showVerify();
            } else if (id == R.id.tv_verify) {
                new VerifyCancelPopup(this, "确认选择当前用户吗？", object -> {
                    HttpUtils.getServices().selectEnter(demandBean.getId(), user.getId()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            EventBus.getDefault().postSticky(new BusinessOrderListRefreshEvent());
                            finish();
                        }
                    });
                }).showVerify();
            }
        });
        // Taps on the row itself do nothing, so only the child views above act.
        waitVerifyUserAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        rv_list.setAdapter(waitVerifyUserAdapter);
        // Without a demand the header keeps its layout defaults.
        if (demandBean != null) {
            tv_demand_title.setText(demandBean.getTitle());
            tv_child_demand_name.setText(demandBean.getTitle());
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
            tv_edu.setText(demandBean.getEduLimit());
            tv_address.setText(demandBean.getCityName());
            tv_company_name.setText(demandBean.getName());
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
            tv_child_demand_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));
        }
    }

    private void enterUsers() {
        // Reloads applicants for the stored demand id and refills the list in place, since the
        // adapter holds the same object. A null body leaves the list empty.
        HttpUtils.getServices().demandEnters(demandBean.getId()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<UserJianLiBean>>() {
            @Override
            public void onSuccess(List<UserJianLiBean> userJianLiBeans) {
                users.clear();
                if (userJianLiBeans != null) {
                    users.addAll(userJianLiBeans);
                }
                waitVerifyUserAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is current after returning from a user's profile.
        enterUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static demand when the screen closes; a recreated screen (rotation) keeps it.
        // A second instance started before this one finishes loses its bean as well.
        if (isFinishing()) {
            demandBean = null;
        }
    }
}
