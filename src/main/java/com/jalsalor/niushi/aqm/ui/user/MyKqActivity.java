/*
 * Shows one user's attendance: a list of dated work records, today's clock-in and clock-out cards,
 * and this month's counts of attended, absent, absenteeism, early-leave and late days. start
 * stores the target user id and name in static fields and then opens the screen, so loadData and
 * both requests read whatever values were stored last. loadData binds the views and attaches the
 * adapter to the shared dataRecords list. Only when a token user exists does it send two requests
 * to the same endpoint: one without a date range, which fills the list and today's cards, and one
 * limited to the first of the month through today, which fills the count labels. Both reply
 * handlers catch any exception, so a malformed reply leaves the affected views as they were.
 */
package com.jalsalor.niushi.aqm.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.AqmSignAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeWorkRecordEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyKqActivity extends AppBaseActivity {

    private RecyclerView rv_list;
    private AqmSignAdapter aqmSignAdapter;
    /**
     * Backing list owned by this activity and handed to AqmSignAdapter; rundeWorkRecord only
     * appends to it and then notifies the adapter, and nothing here ever clears it.
     */
    private final List<RunDeWorkRecordEntity.DataRecord> dataRecords = new ArrayList<>();
    private View cl_signin;
    private View cl_signout;
    private TextView tv_signin_time;
    private TextView tv_signin_address;
    private TextView tv_signin_status;
    private TextView tv_signout_time;
    private TextView tv_signout_address;
    private TextView tv_signout_status;
    private TextView tv_work_time;

    //本月出勤天数
    private TextView tv_kq_total_days;
    //缺勤天数
    private TextView tv_qq_days;
    //旷工天数
    private TextView tv_kg_days;
    //早退天数
    private TextView tv_zt_days;
    //迟到天数
    private TextView tv_cd_days;

    /**
     * Static so that start can pass values without an Intent; they persist across instances and
     * are read by both requests and by the statistics button.
     */
    private static String runDeUserId;
    private static String aqmUserName;

    /**
     * Launch the screen through this method, because launching the class directly leaves
     * runDeUserId and aqmUserName at earlier values or null.
     */
    public static void start(String runDeUserId, String aqmUserName) {
        MyKqActivity.runDeUserId = runDeUserId;
        MyKqActivity.aqmUserName = aqmUserName;
        ActivityUtils.startActivity(MyKqActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle("我的考勤");
        tv_kq_total_days = findViewById(R.id.tv_kq_total_days);
        tv_work_time = findViewById(R.id.tv_work_time);
        cl_signin = findViewById(R.id.cl_signin);
        cl_signout = findViewById(R.id.cl_signout);
        tv_signin_time = findViewById(R.id.tv_signin_time);
        tv_signout_time = findViewById(R.id.tv_signout_time);
        tv_signout_address = findViewById(R.id.tv_signout_address);
        tv_signin_address = findViewById(R.id.tv_signin_address);
        tv_signin_status = findViewById(R.id.tv_signin_status);
        tv_signout_status = findViewById(R.id.tv_signout_status);

        tv_qq_days = findViewById(R.id.tv_qq_days);
        tv_kg_days = findViewById(R.id.tv_kg_days);
        tv_zt_days = findViewById(R.id.tv_zt_days);
        tv_cd_days = findViewById(R.id.tv_cd_days);

        rv_list = findViewById(R.id.rv_list);
        aqmSignAdapter = new AqmSignAdapter(dataRecords);
        rv_list.setAdapter(aqmSignAdapter);
        // Both requests need the stored token. When no token user is stored, nothing is fetched
        // and the list stays empty, but the statistics button below is still wired.
        RunDeTokenAdminEntity userByRundeToken = RundeUtils.getUserByRundeToken();
        if (userByRundeToken != null) {
            rundeWorkRecord(userByRundeToken.getToken());
            rundeThisMonthWorkRecord(userByRundeToken.getToken());
        }

        // Forwards the same static user id and name to the attendance statistics screen.
        findViewById(R.id.tv_kqtj).setOnClickListener(v -> {
            UserKqtjActivity.start(runDeUserId, aqmUserName);
        });
    }

    /**
     * Sends no start or end parameter. The reply maps date keys to records, and each non-null
     * record is tagged with its key through setDate before it is appended to dataRecords.
     */
    private void rundeWorkRecord(String token) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", runDeUserId);
        data.put("token", token);
        data.put("act", "get_work_record");
        data.put("ctl", "work");
        HttpUtils.getAqmRundeServices().rundeWorkRecord(RundeUtils.URL, data)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeWorkRecordEntity>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<RunDeWorkRecordEntity> t) {
                        if (t != null) {
                            try {
                                // A null getData result throws here and is caught below, which
                                // skips every view update but still reaches the notify call.
                                Map<String, RunDeWorkRecordEntity.DataRecord> data = t.getData().getData();
                                for (String key : data.keySet()) {
                                    RunDeWorkRecordEntity.DataRecord dataRecord = data.get(key);
                                    if (dataRecord != null) {
                                        dataRecord.setDate(key);
                                        dataRecords.add(dataRecord);
                                    }
                                }

                                // Today's entry is found by formatting the current date as
                                // yyyy-MM-dd, so it matches only when the reply uses that same key
                                // format.
                                RunDeWorkRecordEntity.DataRecord dataRecord = data.get(TimeUtils.date2String(new Date(), "yyyy-MM-dd"));
                                if (dataRecord != null) {
                                    List<RunDeWorkRecordEntity.WorkRecordT> sign_in = dataRecord.getSign_in();
                                    List<RunDeWorkRecordEntity.WorkRecordT> sign_out = dataRecord.getSign_out();

                                    if (sign_in != null) {
                                        cl_signin.setVisibility(View.VISIBLE);
                                        // Only the first clock-in of the day is shown. An empty
                                        // list throws here, after the card was already made
                                        // visible, and jumps to the catch, leaving its text fields
                                        // unchanged.
                                        RunDeWorkRecordEntity.WorkRecordT workRecordT = sign_in.get(0);
                                        tv_signin_time.setText("上班打卡: " + workRecordT.getTime());
                                        tv_signin_address.setText(DataUtils.getSafeString(workRecordT.getMsg()));
                                        // A red value of 1 marks the clock-in as late; any other
                                        // value gets the neutral normal style.
                                        if (workRecordT.getRed() == 1) {
                                            tv_signin_status.setText("迟到");
                                            tv_signin_status.setTextColor(ColorUtils.getColor(R.color.sign_error));
                                            tv_signin_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_orange);
                                        } else {
                                            tv_signin_status.setText("正常");
                                            tv_signin_status.setTextColor(ColorUtils.getColor(R.color.txt_common_color));
                                            tv_signin_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_gray);
                                        }
                                    } else {
                                        cl_signin.setVisibility(View.GONE);
                                    }

                                    if (sign_out != null) {
                                        cl_signout.setVisibility(View.VISIBLE);
                                        RunDeWorkRecordEntity.WorkRecordT workRecordT = sign_out.get(0);
                                        tv_signout_time.setText("下班打卡: " + workRecordT.getTime());
                                        tv_signout_address.setText(DataUtils.getSafeString(workRecordT.getMsg()));

                                        // On clock-out the same red flag marks leaving early
                                        // rather than arriving late.
                                        if (workRecordT.getRed() == 1) {
                                            tv_signout_status.setText("早退");
                                            tv_signout_status.setTextColor(ColorUtils.getColor(R.color.sign_error));
                                            tv_signout_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_orange);
                                        } else {
                                            tv_signout_status.setText("正常");
                                            tv_signout_status.setTextColor(ColorUtils.getColor(R.color.txt_common_color));
                                            tv_signout_status.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_gray);
                                        }

                                    } else {
                                        cl_signout.setVisibility(View.GONE);
                                    }

                                } else {
                                    // When there is no record for today, both cards are hidden and
                                    // only the work-period label is filled.
                                    cl_signin.setVisibility(View.GONE);
                                    cl_signout.setVisibility(View.GONE);
                                    // only the first record's work period is shown
                                    for (String key : data.keySet()) {
                                        RunDeWorkRecordEntity.DataRecord dataRecord2 = data.get(key);
                                        // The loop takes whichever key the map yields first and
                                        // then breaks. A null record there or an empty w_time list
                                        // throws and is caught below, leaving the label unchanged.
                                        tv_work_time.setText("上班时间段 " + dataRecord2.getW_time().get(0));
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even when t is null or parsing failed, so any records appended
                        // before a failure are still displayed.
                        aqmSignAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Makes the same request as rundeWorkRecord with start and end added, covering the first day
     * of the current month through today, and reduces the reply to five counters.
     */
    private void rundeThisMonthWorkRecord(String token) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("user_id", runDeUserId);
            data.put("token", token);
            data.put("act", "get_work_record");
            data.put("ctl", "work");
            // The outer try covers building the request, so an exception while computing or
            // formatting the dates skips the request entirely.
            Date currentMonthFirst = DateUtils.getCurrentMonthFirst();
            data.put("start", TimeUtils.date2String(currentMonthFirst, "yyyy-MM-dd"));
            data.put("end", TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd"));
            HttpUtils.getAqmRundeServices().rundeWorkRecord(RundeUtils.URL, data)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeWorkRecordEntity>>() {
                        @Override
                        public void onSuccess(BaseRunDeEntity<RunDeWorkRecordEntity> t) {
                            if (t != null) {
                                try {
                                    Map<String, RunDeWorkRecordEntity.DataRecord> data = t.getData().getData();

                                    // Counters restart at zero for each reply, and only non-null
                                    // records add to them.
                                    int qqdays = 0;
                                    int ztdays = 0;
                                    int cddays = 0;
                                    int kqTotalDays = 0;
                                    int kgdays = 0;

                                    for (String key : data.keySet()) {
                                        RunDeWorkRecordEntity.DataRecord dataRecord = data.get(key);
                                        if (dataRecord != null) {
                                            List<RunDeWorkRecordEntity.WorkRecordT> sign_ins = dataRecord.getSign_in();
                                            List<RunDeWorkRecordEntity.WorkRecordT> forget_signs = dataRecord.getForget();
                                            List<RunDeWorkRecordEntity.WorkRecordT> sign_outs = dataRecord.getSign_out();

                                            // Worked cases: sign-in red 0 with sign-out red 0 adds
                                            // one attended day. Sign-in red 1 adds one late day
                                            // and never an attended day. Sign-out red 1 adds one
                                            // early-leave day, so a late arrival that also left
                                            // early counts in both. A sign-in with no sign-out
                                            // list adds nothing to the attended count.
                                            if (sign_ins != null) {
                                                if (1 == sign_ins.get(0).getRed()) {
                                                    cddays++;
                                                } else {
                                                    if(sign_outs != null) {
                                                        if(1 != sign_outs.get(0).getRed()) {
                                                            kqTotalDays++;
                                                        }
                                                    }
                                                }
                                            }
                                            // Any non-null forget list, even an empty one, adds
                                            // one absent day regardless of the sign checks above.
                                            if (forget_signs != null) {
                                                qqdays++;
                                            }
                                            if(sign_outs != null) {
                                                if (1 == sign_outs.get(0).getRed()) {
                                                    ztdays++;
                                                }
                                            }
                                            // A lost value of 1 adds one absenteeism day.
                                            if (1 == dataRecord.getLost()) {
                                                kgdays++;
                                            }
                                        }
                                    }

                                    // Counts are written as plain numbers. If any record throws
                                    // while counting, none of the five labels is updated for that
                                    // reply.
                                    tv_qq_days.setText(qqdays + "");
                                    tv_zt_days.setText(ztdays + "");
                                    tv_cd_days.setText(cddays + "");
                                    tv_kq_total_days.setText(kqTotalDays + "");
                                    tv_kg_days.setText(kgdays + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that loadData looks up, since the findViewById results
        // are used without null checks.
        return R.layout.activity_user_my_kq;
    }
}
