/*
 * Shows a submitted termination request for one order item and lets the receiving party accept or
 * return it. The static fields set by termination() supply the order header and the item, whose id
 * drives both the detail fetch and the decision call. loadData() fills the header from the static
 * bean at once; the reason, amount, photos, attachment and applicant arrive later from the detail
 * request. Accept and return send the same call with a boolean and close the screen on success.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicH68Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandTerminationBean;
import com.jalsalor.niushi.bean.demand.DemandTerminationListBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.DownloadUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 终止订单详情
 */
public class TerminationDetailActivity extends AppBaseActivity {
    private TextView tv_demand_title;
    private TextView tv_address;
    private TextView tv_edu;
    private TextView tv_company_name;
    private TextView tv_publish_time;
    private TextView tv_demand_price;
    private ImageView img_pic;
    private PicH68Adapter picListAdapter;
    private RecyclerView rv_pics;
    private final List<String> imgs = new ArrayList<>();

    private ImageView img_user_pic;
    private ImageView img_gender;
    private TextView tv_name;
    private TextView tv_industry;
    private TextView tv_info;
    private LinearLayout ll_user_info;
    private boolean isBusiness;

    private DemandBean childDemand;
    private EditText et_content;
    private EditText et_return_price;
    private LinearLayout ll_pics;
    private TextView tv_progress;
    /**
     * Set by termination() before launch; loadData reads its item without a null check, so the
     * screen has to be opened through termination().
     */
    private static DemandTerminationListBean demandAfterSaleBean;
    /**
     * Whether the viewer is on the receiving side; together with terminationStatus 2 it shows the
     * accept/return panel.
     */
    private static boolean isReceive;
    private ConstraintLayout cl_download_file;
    private ConstraintLayout cl_verify;
    /**
     * Null until the detail request succeeds, so the download button does nothing before then.
     */
    private DemandTerminationBean demandTermination;

    public static void termination(DemandTerminationListBean bean, boolean isReceive) {
        demandAfterSaleBean = bean;
        TerminationDetailActivity.isReceive = isReceive;
        ActivityUtils.startActivity(TerminationDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_termination_detail;
    }

    @Override
    protected void loadData() {
        setTitle("终止订单");
        // Business viewers see the applicant block, whose contents come from the fetched detail.
        isBusiness = !DataUtils.isUser();
        childDemand = demandAfterSaleBean.getItemUsers().getItem();

        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        img_pic = findViewById(R.id.img_pic);
        picListAdapter = new PicH68Adapter(imgs);
        rv_pics = findViewById(R.id.rv_pics);
        rv_pics.setAdapter(picListAdapter);
        img_user_pic = findViewById(R.id.img_user_pic);
        img_gender = findViewById(R.id.img_gender);
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_info = findViewById(R.id.tv_info);
        ll_user_info = findViewById(R.id.ll_user_info);
        ll_pics = findViewById(R.id.ll_pics);
        tv_progress = findViewById(R.id.tv_progress);

        et_content = findViewById(R.id.et_content);
        et_return_price = findViewById(R.id.et_return_price);

        cl_verify = findViewById(R.id.cl_verify);
        cl_download_file = findViewById(R.id.cl_download_file);

        ll_user_info.setVisibility(isBusiness ? View.VISIBLE : View.GONE);

        // Downloads fj from the fetched detail; the row holding this button is visible only when
        // fj is not empty.
        findViewById(R.id.tv_download_file).setOnClickListener(v -> {
            if (demandTermination != null) {
                DownloadUtils.downloadNOPrefixFile(demandTermination.getFj());
            }
        });
        // Return sends accept=false and pass sends accept=true to the same call.
        findViewById(R.id.tv_return).setOnClickListener(v -> terminationProcess(false));
        findViewById(R.id.tv_pass).setOnClickListener(v -> terminationProcess(true));

        // The header is filled synchronously from the static bean before the detail request
        // starts.
        setDemandDetail();
        terminationDetail();
    }

    //accept 是否 通过
    private void terminationProcess(boolean accept) {
        // Sends the item id with the decision; the screen shows a toast and finishes only in
        // onSuccess.
        HttpUtils.getServices()
                .terminationProcess(childDemand.getId(), accept)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        CToastUtils.showShort(R.string.success);
                        finish();
                    }
                });
    }

    private void terminationDetail() {
        HttpUtils.getServices()
                .termination(childDemand.getId())
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandTerminationBean>() {
                    @Override
                    public void onSuccess(DemandTerminationBean bean) {
                        // The bean is stored before the null check, so a null response leaves the
                        // download button inert and the fields empty.
                        demandTermination = bean;
                        if (bean != null) {
                            et_content.setText(bean.getReason());
                            et_return_price.setText(PriceUtils.getPrice(bean.getPrice()));
                            String fj = bean.getFj();
                            cl_download_file.setVisibility(TextUtils.isEmpty(fj) ? View.GONE : View.VISIBLE);

                            // Parsed URLs are appended to imgs; the fetch runs once per loadData,
                            // so the list starts empty.
                            ll_pics.setVisibility(TextUtils.isEmpty(bean.getImgurls()) ? View.GONE : View.VISIBLE);
                            imgs.addAll(DataUtils.parseStrToList(bean.getImgurls()));
                            picListAdapter.notifyDataSetChanged();

                            // The applicant here comes from the termination detail, not the static
                            // bean; gender code 1 shows the male icon and any other value the
                            // female one.
                            UserJianLiBean userJianLiBean = bean.getResumeInfo();
                            if (userJianLiBean != null) {
                                PictureUtils.loadHeaderPicture(img_user_pic, DataUtils.fullUrl(userJianLiBean.getImgurl()));
                                int genderRes = userJianLiBean.getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female;
                                img_gender.setImageResource(genderRes);
                                tv_name.setText(DataUtils.getName(userJianLiBean.getNickname(), userJianLiBean.getName()));

                                tv_industry.setText(userJianLiBean.getIndustryName());
                                tv_info.setText(DataUtils.getJianLiInfos(userJianLiBean));
                            }
                        }
                    }
                });
    }

    private void setDemandDetail() {
        if (demandAfterSaleBean != null) {
            tv_demand_title.setText(demandAfterSaleBean.getTitle());
            tv_address.setText(demandAfterSaleBean.getCityName());
            tv_edu.setText(demandAfterSaleBean.getEduLimit());
            tv_company_name.setText(DataUtils.getSafeString(demandAfterSaleBean.getName()));
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandAfterSaleBean.getCreateTime()));
            tv_progress.setVisibility(View.GONE);
            // Hidden, but the text is still set; the cast truncates, so 40.9 shows as 进度40%.
            tv_progress.setText("进度" + (int) childDemand.getProgress() + "%");

            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandAfterSaleBean.getImgurl()));
            // A received request with terminationStatus 2 shows the panel; status 1, or a request
            // the viewer did not receive, hides it.
            boolean showVerifyView = isReceive && childDemand.getTerminationStatus() == 2;
            cl_verify.setVisibility(showVerifyView ? View.VISIBLE : View.GONE);
        }
        tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static bean so it is not kept after the screen closes (a recreated screen
        // keeps it); isReceive keeps its last value until the next launch sets it.
        if (isFinishing()) {
            demandAfterSaleBean = null;
        }
    }
}
