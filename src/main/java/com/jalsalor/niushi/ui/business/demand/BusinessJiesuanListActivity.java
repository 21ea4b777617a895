/*
 * Shows the settlement list for one demand. detail() stores the demand id in a static field and
 * opens the screen. loadData() binds the views and attaches an adapter over a list this activity
 * owns, then demandDetails() sends two independent requests with the same id. The detail result
 * fills the demand fields and refills the list. The settlement result fills the summary line. The
 * two callbacks touch different views, so their order does not matter.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.business.BusinessJiesuanInfoAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.SettlementBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessJiesuanListActivity extends AppBaseActivity {


    private TextView tv_name, tv_industry, tv_info, tv_demand_title, tv_demand_price, tv_publish_time;
    private TextView tv_company_name, tv_address, tv_edu;
    private TextView tv_publish_name, tv_evaluate, tv_company_address;
    private TextView tv_demand_description, tv_other, tv_order_work_time, tv_gzjd;
    private TextView tv_js_info;
    private ImageView img_gender, img_user_pic, img_pic;
    private RecyclerView rv_child_demands;

    private BusinessJiesuanInfoAdapter businessJiesuanInfoAdapter;

    private DemandBean demandBean;
    /**
     * Set only by detail() and never cleared here, so opening the screen again without detail()
     * reuses the last id.
     */
    private static long demandId;

    public static void detail(long demandId) {
        BusinessJiesuanListActivity.demandId = demandId;
        ActivityUtils.startActivity(BusinessJiesuanListActivity.class);
    }

    /**
     * The adapter holds this same list object, so setDemandInfo() changes it in place. Assigning a
     * new list to it would cut the adapter off from the data.
     */
    private final List<DemandUserBean> demandUserBeans = new ArrayList<>();


    @Override
    protected void loadData() {
        setTitle("结算清单");
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        img_user_pic = findViewById(R.id.img_user_pic);
        tv_info = findViewById(R.id.tv_info);
        tv_gzjd = findViewById(R.id.tv_gzjd);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_address = findViewById(R.id.tv_address);
        tv_publish_name = findViewById(R.id.tv_publish_name);
        tv_edu = findViewById(R.id.tv_edu);
        tv_evaluate = findViewById(R.id.tv_evaluate);
        img_pic = findViewById(R.id.img_pic);
        img_gender = findViewById(R.id.img_gender);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_order_work_time = findViewById(R.id.tv_order_work_time);
        tv_js_info = findViewById(R.id.tv_js_info);
        tv_demand_description = findViewById(R.id.tv_demand_description);
        tv_other = findViewById(R.id.tv_other);
        rv_child_demands = findViewById(R.id.rv_child_demands);
        // The list is still empty at this point. Rows appear only after setDemandInfo() fills the
        // list and notifies the adapter.
        businessJiesuanInfoAdapter = new BusinessJiesuanInfoAdapter(demandUserBeans);
        rv_child_demands.setAdapter(businessJiesuanInfoAdapter);
        demandDetails();
    }

    private void demandDetails() {
        HttpUtils.getServices().demandDetail(demandId)
                .compose(HttpUtils.<DemandBean>schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        demandBean = demandDetailBean;
                        // Any exception while filling the views is printed and swallowed. Fields
                        // set before the failing line stay filled and later ones keep their layout
                        // defaults.
                        try {
                            setDemandInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        HttpUtils.getServices().settlementInfo(demandId)
                .compose(HttpUtils.<SettlementBean>schedulersTransformer())
                .subscribe(new BaseConsumer<SettlementBean>() {
                    @Override
                    public void onSuccess(SettlementBean settlementBean) {
                        // A null body still shows a full summary line, with zeros for both counts
                        // and both amounts.
                        if (settlementBean != null) {
                            // Counts are shown as they come. The settled amount and the remaining
                            // amount go through PriceUtils.getPriceWithYuan.
                            tv_js_info.setText("已结算" + settlementBean.getJsrs() + "人,已结算金额" + PriceUtils.getPriceWithYuan(settlementBean.getJsje()) + ",剩余金额" +
                                    PriceUtils.getPriceWithYuan(settlementBean.getKjs()) + ",未结算" + settlementBean.getWjs() + "人");
                        } else {
                            tv_js_info.setText("已结算0人,已结算金额0元,剩余金额0元,未结算0人");
                        }
                    }
                });

    }

    private void setDemandInfo() {
        // A null detail leaves every view and the user list untouched.
        if (demandBean != null) {
            tv_demand_title.setText(demandBean.getTitle());
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
            demandBean.getStatus();
            tv_publish_time.setText("发布时间: " + demandBean.getCreateTime());
            tv_company_name.setText(demandBean.getName());
            tv_address.setText("工作地址: " + DataUtils.getSafeString(demandBean.getCityName()));
            tv_edu.setText("学历要求: " + DataUtils.getSafeString(demandBean.getEduLimit()));
            tv_publish_name.setText("发布人: " + DataUtils.getSafeString(demandBean.getNickname()));
            tv_company_address.setText("公司地址: " + DataUtils.getSafeString(demandBean.getAddress()));
            tv_demand_description.setText(demandBean.getContent());
            tv_other.setText(demandBean.getRemark());
            // The range is the raw begin date, a dash, and the end date as formatted by
            // DataUtils.getWorkEndTime.
            tv_order_work_time.setText(demandBean.getBeginDate() + "-" + DataUtils.getWorkEndTime(demandBean.getEndDate()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));
            // Clearing before adding means a repeated callback replaces the rows instead of
            // appending duplicates. A null user list leaves the list empty.
            demandUserBeans.clear();
            List<DemandUserBean> itemUsers = demandBean.getItemUsers();
            if (itemUsers != null) {
                demandUserBeans.addAll(itemUsers);
            }
            // Needed because the list was changed in place and the adapter has no other way to
            // learn of it.
            businessJiesuanInfoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_jiesuan_list;
    }
}
