/*
 * Lets a business change the end date of one demand's work period, or make the period open-ended.
 * After the detail response, the end-date text and the radio group are set from whether the
 * current end date is empty. The radio listener, the date picker and the submit button all share
 * dateCq and endWorkTime. The long-term button empties endWorkTime, and the picker fills it only
 * while dateCq is false. Submit sends endWorkTime as it stands and closes the screen on success.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class BusinessUpdateTimeActivity extends AppBaseActivity {

    /**
     * True means open-ended ("长期"); while it is true, tapping the end-date view does not open the
     * picker.
     */
    private boolean dateCq = false;//默认短期
    private TextView tv_demand_title;
    private TextView tv_address;
    private TextView tv_edu;
    private TextView tv_demand_price;
    private TextView tv_publish_time;
    private TextView tv_work_start_time;
    private TextView tv_work_end_time;
    /**
     * Sent to the server as it is: yyyy-MM-dd from the picker, the raw end date from the detail
     * response, or an empty string for open-ended.
     */
    private String endWorkTime;
    private RadioGroup rg_time;


    public static void start(long demandId){
        BusinessUpdateTimeActivity.demandId = demandId;
        ActivityUtils.startActivity(BusinessUpdateTimeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_update_time;
    }

    private static long demandId;



    @Override
    protected void loadData() {
        setTitle("修改需求时间");
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_work_start_time = findViewById(R.id.tv_work_start_time);
        tv_work_end_time = findViewById(R.id.tv_work_end_time);
        rg_time = findViewById(R.id.rg_time);

        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Sends whatever endWorkTime holds at tap time; it is still null before the detail
            // response arrives and before any choice is made.
            HttpUtils.getServices().updateWorkEndDate(demandId,endWorkTime).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            finish();
                        }
                    });
        });

        rg_time.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_dq:
                    dateCq = false;
                    // Only the shown date is cleared; endWorkTime keeps its previous value until a
                    // date is picked.
                    tv_work_end_time.setText("");
                    break;
                case R.id.rb_cq:
                    dateCq = true;
                    // An empty string marks the period as open-ended, the same test the detail
                    // callback makes with TextUtils.isEmpty.
                    endWorkTime = "";
                    tv_work_end_time.setText("长期");
                    break;

            }
        });

        tv_work_end_time.setOnClickListener(v -> {
            // The picker opens only for a short-term period; in long-term mode a tap does nothing.
            if(!dateCq){
                KeyboardUtils.hideSoftInput(this);
                TimePickerView timePickerView = new TimePickerBuilder(this, (date, v1) -> {
                    // The chosen date is stored with dashes for the request but shown with dots,
                    // as yyyy.MM.dd.
                    endWorkTime = DateUtils.date2String(date,"yyyy-MM-dd");
                    tv_work_end_time.setText(DateUtils.date2String(date,"yyyy.MM.dd"));
                }).build();
                timePickerView.show();
                // Applied after show, so that the dialog container exists when the flags are set
                // on it.
                timePickerView.getDialogContainerLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            }
        });

        HttpUtils.getServices().demandDetail(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        tv_demand_title.setText(demandDetailBean.getTitle());
                        tv_address.setText(demandDetailBean.getCityName());
                        tv_edu.setText(demandDetailBean.getEduLimit());
                        tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandDetailBean.getPrice()));
                        tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandDetailBean.getCreateTime()));
                        tv_work_start_time.setText(demandDetailBean.getBeginDate());
                        endWorkTime = demandDetailBean.getEndDate();
                        // A null or empty end date means the period is open-ended, and the
                        // long-term button is checked.
                        dateCq = TextUtils.isEmpty(endWorkTime);
                        if(dateCq){
                            tv_work_end_time.setText("长期");
                            rg_time.check(R.id.rb_cq);
                        }else{
                            tv_work_end_time.setText(endWorkTime);
                            rg_time.check(R.id.rb_dq);
                        }
                    }
                });

    }
}
