/*
 * Shows the details of one complaint about a demand. The static detail() stores the demand and a
 * send/receive flag, then starts the screen. loadData binds the views and calls complainDetails,
 * which first fills the demand, price and applicant card from the stored demand. It then requests
 * the complaint records for the child demand and keeps only those that belong to the current user
 * on the chosen side. The static fields are shared state, so detail() must run before the screen
 * is built.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandRecordAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandComplainBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情
 */
public class ComplainDetailActivity extends AppBaseActivity {
    /**
     * Set by detail() before launch and read in loadData. Being static, one value is shared by
     * every instance and only the last detail() call counts.
     */
    private static DemandBean demandAfterSaleBean;
    /**
     * True lists complaints the current user received and false lists those it sent. It picks
     * which id field the filter in complainDetails compares.
     */
    private static boolean isReceive;
    private TextView tv_demand_title, tv_address, tv_edu, tv_company_name, tv_publish_time, tv_demand_price;
    private ImageView img_pic;
    private ImageView img_user_pic;
    private ImageView img_gender;
    private TextView tv_name, tv_industry, tv_info;
    /**
     * First item user of the stored demand; its resume fills the applicant card.
     */
    private DemandUserBean demandUserBean;
    /**
     * Sub-demand that DataUtils picks from the stored demand; its id keys the complaint request
     * and its price is shown.
     */
    private DemandBean childDemand;

    private RecyclerView rv_records;
    private DemandRecordAdapter complainRecordAdapter;
    /**
     * Handed to the adapter in loadData and only appended to afterwards, so records must be added
     * after the adapter exists.
     */
    private final List<DemandComplainBean> complainBeanList = new ArrayList<>();
    private boolean isBusiness;
    private LinearLayout ll_user_info;

    /**
     * The arguments are stored before the activity starts because loadData reads them when the
     * screen is built.
     */
    public static void detail(DemandBean demandAfterSaleBean, boolean isReceive) {
        ComplainDetailActivity.demandAfterSaleBean = demandAfterSaleBean;
        ComplainDetailActivity.isReceive = isReceive;
        ActivityUtils.startActivity(ComplainDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_detail;
    }

    @Override
    protected void loadData() {
        setTitle("投诉详情");
        isBusiness = !DataUtils.isUser();
        // Both reads need demandAfterSaleBean to be set, and getItemUsers().get(0) needs at least
        // one item user.
        childDemand = DataUtils.userGetChildDemand(demandAfterSaleBean);
        demandUserBean = demandAfterSaleBean.getItemUsers().get(0);
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        img_pic = findViewById(R.id.img_pic);
        img_user_pic = findViewById(R.id.img_user_pic);
        img_gender = findViewById(R.id.img_gender);
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_info = findViewById(R.id.tv_info);
        complainRecordAdapter = new DemandRecordAdapter(complainBeanList);
        rv_records = findViewById(R.id.rv_records);
        rv_records.setAdapter(complainRecordAdapter);
        ll_user_info = findViewById(R.id.ll_user_info);
        // The applicant card is visible only when DataUtils.isUser() is false, but setDemandInfo
        // fills it in either case.
        ll_user_info.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        complainDetails();
    }

    private void complainDetails() {
        // Demand fields are shown before the network call, so the screen has content while the
        // records load.
        setDemandInfo();
        HttpUtils.getServices()
                .complain(childDemand.getId())
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandComplainBean>>() {
                    @Override
                    public void onSuccess(List<DemandComplainBean> demandComplainBeans) {
                        if (demandComplainBeans != null) {
                            for (DemandComplainBean demandComplainBean : demandComplainBeans) {
                                // Example: with isReceive true and a current user id of 7, a
                                // record with receiveUid 7 and uid 3 is kept; with isReceive false
                                // the same record is dropped.
                                if (isReceive) {
                                    if (DataUtils.getUserId() == demandComplainBean.getReceiveUid()) {
                                        complainBeanList.add(demandComplainBean);
                                    }
                                } else {
                                    if (DataUtils.getUserId() == demandComplainBean.getUid()) {
                                        complainBeanList.add(demandComplainBean);
                                    }
                                }
                            }
                        }
                        // Runs even when the reply is null, so the empty list is still drawn.
                        complainRecordAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void setDemandInfo() {
        if (demandAfterSaleBean != null) {
            tv_demand_title.setText(demandAfterSaleBean.getTitle());
            tv_address.setText(demandAfterSaleBean.getCityName());
            tv_edu.setText(demandAfterSaleBean.getEduLimit());
            tv_company_name.setText(DataUtils.getSafeString(demandAfterSaleBean.getName()));
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandAfterSaleBean.getCreateTime()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandAfterSaleBean.getImgurl()));
            // When the resume is null, the applicant views keep their layout defaults.
            UserJianLiBean jianLiBean = demandUserBean.getResumeInfo();
            if (jianLiBean != null) {
                PictureUtils.loadHeaderPicture(img_user_pic, DataUtils.fullUrl(jianLiBean.getImgurl()));
                int gender = jianLiBean.getGender();
                // Gender 1 picks the male icon; any other value, 0 included, picks the female
                // icon.
                img_gender.setImageResource(gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
                tv_name.setText(DataUtils.getName(jianLiBean.getNickname(), jianLiBean.getName()));
                tv_industry.setText(jianLiBean.getIndustryName());
                tv_info.setText(DataUtils.getJianLiInfos(jianLiBean));
            }
        }
        // This sits outside the null check because it reads childDemand, not the stored bean.
        tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static bean so the finished screen's demand is not held (a recreated screen
        // keeps it); isReceive keeps its last value until the next detail() call.
        if (isFinishing()) {
            demandAfterSaleBean = null;
        }
    }
}
