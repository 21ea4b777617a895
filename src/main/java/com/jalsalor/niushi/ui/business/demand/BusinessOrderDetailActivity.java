/*
 * Shows one posted demand from the business side: its order number, times, prices, settlement
 * summary and the list of users on it, with actions for each user. The demand id comes from the
 * static demandId that detail sets before starting the activity, so the screen loads whichever id
 * was set last. loadData binds the views and wires the user-list adapter, and onResume calls
 * demandDetails each time. demandDetails sends two requests that do not wait for each other: one
 * stores demandBean and fills the order fields and user list through setDemandInfo, the other
 * fills the settlement line.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.business.BusinessDemandUsersAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.SettlementBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandDelayBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.third.event.BusinessOrderListRefreshEvent;
import com.jalsalor.niushi.ui.common.EvaluateDemandActivity;
import com.jalsalor.niushi.ui.common.aftersale.ComplainActivity;
import com.jalsalor.niushi.ui.common.aftersale.TerminationActivity;
import com.jalsalor.niushi.ui.dialog.DelayVerifyPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.UserTypeUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderDetailActivity extends AppBaseActivity {

    private TextView tv_order_no;
    private TextView tv_order_create_time;
    private TextView tv_order_finish_time;
    private TextView tv_name;
    private TextView tv_industry;
    private TextView tv_pay_price;
    private ImageView img_user_pic;
    private TextView tv_info;
    private TextView tv_gzjd;
    private TextView tv_publish_time;
    private TextView tv_demand_title;
    private TextView tv_demand_price;
    private TextView tv_company_name;
    private TextView tv_address;
    private TextView tv_publish_name;
    private TextView tv_order_price;
    private TextView tvFwf;
    private TextView tvSxf;
    private TextView tv_edu;
    /**
     * Null until the first detail response arrives. The user list is only filled after this is
     * set, so the row actions below always see a loaded parent demand.
     */
    private DemandBean demandBean;
    private ImageView img_pic;
    private ImageView img_gender;
    private TextView tv_company_address;
    private TextView tv_order_work_time;
    private TextView tv_js_info;
    private RecyclerView rv_child_demands;
    /**
     * Handed to the adapter when it is built and refilled in place by setDemandInfo, which then
     * calls notifyDataSetChanged.
     */
    private final List<DemandUserBean> demandUserBeans = new ArrayList<>();
    private BusinessDemandUsersAdapter businessDemandUsersAdapter;
    private TextView tvSxfTitle;
    private TextView tvFwfTitle;

    /**
     * Passes the id through the static field, not an Intent extra, then starts the activity; the
     * id is read when the activity resumes.
     */
    public static void detail(long demandId){
        BusinessOrderDetailActivity.demandId = demandId;
        ActivityUtils.startActivity(BusinessOrderDetailActivity.class);
    }


    @Override
    protected void loadData() {
        setTitle("订单详情");
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_order_create_time = findViewById(R.id.tv_order_create_time);
        tv_order_finish_time = findViewById(R.id.tv_order_finish_time);
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        img_user_pic = findViewById(R.id.img_user_pic);
        tv_info = findViewById(R.id.tv_info);
        tv_gzjd = findViewById(R.id.tv_gzjd);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_address = findViewById(R.id.tv_address);
        tv_publish_name = findViewById(R.id.tv_publish_name);
        tv_order_price = findViewById(R.id.tv_order_price);
        // tvFwf is bound to the tv_sj view and tvSxf to tv_fwf; setDemandInfo fills tvFwf from
        // getSj and tvSxf from getFwf, so the data follows the view ids, not the field names.
        tvFwf = findViewById(R.id.tv_sj);
        tvSxf = findViewById(R.id.tv_fwf);
        tv_edu = findViewById(R.id.tv_edu);
        img_pic = findViewById(R.id.img_pic);
        img_gender = findViewById(R.id.img_gender);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_order_work_time = findViewById(R.id.tv_order_work_time);
        tv_js_info = findViewById(R.id.tv_js_info);

        // The titles use the same crossed pairing: tvSxfTitle sits on tv_fwf_title and tvFwfTitle
        // on tv_sj_title. Their texts are set from UserTypeUtils at the end of loadData.
        tvSxfTitle = findViewById(R.id.tv_fwf_title);
        tvFwfTitle = findViewById(R.id.tv_sj_title);

        rv_child_demands = findViewById(R.id.rv_child_demands);
        businessDemandUsersAdapter = new BusinessDemandUsersAdapter(demandUserBeans);
        // Only taps on these six child views reach the listener below.
        businessDemandUsersAdapter.addChildClickViewIds(R.id.tv_ts);
        businessDemandUsersAdapter.addChildClickViewIds(R.id.tv_zz);
        businessDemandUsersAdapter.addChildClickViewIds(R.id.tv_pj);
        businessDemandUsersAdapter.addChildClickViewIds(R.id.tv_kp);
        businessDemandUsersAdapter.addChildClickViewIds(R.id.tv_apply_delay);
        businessDemandUsersAdapter.addChildClickViewIds(R.id.tv_processing);
        businessDemandUsersAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes demandUserBeans directly, so the list and the adapter must stay in
            // step.
            DemandUserBean demandUserBean = demandUserBeans.get(position);
            // Two DemandBeans meet here. The local one is this user's own item and supplies
            // demandUserId and the evaluation state. this.demandBean is the parent demand passed
            // to complain, terminate and complete.
            DemandBean demandBean = demandUserBean.getItem();
            long demandUserId = demandBean.getId();
            int id = view.getId();
            if (id == R.id.tv_ts) {
                //投诉
                ComplainActivity.complain(this.demandBean,demandUserBean);
            } else if (id == R.id.tv_zz) {
                //终止
                TerminationActivity.termination(this.demandBean,demandUserBean);
            }else if (id == R.id.tv_processing){
                //审核完工
                VerifyUserSubmitWorkActivity.complete(this.demandBean,demandUserId);
            }else if(id == R.id.tv_pj){
                // The evaluation form opens only when the item is not yet evaluated and getYs
                // returns 2. Any other case, for example an item already evaluated or getYs
                // returning 1, opens BusinessEvaDetailActivity for that user instead.
                if (!demandBean.isPj() && demandBean.getYs() == 2){//可评价
                    // Pairs the parent's static demandId with the item's own id.
                    EvaluateDemandActivity.evaluate(demandId,demandUserId);
                } else {
                    BusinessEvaDetailActivity.start(demandUserBean);
                }
            }else if (id == R.id.tv_kp) {

            }else if (id == R.id.tv_apply_delay) {//延期申请审核
                // First fetches this user's pending delay request so the popup can show its
                // requested days. The accept flag chosen in the popup is then sent back through
                // processApplyDelay.
                HttpUtils.getServices().getUserApplyDelay(demandUserId).compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<DemandDelayBean>() {
                            @Override
                            public void onSuccess(DemandDelayBean demandDelayBean) {
                                new DelayVerifyPopup(BusinessOrderDetailActivity.this, demandDelayBean.getDelayDays(), accept -> {
                                    HttpUtils.getServices().processApplyDelay(demandUserId,accept)
                                            .compose(HttpUtils.schedulersTransformer())
                                            .subscribe(new BaseConsumer<DemandDelayBean>() {
                                                @Override
                                                public void onSuccess(DemandDelayBean demandDelayBean) {
                                                    // A sticky post reaches a list screen even if it
                                                    // subscribes later. This screen itself reloads only
                                                    // on its next onResume.
                                                    EventBus.getDefault().postSticky(new BusinessOrderListRefreshEvent());
                                                    CToastUtils.showShort(R.string.success);
                                                }
                                            });
                                }).showDelay();
                            }
                        });
            }
        });
        rv_child_demands.setAdapter(businessDemandUsersAdapter);

        tvSxfTitle.setText(UserTypeUtils.getSxfTitle());
        tvFwfTitle.setText(UserTypeUtils.getFwfTitle());
    }

    /**
     * Both requests start at once and their callbacks may arrive in either order; each one writes
     * only its own views.
     */
    private void demandDetails() {
        HttpUtils.getServices().demandDetail(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        BusinessOrderDetailActivity.this.demandBean = demandDetailBean;
                        // An exception while filling the views is printed and dropped. The views
                        // after the failing line keep their previous values and the screen stays
                        // open.
                        try {
                            setDemandInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

        HttpUtils.getServices().settlementInfo(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<SettlementBean>() {
                    @Override
                    public void onSuccess(SettlementBean settlementBean) {
                        if (settlementBean != null) {
                            // Example: jsrs 3 and wjs 2 give a text that starts with "已结算3人" and
                            // ends with "未结算2人", with both amounts formatted by getPriceWithYuan.
                            tv_js_info.setText("已结算" + settlementBean.getJsrs() + "人,已结算金额" + PriceUtils.getPriceWithYuan(settlementBean.getJsje()) + ",剩余金额" + PriceUtils.getPriceWithYuan(settlementBean.getKjs()) + ",未结算" + settlementBean.getWjs() + "人");
                        }else{
                            // A null body shows the same sentence with every count and amount at
                            // zero.
                            tv_js_info.setText("已结算0人,已结算金额0元,剩余金额0元,未结算0人");
                        }

                    }
                });
    }

    private void setDemandInfo() {

        // Nothing is touched until a detail response has been stored.
        if(demandBean!=null){
            tv_demand_title.setText(demandBean.getTitle());
            tv_order_no.setText("订单编号: " + demandBean.getOrdernum());
            tv_order_create_time.setText("下单时间: " + demandBean.getCreateTime());
            tv_order_finish_time.setText("完成时间: "+ DataUtils.getSafeString(demandBean.getSuccessTime()));
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
            // Both the demand price view and the order price view show getPrice.
            tv_order_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
            tvFwf.setText(PriceUtils.getPriceWithRMB(demandBean.getSj()));
            tvSxf.setText(PriceUtils.getPriceWithRMB(demandBean.getFwf()));
            tv_pay_price.setText("付款金额： " + PriceUtils.getPriceWithRMB(demandBean.getTotalPrice()));

            int status = demandBean.getStatus();

            tv_publish_time.setText("发布时间: " + demandBean.getCreateTime());
            tv_company_name.setText(demandBean.getName());
            tv_address.setText("工作地址: " + DataUtils.getSafeString(demandBean.getCityName()));
            tv_edu.setText("学历要求: " + demandBean.getEduLimit());
            tv_publish_name.setText("发布人: " + DataUtils.getSafeString(demandBean.getNickname()));
            tv_company_address.setText("公司地址: " + DataUtils.getSafeString(demandBean.getAddress()));
            // The work period is the raw begin date, a dash, then whatever
            // DataUtils.getWorkEndTime returns for the end date.
            tv_order_work_time.setText(demandBean.getBeginDate() + "-" + DataUtils.getWorkEndTime(demandBean.getEndDate()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));

            // Status 4 is the only one that shows the finish time. For any other status the view
            // is GONE, so the text set above is kept but hidden.
            boolean isFinished = status == 4;

            tv_order_finish_time.setVisibility(isFinished?View.VISIBLE:View.GONE);

            // Cleared before refilling so that repeated onResume loads do not add duplicate rows.
            // A null getItemUsers leaves the list empty.
            demandUserBeans.clear();
            List<DemandUserBean> itemUsers = demandBean.getItemUsers();
            if (itemUsers!=null) {
                demandUserBeans.addAll(itemUsers);
            }
            businessDemandUsersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_order_detail;
    }

    /**
     * Static so that detail can set it before any instance exists; every instance of this activity
     * reads the same value.
     */
    private static long demandId;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in loadData, refreshes the screen each time it returns to the
        // foreground, for example after one of the row actions opened another screen.
        demandDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
