/*
 * Shows one invoice together with the demand it was issued for. A caller goes through detail(),
 * which stores the demand id and invoice in static fields and then starts the screen. loadData
 * binds the views and starts an asynchronous demand lookup by that id. It then fills the invoice
 * fields straight from the stored bean and wires the download button. When the lookup succeeds,
 * setDemandDetail and orderPriceDetail fill the demand and price views. onDestroy clears the
 * stored invoice but leaves the demand id in place.
 */
package com.jalsalor.niushi.ui.business.invoice;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InvoiceDetailBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.DownloadUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class InvoiceDetailActivity extends AppBaseActivity {

    /**
     * These statics carry the arguments from detail() to the new instance instead of Intent
     * extras. Only one invoice is held at a time, so a later detail() call replaces the values any
     * open instance reads.
     */
    private static long demandId;
    private static InvoiceDetailBean invoiceDetail;

    /**
     * The values must be stored before the activity starts, because loadData and the download
     * click read them from these statics.
     */
    public static void detail(long demandId, InvoiceDetailBean bean) {
        InvoiceDetailActivity.demandId = demandId;
        InvoiceDetailActivity.invoiceDetail = bean;
        ActivityUtils.startActivity(InvoiceDetailActivity.class);
    }

    private TextView tv_demand_title;
    private TextView tv_total_price;
    private TextView tv_fp_content;
    private TextView tv_order_price;
    private TextView tv_sj;
    private TextView tv_fwf;
    private TextView tv_pay_price;
    private TextView tv_demand_price;
    private TextView tv_publish_time;
    private TextView tv_edu;
    private TextView tv_address;
    private TextView tv_company_name;
    private TextView tv_type;
    private TextView tv_tt_name;
    private TextView tv_code;
    private TextView tv_time;
    private ImageView img_pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_detail;
    }


    @Override
    protected void loadData() {
        setTitle("发票信息");

        // All views are bound before the request starts, so the success callback always finds
        // non-null fields to write into.
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_fp_content = findViewById(R.id.tv_fp_content);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_sj = findViewById(R.id.tv_sj);
        tv_fwf = findViewById(R.id.tv_fwf);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_edu = findViewById(R.id.tv_edu);
        tv_address = findViewById(R.id.tv_address);
        tv_company_name = findViewById(R.id.tv_company_name);
        img_pic = findViewById(R.id.img_pic);
        tv_type = findViewById(R.id.tv_type);
        tv_tt_name = findViewById(R.id.tv_tt_name);
        tv_code = findViewById(R.id.tv_code);
        tv_time = findViewById(R.id.tv_time);

        // The result is applied later, in the BaseConsumer callback, so the invoice fields below
        // are filled without waiting for the network.
        getDemandDetail();
        // This is null when the screen is opened without detail() or after onDestroy cleared it;
        // the invoice views then keep their layout defaults.
        if (invoiceDetail != null) {
            int type = invoiceDetail.getType();
            // Only type 1 selects fp_type1; every other value, 0 included, selects fp_type2.
            tv_type.setText("发票类型：" + StringUtils.getString(type == 1 ? R.string.fp_type1 : R.string.fp_type2));
            tv_tt_name.setText("抬头类型： " + invoiceDetail.getTitle());
            tv_code.setText("信用代码： " + invoiceDetail.getSh());
            tv_time.setText("申请时间： " + invoiceDetail.getCreateTime());
            tv_fp_content.setText("发票内容： " + DataUtils.getSafeString(invoiceDetail.getContent()));
            tv_total_price.setText("开票金额：" + PriceUtils.getPriceWithRMB(invoiceDetail.getPrice()));
        }

        // invoiceDetail is read at click time, not when the listener is set. A null invoice makes
        // the click do nothing, and a null or empty fpUrl shows a toast instead of downloading.
        findViewById(R.id.tv_download).setOnClickListener(v -> {
            if (invoiceDetail != null) {
                String fpUrl = invoiceDetail.getFpUrl();
                if (!TextUtils.isEmpty(fpUrl)) {
                    DownloadUtils.downloadNOPrefixFile(fpUrl);
                } else {
                    CToastUtils.showShort("发票下载链接有误");
                }
            }
        });

    }

    private DemandBean demandBean;

    /**
     * This is only called from the success callback, and the null check guards a response without
     * a body.
     */
    private void setDemandDetail() {
        if (demandBean != null) {
            tv_demand_title.setText(demandBean.getTitle());
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));
            orderPriceDetail();
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandBean.getTotalPrice()));
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
            tv_edu.setText(demandBean.getEduLimit());
            tv_address.setText(demandBean.getCityName());
            tv_company_name.setText(demandBean.getName());
        }
    }

    /**
     * This relies on demandBean being non-null and is reached only through setDemandDetail's
     * check. The pay amount uses getTotalPrice, the same value shown in tv_demand_price.
     */
    private void orderPriceDetail() {
        tv_order_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
        tv_sj.setText(PriceUtils.getPriceWithRMB(demandBean.getSj()));
        tv_fwf.setText(PriceUtils.getPriceWithRMB(demandBean.getFwf()));
        tv_pay_price.setText("付款金额： " + PriceUtils.getPriceWithRMB(demandBean.getTotalPrice()));
    }

    /**
     * There is no onError override, so a failed lookup falls back to BaseConsumer's handling and
     * the demand views keep their layout content.
     */
    private void getDemandDetail() {
        HttpUtils.getServices().demandDetail(demandId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        demandBean = demandDetailBean;
                        setDemandDetail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the invoice keeps a finished screen's bean from being shown again. demandId is
        // not reset and is overwritten by the next detail() call.
        invoiceDetail = null;
    }
}
