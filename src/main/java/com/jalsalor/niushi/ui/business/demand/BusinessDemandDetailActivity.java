/*
 * Shows one demand's details and lets the publisher close or edit it. detail stores the id and a
 * button flag in static fields and then starts the screen. loadData binds views and click
 * handlers. onResume fetches the demand each time the screen comes to the front, so it refreshes
 * after returning from the edit screen. setDemandDetail fills the views and uses status and the
 * flag to choose which buttons appear. Closing asks for a reason, calls demandClose, and confirms
 * in a popup before finishing.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.dialog.OrderCancelPopup;
import com.jalsalor.niushi.ui.dialog.VerifyTitleContentPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class BusinessDemandDetailActivity extends AppBaseActivity {

    private TextView tv_demand_title;
    private TextView tv_demand_price;
    private TextView tv_address;
    private TextView tv_address2;
    private TextView tv_publish_time;
    private TextView tv_edu;
    private TextView tv_publish_user;
    private TextView tv_company_name;
    private TextView tv_work_time;
    private TextView tv_work_detail;
    private LinearLayout ll_remark;
    private TextView tv_remark;
    private ImageView img_pic;
    private TextView tv_gs;

    private TextView tv_close;

    private TextView tv_update;


    /**
     * Static, so a later call to detail replaces it for any open instance; both the fetch and the
     * close request read it.
     */
    private static long id;

    /**
     * Starts as true, and the one-argument detail also passes true, so only callers of the
     * two-argument form can hide the close button.
     */
    private static boolean btnShow = true;
    /**
     * Filled by getDemandDetail and replaced on every resume; the update button passes whichever
     * copy arrived last.
     */
    private DemandBean demandDetail;

    public static void detail(long id, boolean btnShow) {
        BusinessDemandDetailActivity.id = id;
        BusinessDemandDetailActivity.btnShow = btnShow;
        ActivityUtils.startActivity(BusinessDemandDetailActivity.class);
    }

    public static void detail(long id) {
        detail(id, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_demand_detail;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.demand_detail));

        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_address = findViewById(R.id.tv_address);
        tv_address2 = findViewById(R.id.tv_work_address);

        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_edu = findViewById(R.id.tv_edu);
        tv_publish_user = findViewById(R.id.tv_work_type);

        tv_company_name = findViewById(R.id.tv_company_name);
        tv_work_time = findViewById(R.id.tv_work_time);
        tv_work_detail = findViewById(R.id.tv_work_detail);
        ll_remark = findViewById(R.id.ll_remark);
        tv_remark = findViewById(R.id.tv_remark);
        tv_gs = findViewById(R.id.tv_gs);
        img_pic = findViewById(R.id.img_pic);
        tv_close = findViewById(R.id.tv_close);
        tv_update = findViewById(R.id.tv_update);

        tv_close.setOnClickListener(v -> {
            // The popup hands the entered reason to this lambda. The lambda posts demandClose with
            // the static id, and only onSuccess leads on to the confirmation popup.
            new OrderCancelPopup(ActivityUtils.getTopActivity(), reason -> HttpUtils.getServices()
                    .demandClose(id, reason)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            demandCloseSuccess();
                        }
                    }))
                    .showReason();
        });

        tv_update.setOnClickListener(v -> {
            // 跳转至修改需求界面
            PublishDemandActivity.publish(demandDetail);
        });
    }

    /**
     * 获取需求详情
     */
    private void getDemandDetail() {
        HttpUtils.getServices()
                .demandDetail(id)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        // The response is stored before setDemandDetail runs, because that method
                        // and getWorkDate both read the field.
                        demandDetail = demandDetailBean;
                        setDemandDetail();
                    }
                });
    }

    /**
     * 设置需求详情
     */
    private void setDemandDetail() {
        if (null != demandDetail) {
            tv_demand_title.setText(demandDetail.getTitle());
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandDetail.getPrice()));

            tv_address.setText("工作地址:" + DataUtils.getSafeString(demandDetail.getCityName()));

            // When the address is empty, this view is left untouched and keeps whatever text the
            // layout gives it.
            if (!TextUtils.isEmpty(demandDetail.getAddress())) {
                tv_address2.setText("公司地址:" + DataUtils.getSafeString(demandDetail.getAddress()));
            }

            tv_edu.setText(demandDetail.getEduLimit());
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandDetail.getCreateTime()));
            tv_publish_user.setText("发布人: " + DataUtils.getSafeString(demandDetail.getNickname()));

            tv_company_name.setText(demandDetail.getName());

            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandDetail.getImgurl()));
            tv_work_time.setText(getWorkDate());

            tv_gs.setText("个税：" + PriceUtils.getPriceWithRMB(demandDetail.getGs()));

            tv_work_detail.setText(DataUtils.getSafeString(demandDetail.getContent()));

            String remark = demandDetail.getRemark();
            // A null or empty remark hides the whole remark row. The text is still set, so a later
            // non-empty remark shows up on the next resume.
            ll_remark.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);

            tv_remark.setText(remark);

            int status = demandDetail.getStatus();
            // Example: btnShow true and status 1 show both buttons. btnShow false and status 5
            // show only update. Any other status hides both. INVISIBLE keeps their space in the
            // layout.
            boolean canChange = btnShow && 1 == status;
            tv_close.setVisibility(canChange ? View.VISIBLE : View.INVISIBLE);

            tv_update.setVisibility(canChange || status == 5 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Both dates are parsed as "yyyy-MM-dd". An empty begin date gives "". A begin date with no
     * end date gives "yyyy年MM月dd日~长期". Two dates in the same year show the year once, as
     * "yyyy年MM月dd日~MM月dd日". Dates in different years put the year before each side.
     */
    private String getWorkDate() {
        String beginDate = demandDetail.getBeginDate();
        String endDate = demandDetail.getEndDate();

        if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
            if (!TextUtils.isEmpty(beginDate)) {
                return DateUtils.date2String(DateUtils.string2Date(beginDate, "yyyy-MM-dd"), "yyyy年MM月dd日") + "~长期";
            }

            return "";
        }

        // Takes the first four characters as the year, matching the "yyyy-MM-dd" format. A
        // non-empty string shorter than four characters would throw
        // StringIndexOutOfBoundsException.
        String beginYear = beginDate.substring(0, 4);
        String endYear = endDate.substring(0, 4);

        if (beginYear.equals(endYear)) {
            return beginYear + "年" + DateUtils.date2String(DateUtils.string2Date(beginDate,
                    "yyyy-MM-dd"), "MM月dd日") + "~" + DateUtils.date2String(DateUtils.string2Date(endDate,
                    "yyyy-MM-dd"), "MM月dd日");
        }

        return beginYear + "年" + DateUtils.date2String(DateUtils.string2Date(beginDate, "yyyy-MM-dd"), "MM月dd日") + "~" + endYear
                + "年" + DateUtils.date2String(DateUtils.string2Date(endDate, "yyyy-MM-dd"), "MM月dd日");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs here rather than in loadData, so edits made in PublishDemandActivity
        // appear when this screen becomes visible again.
        getDemandDetail();
    }

    final void demandCloseSuccess() {
        // The popup's callback finishes the screen only after the user confirms, because the
        // closed demand no longer has actions here.
        new VerifyTitleContentPopup(this, "关闭成功", "需求已经关闭", object -> finish()).showVerify();
    }
}
