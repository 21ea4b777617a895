/*
 * Shows attendance statistics for one user. start() stores the user id and name in static fields
 * and then opens the screen. onDoSelf registers the range controls, reads the saved login record
 * for a token and admin id, and then makes two requests: today's work record and this month's sign
 * counts. Both requests post a parameter map with ctl "work" to RundeUtils.URL and differ by act.
 * The radio group and the two date pickers only repeat the counts request with a new range, which
 * fills five count views.
 */
package com.jalsalor.niushi.aqm.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeUserSignCountEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeWorkRecordEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityUserKqtjBinding;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserKqtjActivity extends AppBindBaseActivity<ActivityUserKqtjBinding> {
    /**
     * Both statics are written by start() before launch and read by each request. They are shared
     * by every instance, so a later start() call replaces them for any screen still open.
     */
    private static String aqmUserName;
    private static String runDeUserId;
    /**
     * Set only when a saved login record exists; otherwise the token and admin id stay null, and
     * the requests fired by the listeners send null for them.
     */
    private String rundeToken;
    private String adminId;
    /**
     * Custom range bounds from the two pickers, held as yyyy-MM-dd; a custom request waits until
     * both are non-empty.
     */
    private String startWorkTime;
    private String endWorkTime;

    /**
     * Open the screen through this method rather than a plain intent, because the requests read
     * the statics it sets.
     */
    public static void start(String runDeUserId, String aqmUserName) {
        UserKqtjActivity.runDeUserId = runDeUserId;
        UserKqtjActivity.aqmUserName = aqmUserName;
        ActivityUtils.startActivity(UserKqtjActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_kqtj;
    }

    @Override
    protected void onDoSelf() {
        setTitle("考勤统计");

        // Each button lights up its own shape and clears the other two, then requests counts for
        // all records or a preset range ending today. rundeToken is null if no login record was
        // found.
        mBinding.inDateChoice.rgCalendar.setOnCheckedChangeListener((rg, checkId) -> {
            if (checkId == R.id.rb_all) {
                mBinding.inDateChoice.rbAll.setBackgroundResource(R.drawable.shape_aqm_tj_date_left);
                mBinding.inDateChoice.rbWeek.setBackground(null);
                mBinding.inDateChoice.rbMonth.setBackground(null);
                // rb_all sends no range, so the counts cover every record.
                rundeDateRecord(null, null, rundeToken);
            } else if (checkId == R.id.rb_week) {
                mBinding.inDateChoice.rbAll.setBackground(null);
                mBinding.inDateChoice.rbWeek.setBackgroundResource(R.drawable.shape_aqm_tj_date_center);
                mBinding.inDateChoice.rbMonth.setBackground(null);
                // The range runs from the first day of the current week, as DateUtils computes it,
                // to today; the month button below uses the first of the month instead.
                rundeDateRecord(TimeUtils.date2String(DateUtils.getCurrentWeekFirst(), "yyyy-MM-dd"),
                        TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd"), rundeToken);
            } else if (checkId == R.id.rb_month) {
                mBinding.inDateChoice.rbAll.setBackground(null);
                mBinding.inDateChoice.rbWeek.setBackground(null);
                mBinding.inDateChoice.rbMonth.setBackgroundResource(R.drawable.shape_aqm_tj_date_right);
                rundeDateRecord(TimeUtils.date2String(DateUtils.getCurrentMonthFirst(), "yyyy-MM-dd"),
                        TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd"), rundeToken);
            }
        });

        mBinding.inDateChoice.tvStartTime.setOnClickListener(v -> {
            // Picking a start date sends no request until an end date has also been picked. After
            // that, each new pick of either bound sends a request with the other bound's last
            // value.
            TimePickerView pvTime = new TimePickerBuilder(UserKqtjActivity.this, (date, v1) -> {
                startWorkTime = DateUtils.date2String(date, "yyyy-MM-dd");
                mBinding.inDateChoice.tvStartTime.setText(startWorkTime);
                rundeSelectDateCount();
            }).build();
            pvTime.show();
            //隐藏底部NavigationBar
            pvTime.getDialogContainerLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        });

        mBinding.inDateChoice.tvEndTime.setOnClickListener(v -> {
            // Mirrors the start picker; whichever pick completes the pair triggers the first
            // custom-range request.
            TimePickerView pvTime = new TimePickerBuilder(UserKqtjActivity.this, (date, v1) -> {
                endWorkTime = DateUtils.date2String(date, "yyyy-MM-dd");
                mBinding.inDateChoice.tvEndTime.setText(endWorkTime);
                rundeSelectDateCount();
            }).build();
            pvTime.show();
            //隐藏底部NavigationBar
            pvTime.getDialogContainerLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        });

        // The initial load runs after the listeners are registered. Without a saved login record
        // neither request runs, and the views keep their layout defaults. The month range sent
        // here does not check rb_month in the radio group.
        RunDeTokenAdminEntity userBySqTaskEntity = RundeUtils.getUserByRundeToken();
        if (userBySqTaskEntity != null) {
            rundeToken = userBySqTaskEntity.getToken();
            adminId = userBySqTaskEntity.getAdminId();
            rundeWorkRecord(rundeToken);
            rundeDateRecord(TimeUtils.date2String(DateUtils.getCurrentMonthFirst(), "yyyy-MM-dd"),
                    TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd"), rundeToken);
        }
    }

    /**
     * Example: start set and end empty sends nothing; with both set, one request goes out with
     * those bounds and the current rundeToken.
     */
    private void rundeSelectDateCount() {
        if (!TextUtils.isEmpty(startWorkTime) && !TextUtils.isEmpty(endWorkTime)) {
            rundeDateRecord(startWorkTime, endWorkTime, rundeToken);
        }
    }

    /**
     * Left empty; every listener for this screen is registered in onDoSelf.
     */
    @Override
    protected void addListener() {

    }

    /**
     * Fetches this user's work record. The response data maps date keys to day records holding
     * sign-in, sign-out and working-hour lists.
     */
    private void rundeWorkRecord(String token) {
        Map<String, Object> map = new HashMap<>();
        String url = RundeUtils.URL;
        map.put("user_id", runDeUserId);
        map.put("token", token);
        map.put("act", "get_work_record");
        map.put("ctl", "work");

        HttpUtils.getAqmRundeServices().rundeWorkRecord(url, map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeWorkRecordEntity>>() {

                    @Override
                    public void onSuccess(BaseRunDeEntity<RunDeWorkRecordEntity> baseEntity) {
                        if (baseEntity != null) {
                            // A null data object, a null map or an empty list read with get(0)
                            // throws inside this block. The exception is printed and the today
                            // views keep their previous state.
                            try {
                                RunDeWorkRecordEntity workRecordEntity = baseEntity.getData();
                                Map<String, RunDeWorkRecordEntity.DataRecord> dataRecordMap = workRecordEntity.getData();
                                String nowDate = TimeUtils.date2String(new Date(), "yyyy-MM-dd");
                                // The key is the device's current date as yyyy-MM-dd, so it must
                                // match the server's key format for a today record to be found.
                                RunDeWorkRecordEntity.DataRecord dataRecord = dataRecordMap.get(nowDate);
                                if (dataRecord != null) {
                                    List<RunDeWorkRecordEntity.WorkRecordT> signInList = dataRecord.getSign_in();
                                    List<RunDeWorkRecordEntity.WorkRecordT> signOutList = dataRecord.getSign_out();
                                    if (signInList != null) {
                                        mBinding.inTodaySing.clSignin.setVisibility(View.VISIBLE);
                                        // Only the first sign-in entry is shown. A red value of 1
                                        // marks it late in the error colour and orange border; any
                                        // other value shows it as normal.
                                        RunDeWorkRecordEntity.WorkRecordT signInEntity = signInList.get(0);
                                        mBinding.inTodaySing.tvSigninTime.setText("上班打卡: " + signInEntity.getTime());
                                        mBinding.inTodaySing.tvSigninAddress.setText(DataUtils.getSafeString(signInEntity.getMsg()));
                                        if (signInEntity.getRed() == 1) {
                                            mBinding.inTodaySing.tvSigninStatus.setText("迟到");
                                            mBinding.inTodaySing.tvSigninStatus.setTextColor(ColorUtils.getColor(R.color.sign_error));
                                            mBinding.inTodaySing.tvSigninStatus.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_orange);
                                        } else {
                                            mBinding.inTodaySing.tvSigninStatus.setText("正常");
                                            mBinding.inTodaySing.tvSigninStatus.setTextColor(ColorUtils.getColor(R.color.txt_common_color));
                                            mBinding.inTodaySing.tvSigninStatus.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_gray);
                                        }
                                    } else {
                                        mBinding.inTodaySing.clSignin.setVisibility(View.GONE);
                                    }

                                    // Same layout for sign-out, where a red value of 1 marks an
                                    // early leave.
                                    if (signOutList != null) {
                                        mBinding.inTodaySing.clSignout.setVisibility(View.VISIBLE);
                                        RunDeWorkRecordEntity.WorkRecordT signOutEntity = signOutList.get(0);
                                        mBinding.inTodaySing.tvSignoutTime.setText("下班打卡: " + signOutEntity.getTime());
                                        mBinding.inTodaySing.tvSignoutAddress.setText(DataUtils.getSafeString(signOutEntity.getMsg()));
                                        if (signOutEntity.getRed() == 1) {
                                            mBinding.inTodaySing.tvSignoutStatus.setText("早退");
                                            mBinding.inTodaySing.tvSignoutStatus.setTextColor(ColorUtils.getColor(R.color.sign_error));
                                            mBinding.inTodaySing.tvSignoutStatus.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_orange);
                                        } else {
                                            mBinding.inTodaySing.tvSignoutStatus.setText("正常");
                                            mBinding.inTodaySing.tvSignoutStatus.setTextColor(ColorUtils.getColor(R.color.txt_common_color));
                                            mBinding.inTodaySing.tvSignoutStatus.setBackgroundResource(R.drawable.aqm_shape_bg_border_corner_gray);
                                        }
                                    } else {
                                        mBinding.inTodaySing.clSignout.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With no record for today, both cards are hidden. The
                                    // working-hours label uses the first w_time entry of whichever
                                    // record the key set yields first, then the loop stops.
                                    mBinding.inTodaySing.clSignin.setVisibility(View.GONE);
                                    mBinding.inTodaySing.clSignout.setVisibility(View.GONE);

                                    Set<String> keyIterator = dataRecordMap.keySet();
                                    for (String key : keyIterator) {
                                        RunDeWorkRecordEntity.DataRecord recordItem = dataRecordMap.get(key);
                                        mBinding.tvWorkTime.setText("上班时间段 " + recordItem.getW_time().get(0));
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Requests sign counts for the user. A null or empty bound leaves out its start or end key, so
     * the call with two nulls asks for every record.
     */
    private void rundeDateRecord(String startWorkTime, String endWorkTime, String token) {
        try {
            Map<String, Object> map = new HashMap<>();
            String url = RundeUtils.URL;
            map.put("user_id", runDeUserId);
            map.put("token", token);
            map.put("act", "get_work_count");
            map.put("ctl", "work");
            map.put("admin_id", adminId);
            map.put("username", aqmUserName);
            // Always requests page 1, and only the first Count of the response is displayed.
            map.put("p", 1);
            if (!TextUtils.isEmpty(startWorkTime)) {
                map.put("start", startWorkTime);
            }

            if (!TextUtils.isEmpty(endWorkTime)) {
                map.put("end", endWorkTime);
            }

            // The outer try covers only building the map and subscribing. onSuccess runs later
            // when the response arrives, outside this block.
            HttpUtils.getAqmRundeServices().rundeWorkSignCount(url, map)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeUserSignCountEntity>>() {

                        @Override
                        public void onSuccess(BaseRunDeEntity<RunDeUserSignCountEntity> baseEntity) {
                            if (baseEntity != null) {
                                RunDeUserSignCountEntity userSignCountEntity = baseEntity.getData();
                                List<RunDeUserSignCountEntity.Count> dataCount = userSignCountEntity.getData();
                                // A null or empty count list leaves the figures from the previous
                                // range on screen.
                                if (dataCount != null && dataCount.size() > 0) {
                                    RunDeUserSignCountEntity.Count dataCountItem = dataCount.get(0);
                                    // Maps forget, zaotui, chidao, lost and normal onto the five
                                    // day-count views, in that order.
                                    mBinding.inDateChoice.inTj.tvQqDays.setText(dataCountItem.getForget());
                                    mBinding.inDateChoice.inTj.tvZtDays.setText(dataCountItem.getZaotui());
                                    mBinding.inDateChoice.inTj.tvCdDays.setText(dataCountItem.getChidao());
                                    mBinding.inDateChoice.inTj.tvKgDays.setText(dataCountItem.getLost());
                                    mBinding.inDateChoice.inTj.tvZcDays.setText(dataCountItem.getNormal());
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
