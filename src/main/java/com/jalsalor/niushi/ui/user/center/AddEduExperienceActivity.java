/*
 * Screen that adds or edits one education entry of the user's resume. The static
 * eduExperienceBean, set by addEdu or updateEdu just before the activity starts, chooses the mode.
 * loadData binds the views, fills them from that bean in edit mode, and wires a degree picker and
 * two year-month pickers. The pickers store dates as yyyy-MM-dd and show them as yyyy.MM. save
 * checks the input and calls saveEdu or updateEdu, and delete calls deleteEdu. After a request
 * succeeds, the screen fetches userJianli and caches the result through
 * DataUtils.setUserJianLiInfo, then shows a toast and finishes.
 */
package com.jalsalor.niushi.ui.user.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.jianli.EduExperienceBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.bean.jianli.XueLiBean;
import com.jalsalor.niushi.ui.cusView.EduPicker;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

/**
 * 添加教育经历
 */
public class AddEduExperienceActivity extends AppBaseActivity {

    private EditText et_school;
    private TextView tv_menu_left, tv_menu_right;
    private EditText et_major;
    private TextView tv_in_date;
    private TextView tv_out_date;
    private TextView tv_edu;
    /**
     * Dates in the yyyy-MM-dd form sent to the server. They start null in add mode, are filled
     * from the bean in edit mode, and save checks both with TextUtils.isEmpty.
     */
    private String inDate;
    private String outDate;

    /**
     * Degree picked on this screen. In edit mode it stays null unless the user opens the picker
     * again, and save then uses the bean's eduId.
     */
    private XueLiBean selectXl;
    /**
     * Static so the launchers can pass it in before the activity exists. Null means add mode and
     * non-null means edit mode. It keeps its value from one launch to the next.
     */
    private static EduExperienceBean eduExperienceBean;

    /**
     * 编辑教育经历
     */
    public static void updateEdu(EduExperienceBean bean) {
        eduExperienceBean = bean;
        ActivityUtils.startActivity(AddEduExperienceActivity.class);
    }

    /**
     * 添加教育经历
     */
    public static void addEdu() {
        // Clearing it is needed; otherwise a bean left over from an earlier edit would open this
        // screen in edit mode.
        eduExperienceBean = null;
        ActivityUtils.startActivity(AddEduExperienceActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edu_experience;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.edu_experience));
        et_school = findViewById(R.id.et_school);

        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_right = findViewById(R.id.tv_menu_right);
        et_major = findViewById(R.id.et_major);
        tv_in_date = findViewById(R.id.tv_in_date);
        tv_out_date = findViewById(R.id.tv_out_date);
        tv_edu = findViewById(R.id.tv_edu);

        tv_menu_left.setText(StringUtils.getString(R.string.delete));
        // Delete stays hidden in add mode, so its click handler only runs when eduExperienceBean
        // is non-null.
        tv_menu_left.setVisibility(View.GONE);
        tv_menu_right.setText(StringUtils.getString(R.string.save));
        if (eduExperienceBean != null) {
            //编辑状态,
            tv_menu_left.setVisibility(View.VISIBLE);
            et_school.setText(eduExperienceBean.getSchool());
            et_major.setText(eduExperienceBean.getMajor());
            // Only the degree name is shown here and selectXl stays null, which save allows
            // because eduExperienceBean is set.
            tv_edu.setText(eduExperienceBean.getName());
            inDate = eduExperienceBean.getInDate();
            outDate = eduExperienceBean.getOutDate();
            // Reformats the stored date for display, so 2015-09-01 parsed with yyyy-MM-dd becomes
            // 2015.09. inDate keeps the full form for the request.
            tv_in_date.setText(DateUtils.date2String(DateUtils.string2Date(inDate, "yyyy-MM-dd"), "yyyy.MM"));
            tv_out_date.setText(DateUtils.date2String(DateUtils.string2Date(outDate, "yyyy-MM-dd"), "yyyy.MM"));
        }

        //删除经历
        delete();
        //保存经历
        save();

        findViewById(R.id.cl_edu).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            // The callback keeps the whole XueLiBean so save can send its id; only the name goes
            // on screen.
            EduPicker eduPicker = new EduPicker(this, edu -> {
                //选中学历
                selectXl = edu;
                tv_edu.setText(edu.getName());
            });
            eduPicker.showPicker();
        });

        //入学时间
        findViewById(R.id.cl_in_date).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            // setType turns on just the first two columns of the picker library, year and month,
            // so the user picks no day, hour or time.
            TimePickerView pvTime = new TimePickerBuilder(this, (date, v1) -> {
                //选中的时间
                inDate = DateUtils.date2String(date, "yyyy-MM-dd");
                tv_in_date.setText(DateUtils.date2String(date, "yyyy.MM"));
            }).setType(new boolean[]{true, true, false, false, false, false}).build();
            pvTime.show();
            pvTime.getDialogContainerLayout().setSystemUiVisibility(4102);
        });
        //毕业时间
        findViewById(R.id.cl_out_date).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            TimePickerView pvTime = new TimePickerBuilder(this, (date, v1) -> {
                //选中的时间
                outDate = DateUtils.date2String(date, "yyyy-MM-dd");
                tv_out_date.setText(DateUtils.date2String(date, "yyyy.MM"));
            }).setType(new boolean[]{true, true, false, false, false, false}).build();
            pvTime.show();
            pvTime.getDialogContainerLayout().setSystemUiVisibility(4102);
        });
    }

    /**
     * Sets up the save handler. It checks school, major, degree, entry date and graduation date in
     * that order, and the first failure shows a toast and returns with no request.
     */
    private void save() {
        tv_menu_right.setOnClickListener(v -> {
            String school = et_school.getText().toString().trim();
            String major = et_major.getText().toString().trim();

            if (TextUtils.isEmpty(school)) {
                CToastUtils.showShort(R.string.input_school);
                return;
            }

            if (TextUtils.isEmpty(major)) {
                CToastUtils.showShort(R.string.input_major);
                return;
            }

            // A degree is required only when adding, because in edit mode the bean already carries
            // an eduId.
            if (selectXl == null && eduExperienceBean == null) {
                CToastUtils.showShort("请选择学历");
                return;
            }
            if (TextUtils.isEmpty(inDate)) {
                CToastUtils.showShort("请选择入学时间");
                return;
            }
            if (TextUtils.isEmpty(outDate)) {
                CToastUtils.showShort("请选择毕业时间");
                return;
            }

            // On the add path selectXl is non-null, since the check above returns when both it and
            // the bean are null.
            if (eduExperienceBean == null) {
                //添加教育经历
                HttpUtils.getServices().saveEdu(school, major, selectXl.getId(), inDate, outDate)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<EduExperienceBean>() {
                            // The parameter hides the static field, so in this callback the name
                            // means the server response, which is not read. The resume is fetched
                            // again so the cached copy has the new entry before the screen closes.
                            @Override
                            public void onSuccess(EduExperienceBean eduExperienceBean) {
                                //更新简历信息
                                HttpUtils.getServices()
                                        .userJianli()
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<UserJianLiBean>() {
                                            @Override
                                            public void onSuccess(UserJianLiBean userJianLiBean) {
                                                // The screen reaches finish only from this nested
                                                // success callback, after both requests have
                                                // succeeded.
                                                DataUtils.setUserJianLiInfo(userJianLiBean);
                                                CToastUtils.showShort(R.string.success);
                                                finish();
                                            }
                                        });
                            }
                        });
            } else {
                //更新教育经历
                int eduId = eduExperienceBean.getEduId();
                // A newly picked degree replaces the stored one: with a bean eduId of 3 and a pick
                // with id 5, the request sends 5.
                if (selectXl != null) {
                    eduId = selectXl.getId();
                }
                HttpUtils.getServices()
                        .updateEdu(eduExperienceBean.getId(), school, major, eduId, inDate, outDate)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<EduExperienceBean>() {
                            @Override
                            public void onSuccess(EduExperienceBean eduExperienceBean) {
                                //更新简历信息
                                HttpUtils.getServices()
                                        .userJianli()
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<UserJianLiBean>() {
                                            @Override
                                            public void onSuccess(UserJianLiBean userJianLiBean) {
                                                DataUtils.setUserJianLiInfo(userJianLiBean);
                                                CToastUtils.showShort(R.string.success);
                                                finish();
                                            }
                                        });
                            }
                        });
            }
        });

    }

    /**
     * 删除教育经历
     */
    private void delete() {
        // The button is visible only in edit mode, so eduExperienceBean is non-null when this
        // runs.
        tv_menu_left.setOnClickListener(v -> {
            HttpUtils.getServices().deleteEdu(eduExperienceBean.getId())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            //删除成功回到上一页
                            //更新简历信息
                            HttpUtils.getServices()
                                    .userJianli()
                                    .compose(HttpUtils.schedulersTransformer())
                                    .subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean userJianLiBean) {
                                            // The cached resume is refreshed after the delete so
                                            // it no longer lists the removed entry when the screen
                                            // finishes.
                                            DataUtils.setUserJianLiInfo(userJianLiBean);
                                            CToastUtils.showShort(R.string.success);
                                            finish();
                                        }
                                    });
                        }
                    });
        });
    }
}
