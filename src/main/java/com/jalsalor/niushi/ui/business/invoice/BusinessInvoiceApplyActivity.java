/*
 * Lets a business user request an invoice. It shows recharge and invoicing totals, lets the user
 * pick an invoice title from BusinessInvoiceTTManagerActivity, checks the amount and content, and
 * posts the request. loadData binds the views, wires the listeners and starts three independent
 * requests whose results land in shared fields. sxKpPrice is the uninvoiced amount that caps the
 * entry and enables the submit button. totalInvoiceAmount is a monthly figure from the server, and
 * totalAlreadyInvoiceAmount is a count of this month's records. The submit handler reads all three
 * plus invoiceTTBean, which onActivityResult fills from the title screen's result Intent.
 */
package com.jalsalor.niushi.ui.business.invoice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InvoiceDetailBean;
import com.jalsalor.niushi.bean.InvoiceStatistics;
import com.jalsalor.niushi.bean.InvoiceTTBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.dialog.VerifyPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessInvoiceApplyActivity extends AppBaseActivity {

    /**
     * Request code passed to the title screen and matched in onActivityResult; INVOICE_TT is the
     * extra key under which that screen returns the chosen InvoiceTTBean.
     */
    public static final int REQUEST_CODE_SELECT_TT = 1001;
    public static final String INVOICE_TT = "invoice_tt";

    private FrameLayout fl_select_invoice;
    private TextView tv_select_invoice_tt;
    private TextView tv_view_invoice;
    private LinearLayout ll_invoice;
    private TextView tv_type;
    private TextView tv_tt_title;
    private TextView tv_sh;
    private TextView tv_email;
    private LinearLayout ll_type_1;
    private LinearLayout ll_type_2;
    private TextView tv_zcdz;
    private TextView tv_zcdh;
    private TextView tv_yhzh;
    private TextView tv_khyh;

    /**
     * Selected invoice title; null until onActivityResult receives one, and submit refuses to go
     * on while it is null.
     */
    private InvoiceTTBean invoiceTTBean;
    private TextView tv_order_price;
    private TextView tvFwf;
    private TextView tvSxf;
    private TextView tv_submit;
    private TextView tv_pay_price;
    private TextView tv_fp_info;
    private EditText et_price;
    private TextView tv_fp_info2;
    private TextView tv_month_invoice_amount;
    private EditText et_fp_content;
    /**
     * Monthly figure from businessApplyInvoiceAmount; it stays 0 until that request succeeds, so
     * before then the submit guard (0 >= 0) stops every request.
     */
    private int totalInvoiceAmount;
    /**
     * Number of invoice records created in the current calendar month, as counted by
     * loadInvoiceRecord; it counts records, not money.
     */
    private int totalAlreadyInvoiceAmount;
    /**
     * Amount still open for invoicing, taken from the statistics getDkp value; it is the upper
     * bound for the entered amount and decides whether the submit button is enabled.
     */
    private double sxKpPrice;

    public static void apply() {
        ActivityUtils.startActivity(BusinessInvoiceApplyActivity.class);
    }


    @Override
    protected void loadData() {
        setTitle("发票信息");
        et_price = findViewById(R.id.et_price);
        et_fp_content = findViewById(R.id.et_fp_content);
        tv_submit = findViewById(R.id.tv_submit);
        tv_view_invoice = findViewById(R.id.tv_view_invoice);

        fl_select_invoice = findViewById(R.id.fl_select_invoice);
        ll_invoice = findViewById(R.id.ll_invoice);
        tv_type = findViewById(R.id.tv_type);
        tv_tt_title = findViewById(R.id.tv_tt_title);
        tv_sh = findViewById(R.id.tv_sh);
        tv_email = findViewById(R.id.tv_email);
        ll_type_1 = findViewById(R.id.ll_type_1);
        ll_type_2 = findViewById(R.id.ll_type_2);
        tv_zcdz = findViewById(R.id.tv_zcdz);
        tv_zcdh = findViewById(R.id.tv_zcdh);
        tv_yhzh = findViewById(R.id.tv_yhzh);
        tv_khyh = findViewById(R.id.tv_khyh);
        tv_select_invoice_tt = findViewById(R.id.tv_select_invoice_tt);
        tv_order_price = findViewById(R.id.tv_order_price);
        tvFwf = findViewById(R.id.tv_sj);
        tvSxf = findViewById(R.id.tv_fwf);
        tv_fp_info = findViewById(R.id.tv_fp_info);
        tv_fp_info2 = findViewById(R.id.tv_fp_info2);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_month_invoice_amount = findViewById(R.id.tv_month_invoice_amount);
        addListener();
        // Only the first element of the statistics list is used; on a null or empty list the
        // labels and the submit button are left untouched.
        HttpUtils.getServices()
                .businessInvoiceStatistics(1, DataUtils.getUserId())
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<InvoiceStatistics>>() {
                    @Override
                    public void onSuccess(List<InvoiceStatistics> invoiceStatistics) {
                        if (invoiceStatistics != null && invoiceStatistics.size() > 0) {
                            InvoiceStatistics statistics = invoiceStatistics.get(0);
                            tv_fp_info.setText("充值金额" + PriceUtils.getPriceWithRMB(statistics.getCz()) + ",已开票" + PriceUtils.getPriceWithRMB(statistics.getYkp()));
                            sxKpPrice = statistics.getDkp();
                            tv_fp_info2.setText("开票中" + PriceUtils.getPriceWithRMB(statistics.getKpz()) + ",未开票" + PriceUtils.getPriceWithRMB(sxKpPrice));
                            // Example: getDkp 0 disables the button and gives it the gray
                            // background; 250.5 enables it with the orange-red background.
                            boolean enable = sxKpPrice > 0;
                            tv_submit.setEnabled(enable);
                            tv_submit.setBackgroundResource(enable ? R.drawable.shape_bg_button_orange_red_circle : R.drawable.shape_bg_gray_stronger_circle);
                        }
                    }
                });
        // These two calls run alongside the statistics request, so the three fields can arrive in
        // any order; submit reads whatever has arrived by the time it is tapped.
        loadAmountByMonth();
        loadInvoiceRecord();
    }

    private void addListener() {
        // The empty-selection row and the filled title card both reopen the title screen for a
        // result, so the user can change the chosen title.
        fl_select_invoice.setOnClickListener(v -> BusinessInvoiceTTManagerActivity.invoiceApply(this, REQUEST_CODE_SELECT_TT));

        findViewById(R.id.ll_invoice).setOnClickListener(v -> BusinessInvoiceTTManagerActivity.invoiceApply(this, REQUEST_CODE_SELECT_TT));
        tv_view_invoice.setOnClickListener(v -> ActivityUtils.startActivity(BusinessInvoiceRecordActivity.class));
        tv_submit.setOnClickListener(v -> {
            // The monthly cap is checked first: when this month's record count has reached
            // totalInvoiceAmount, the formatted limit text is itself shown as the toast. Example:
            // 3 records and a limit of 3 stop the submission.
            if (totalAlreadyInvoiceAmount >= totalInvoiceAmount) {
                CToastUtils.showShort(tv_month_invoice_amount.getText().toString());
                return;
            }

            if (invoiceTTBean == null) {
                CToastUtils.showShort("请选择发票抬头");
                return;
            }

            String priceText = et_price.getText().toString().trim();
            if (TextUtils.isEmpty(priceText)) {
                CToastUtils.showShort("请输入开票金额");
                return;
            }

            // Text that is not a number is rejected with the same message as an out-of-range
            // amount.
            double price;
            try {
                price = Double.parseDouble(priceText);
            } catch (NumberFormatException e) {
                CToastUtils.showShort("开票金额有误");
                return;
            }
            // The amount must be positive and at most sxKpPrice; with 500 open, 500 passes, while
            // 500.01 and 0 fail.
            if(price <= 0d || price > sxKpPrice){
                CToastUtils.showShort("开票金额有误");
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("uid", DataUtils.getUserId());
            // The trimmed text, not the parsed double, is sent, so the server receives exactly
            // what was typed, e.g. "100.50".
            map.put("price", priceText);
            int type = invoiceTTBean.getType();
            map.put("type", type);
            map.put("title", invoiceTTBean.getTitle());
            map.put("sh", invoiceTTBean.getSh());
            String email = invoiceTTBean.getEmail();
            String zcdz = invoiceTTBean.getZcdz();
            String zcdh = invoiceTTBean.getZcdh();
            String yhzh = invoiceTTBean.getYhzh();
            String khyh = invoiceTTBean.getKhyh();

            // Content is checked only after the cap, title and amount checks have passed; an empty
            // field stops the submission before any request is made.
            String content = et_fp_content.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                map.put("content", content);
            } else {
                CToastUtils.showShort("请填写发票内容");
                return;
            }

            // Optional title fields are sent only when non-empty, so the server sees absent keys
            // rather than empty strings.
            if (!TextUtils.isEmpty(email)) {
                map.put("email", email);
            }

            if (!TextUtils.isEmpty(zcdz)) {
                map.put("zcdz", zcdz);
            }

            if (!TextUtils.isEmpty(zcdh)) {
                map.put("zcdh", zcdh);
            }

            if (!TextUtils.isEmpty(yhzh)) {
                map.put("yhzh", yhzh);
            }

            if (!TextUtils.isEmpty(khyh)) {
                map.put("khyh", khyh);
            }

            HttpUtils.getServices().businessApplyInvoice(map)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // On success a confirmation popup is shown, and the screen closes only
                            // from that popup's button.
                            new VerifyPopup(BusinessInvoiceApplyActivity.this,"申请提交成功", v -> {
                                finish();
                            }).showVerify();
                        }
                    });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for REQUEST_CODE_SELECT_TT is applied; a cancel keeps any title
        // chosen earlier.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_TT) {
            if (data != null) {
                invoiceTTBean = data.getParcelableExtra(INVOICE_TT);
                if (invoiceTTBean != null) {
                    // Once a title exists, the card is made visible. Type 1 shows ll_type_1 and
                    // hides ll_type_2, and any other type does the reverse; the address, phone and
                    // bank fields are filled in either case.
                    tv_select_invoice_tt.setText("选择发票抬头");
                    ll_invoice.setVisibility(View.VISIBLE);
                    boolean isType1 = invoiceTTBean.getType() == 1;
                    tv_type.setText("发票类型：" + StringUtils.getString(isType1 ? R.string.fp_type1 : R.string.fp_type2));
                    tv_tt_title.setText(invoiceTTBean.getTitle());
                    tv_sh.setText(invoiceTTBean.getSh());
                    tv_email.setText(invoiceTTBean.getEmail());
                    ll_type_1.setVisibility(isType1 ? View.VISIBLE : View.GONE);
                    ll_type_2.setVisibility(isType1 ? View.GONE : View.VISIBLE);
                    tv_zcdz.setText(invoiceTTBean.getZcdz());
                    tv_zcdh.setText(invoiceTTBean.getZcdh());
                    tv_yhzh.setText(invoiceTTBean.getYhzh());
                    tv_khyh.setText(invoiceTTBean.getKhyh());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_invoice_apply;
    }

    /**
     * Joins the invoiced, in-progress and not-invoiced amounts of fpInfo into one comma-separated
     * line, each behind its label; it returns an empty string for null.
     */
    private String getDetail(DemandBean.FpInfoEntity fpInfo) {
        if (fpInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("已开票" + ":").append(PriceUtils.getPrice(fpInfo.getYkpprice())).append(",");
            sb.append("开票中" + ":").append(PriceUtils.getPrice(fpInfo.getSqzprice())).append(",");
            sb.append("未开票" + ":").append(PriceUtils.getPrice(fpInfo.getWkpprice()));
            return sb.toString();
        }
        return "";
    }

    private void loadAmountByMonth(){
        HttpUtils.getServices().businessApplyInvoiceAmount()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // The server value becomes both the monthly cap used by submit and the
                        // number placed into the month_invoice_amount string, whose text is also
                        // the toast shown when the cap is hit.
                        totalInvoiceAmount = integer;
                        tv_month_invoice_amount.setText(StringUtils.format(StringUtils.getString(R.string.month_invoice_amount), totalInvoiceAmount));
                    }
                });
    }

    private void loadInvoiceRecord(){
        HttpUtils.getServices().businessApplyInvoiceAllRecord(DataUtils.getUserId(), "id-desc")
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<List<InvoiceDetailBean>>() {
                            @Override
                            public void onSuccess(List<InvoiceDetailBean> fpInfoEntities) {
                                // The count restarts from 0 on each response; a null list leaves
                                // it at 0.
                                totalAlreadyInvoiceAmount = 0;
                                if(fpInfoEntities != null){
                                    String nowMonth = DateUtils.strStandardDate2Custom(TimeUtils.getNowString(),"yyyy-MM");
                                    String oneMonth;
                                    // records are newest first; count this month's until an older one appears
                                    for (int i = 0; i < fpInfoEntities.size(); i++) {
                                        // Dates are compared as year-month text, so the first
                                        // record from an earlier month ends the count even when it
                                        // was created only a day before the current month began.
                                        oneMonth = DateUtils.strStandardDate2Custom(fpInfoEntities.get(i).getCreateTime(),"yyyy-MM");
                                        if(oneMonth.equals(nowMonth)){
                                            totalAlreadyInvoiceAmount++;
                                        }else {
                                            break;
                                        }
                                    }
                                }
                            }
                        });
    }


}
