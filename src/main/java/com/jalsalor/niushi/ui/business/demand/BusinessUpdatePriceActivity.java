/*
 * Lets a business raise the amount of one demand. It loads the demand's details, shows a live
 * total of the current price plus the typed increase, and submits only the increase. The id comes
 * from the static demandId set by start. demandPrice holds the price from the detail response so
 * the text watcher can add to it. Submitting sends the trimmed text and closes the screen once the
 * request succeeds.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class BusinessUpdatePriceActivity extends AppBaseActivity {

    private TextView tv_demand_title;
    private TextView tv_address;
    private TextView tv_edu;
    private TextView tv_demand_price;
    private TextView tv_publish_time;
    private TextView tv_last_price;
    private EditText et_plus_price;

    /**
     * Passes the id through the static field and then starts the activity; loadData reads it for
     * both the detail request and the update request.
     */
    public static void start(long demandId){
        BusinessUpdatePriceActivity.demandId = demandId;
        ActivityUtils.startActivity(BusinessUpdatePriceActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_update_price;
    }

    private static long demandId;
    /**
     * Stays 0 until the detail response arrives, so a total shown before then is just the typed
     * increase.
     */
    private double demandPrice;



    @Override
    protected void loadData() {
        setTitle("修改需求金额");
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_last_price = findViewById(R.id.tv_last_price);
        et_plus_price = findViewById(R.id.et_plus_price);

        HttpUtils.getServices().demandDetail(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        tv_demand_title.setText(demandDetailBean.getTitle());
                        tv_address.setText(demandDetailBean.getCityName());
                        tv_edu.setText(demandDetailBean.getEduLimit());
                        demandPrice = demandDetailBean.getPrice();
                        tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandPrice));
                        tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandDetailBean.getCreateTime()));
                    }
                });

        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String plusPrice = et_plus_price.getText().toString().trim();
            // Only empty input is rejected here; any other text is sent unchanged as the increase.
            if(TextUtils.isEmpty(plusPrice)){
                CToastUtils.showShort("请输入增加金额");
                return;
            }
            HttpUtils.getServices().updateDemandPrice(demandId,plusPrice).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // The screen closes only on success; on failure it stays open with the
                            // input kept.
                            finish();
                        }
                    });
        });

        et_plus_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String plusPrice = et_plus_price.getText().toString().trim();
                // an empty or incomplete number counts as no increase
                double plus = 0;
                try {
                    // Example: demandPrice 100 and input "20.5" show 120.5 through
                    // getPriceWithRMB. Input "." or "-" fails to parse and shows 100.
                    plus = Double.parseDouble(plusPrice);
                } catch (NumberFormatException ignored) {
                }
                tv_last_price.setText("最终实际金额:" + PriceUtils.getPriceWithRMB(demandPrice+ plus));
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
}
