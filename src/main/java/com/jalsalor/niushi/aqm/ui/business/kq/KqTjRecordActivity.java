/*
 * Shows a paged list of work counts fetched with act get_work_count, optionally limited to a date
 * range. start stores the admin id, p_id and token in static fields before launching, and every
 * request reads them. onDoSelf loads page 1 with no range. The all, week and month buttons, and
 * the two pickers once both dates are set, reset page to 1 and call rundeDateRecord with a new
 * range. Load more increments page and repeats the range that rundeDateRecord last saved; page 1
 * replaces the list and later pages append.
 */
package com.jalsalor.niushi.aqm.ui.business.kq;

import android.text.TextUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.RunDeKqDateTjAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeUserSignCountEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityKqTjRecordBinding;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤统计
 */
public class KqTjRecordActivity extends AppBindBaseActivity<ActivityKqTjRecordBinding> {
    /**
     * Static, so they outlive any one instance; start must run before the screen opens, or
     * requests carry null on a first launch or the values from the previous call.
     */
    private static String aqmId;
    private static String pId;
    private static String aqmToken;
    /**
     * Sent as p; starts at 1 and changes only through load more, a failed request and the range
     * resets.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter built in onDoSelf; rundeDateRecord's callback changes
     * it and then notifies the adapter.
     */
    private final List<RunDeUserSignCountEntity.Count> datas = new ArrayList<>();
    private RunDeKqDateTjAdapter runDeKqDateTjAdapter;
    /**
     * Dates chosen in the two pickers, as yyyy-MM-dd; both must be set before rundeSelectDateCount
     * sends anything.
     */
    private String startWorkTime;
    private String endWorkTime;
    /**
     * The range of the list shown, for its next pages.
     */
    private String rangeStart;
    private String rangeEnd;

    /**
     * Stores the values before launching, since the new instance reads them only from these
     * statics.
     */
    public static void start(String adminId, String pid,String token) {
        aqmId = adminId;
        pId = pid;
        aqmToken = token;
        ActivityUtils.startActivity(KqTjRecordActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("考勤统计");
        runDeKqDateTjAdapter = new RunDeKqDateTjAdapter(datas);
        mBinding.rvList.setAdapter(runDeKqDateTjAdapter);
        // First load: page 1 and no start or end, the same request the all button sends.
        rundeDateRecord(null,null);
    }

    @Override
    protected void addListener() {
        // Load more asks for the next page of the range shown.
        mBinding.srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            rundeDateRecord(rangeStart, rangeEnd);
        });
        // rb_all sends no range, as the first load does; rb_week and rb_month send their first day
        // through today.
        mBinding.rgCalendar.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.rb_all){
                mBinding.rbAll.setBackgroundResource(R.drawable.shape_aqm_tj_date_left);
                mBinding.rbWeek.setBackground(null);
                mBinding.rbMonth.setBackground(null);
                page = 1;
                rundeDateRecord(null,null);
            }else if(checkedId == R.id.rb_week){
                mBinding.rbAll.setBackground(null);
                mBinding.rbWeek.setBackgroundResource(R.drawable.shape_aqm_tj_date_center);
                mBinding.rbMonth.setBackground(null);
                // The range runs from the first day given by DateUtils to today, both as
                // yyyy-MM-dd, so mid-week it covers only the days so far.
                String start = TimeUtils.date2String(DateUtils.getCurrentWeekFirst(), "yyyy-MM-dd");
                String end = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd");
                page = 1;
                rundeDateRecord(start,end);
            }else if(checkedId == R.id.rb_month){
                mBinding.rbAll.setBackground(null);
                mBinding.rbWeek.setBackground(null);
                mBinding.rbMonth.setBackgroundResource(R.drawable.shape_aqm_tj_date_right);
                String start = TimeUtils.date2String(DateUtils.getCurrentMonthFirst(), "yyyy-MM-dd");
                String end = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd");
                page = 1;
                rundeDateRecord(start,end);
            }
        });
        //开始时间
        mBinding.tvStartTime.setOnClickListener(view -> {

            // A picked date is shown on the view and the range query is tried again; it only sends
            // once the other date has also been picked.
            TimePickerView pvTime = new TimePickerBuilder(KqTjRecordActivity.this, (date, v) -> {
                startWorkTime = DateUtils.date2String(date, "yyyy-MM-dd");
                mBinding.tvStartTime.setText(startWorkTime);
                rundeSelectDateCount();
            }).build();
            pvTime.show();
            pvTime.getDialogContainerLayout().setSystemUiVisibility(4102);
        });

        //结束时间
        mBinding.tvEndTime.setOnClickListener(view -> {
            TimePickerView pvTime = new TimePickerBuilder(KqTjRecordActivity.this, (date, v) -> {
                endWorkTime = DateUtils.date2String(date, "yyyy-MM-dd");
                mBinding.tvEndTime.setText(endWorkTime);
                rundeSelectDateCount();
            }).build();
            pvTime.show();
            pvTime.getDialogContainerLayout().setSystemUiVisibility(4102);
        });
    }

    /**
     * Queries the picked range from page 1, but only when both dates are non-empty; picking just
     * one date changes the label and sends nothing. The order of the two dates is not checked.
     */
    private void rundeSelectDateCount() {
        if(TextUtils.isEmpty(startWorkTime) || TextUtils.isEmpty(endWorkTime)){
            return;
        }
        page = 1;
        rundeDateRecord(startWorkTime,endWorkTime);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kq_tj_record;
    }

    /**
     * Saves start and end first so load more can repeat the same range. An empty or null bound is
     * left out of the map rather than sent blank, so the all case sends neither.
     */
    private void rundeDateRecord(String start, String end) {
        rangeStart = start;
        rangeEnd = end;
        try {
            Map<String, Object> map = new HashMap<>();

            map.put("p_id",pId);
            map.put("token", aqmToken);
            map.put("act", "get_work_count");
            map.put("ctl", "work");
            map.put("admin_id",aqmId);
            // Read when the request is built; for example, after two load-mores on a fresh range p
            // is 3.
            map.put("p", page);
            if(!TextUtils.isEmpty(start)){
                map.put("start",start);
            }
            if(!TextUtils.isEmpty(end)){
                map.put("end",end);
            }

            // The success handler reads page again when the response arrives, so a page 1 response
            // clears the list before adding.
            HttpUtils.getAqmRundeServices().rundeWorkSignCount(RundeUtils.URL, map)
                    .compose(HttpUtils.schedulersTransformer())
                    .doOnError(throwable -> {
                        // A failed page is taken back, so the next load-more asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        mBinding.srl.finishLoadMore();
                    })
                    .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeUserSignCountEntity>>() {
                        @Override
                        public void onSuccess(BaseRunDeEntity<RunDeUserSignCountEntity> data) {
                            mBinding.srl.finishLoadMore();
                            // Page 1 replaces the list, later pages (load more) append.
                            if (page == 1) {
                                datas.clear();
                            }
                            if (data != null && data.getData() != null) {
                                // A null wrapper or a null inner data object adds nothing.
                                List<RunDeUserSignCountEntity.Count> counts = data.getData().getData();
                                if (counts != null) {
                                    datas.addAll(counts);
                                }
                            }
                            // Notified even when nothing was added, so an empty page 1 response
                            // empties the shown list.
                            runDeKqDateTjAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception ex) {
            // Exceptions while building or subscribing are only printed; errors from the request
            // itself reach doOnError instead.
            ex.printStackTrace();
        }
    }
}
