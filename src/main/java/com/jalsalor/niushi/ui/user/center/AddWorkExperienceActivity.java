/*
 * Lets the user add a new work-experience entry to their resume, or edit or delete an existing
 * one. Callers go through addWork or updateWork, which set the static workExperienceBean before
 * starting the activity. loadData then reads that field to choose add mode (empty form, delete
 * hidden) or edit mode (fields prefilled, delete shown). Two month pickers fill inDate and outDate
 * in yyyy-MM-dd form for the server, while the views show yyyy.MM. Save checks every field, then
 * calls saveWork or updateWork, and delete calls deleteWork; each successful change refetches the
 * whole resume into DataUtils before finishing.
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
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.bean.jianli.WorkExperienceBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class AddWorkExperienceActivity extends AppBaseActivity {
    private EditText et_company_name, et_company_job, et_industry, et_gz, et_job_detail;
    private TextView et_in_date, et_out_date, tv_menu_left, tv_menu_right;
    /**
     * Server-format dates, kept apart from the yyyy.MM text shown because save sends these fields
     * and not the view text; they are null until a picker is used or edit mode loads them.
     */
    private String inDate, outDate;

    /**
     * Clears the shared bean first, so an earlier edit session can't leave this screen in edit
     * mode.
     */
    public static void addWork() {
        workExperienceBean = null;
        ActivityUtils.startActivity(AddWorkExperienceActivity.class);
    }

    /**
     * Static so the value set by the launching call reaches the new activity instance. Null means
     * add mode; non-null means edit mode and supplies the id for update and delete. Only addWork
     * resets it.
     */
    private static WorkExperienceBean workExperienceBean;

    /**
     * Set before startActivity because loadData reads the field when the activity builds its
     * views.
     */
    public static void updateWork(WorkExperienceBean bean) {
        workExperienceBean = bean;
        ActivityUtils.startActivity(AddWorkExperienceActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle(StringUtils.getString(R.string.work_experience));
        et_company_name = findViewById(R.id.et_company_name);
        et_company_job = findViewById(R.id.et_company_job);
        et_industry = findViewById(R.id.et_industry);
        et_gz = findViewById(R.id.et_gz);
        et_job_detail = findViewById(R.id.et_job_detail);
        et_in_date = findViewById(R.id.et_in_date);
        et_out_date = findViewById(R.id.et_out_date);
        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_right = findViewById(R.id.tv_menu_right);

        // Delete is hidden by default and shown only in edit mode below, so its listener fires
        // only while the bean is non-null.
        tv_menu_left.setText(StringUtils.getString(R.string.delete));
        tv_menu_left.setVisibility(View.GONE);
        tv_menu_right.setText(StringUtils.getString(R.string.save));

        et_in_date.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            // The type flags enable only the year and month wheels. The callback stores the full
            // date for the server and shows year.month, so a date in July 2019 shows as 2019.07.
            TimePickerView timePickerView = new TimePickerBuilder(this, (date, v1) -> {
                inDate = DateUtils.date2String(date, "yyyy-MM-dd");
                et_in_date.setText(DateUtils.date2String(date, "yyyy.MM"));
            }).setType(new boolean[]{true, true, false, false, false, false}).build();
            timePickerView.show();
            // immersive sticky, fullscreen, hidden navigation
            timePickerView.getDialogContainerLayout().setSystemUiVisibility(4102);
        });

        et_out_date.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            TimePickerView timePickerView = new TimePickerBuilder(this, (date, v1) -> {
                outDate = DateUtils.date2String(date, "yyyy-MM-dd");
                et_out_date.setText(DateUtils.date2String(date, "yyyy.MM"));
            }).setType(new boolean[]{true, true, false, false, false, false}).build();
            timePickerView.show();
            // Same system UI flags as the entry-date picker.
            timePickerView.getDialogContainerLayout().setSystemUiVisibility(4102);
        });

        if (workExperienceBean != null) {
            tv_menu_left.setVisibility(View.VISIBLE);
            et_company_name.setText(workExperienceBean.getName());
            et_company_job.setText(workExperienceBean.getPosition());
            et_industry.setText(workExperienceBean.getIndustry());

            // Seeds the server-format dates from the bean so save works without reopening the
            // pickers; the labels are converted, e.g. "2019-07-15" becomes "2019.07".
            inDate = workExperienceBean.getInDate();
            outDate = workExperienceBean.getOutDate();
            et_in_date.setText(
                    DateUtils.date2String(DateUtils.string2Date(inDate, "yyyy-MM-dd"), "yyyy.MM")
            );
            et_out_date.setText(
                    DateUtils.date2String(DateUtils.string2Date(outDate, "yyyy-MM-dd"), "yyyy.MM")
            );

            // Converted with String.valueOf; save later reads the trimmed text back and sends it
            // as a string.
            et_gz.setText(String.valueOf(workExperienceBean.getSalary()));
            et_job_detail.setText(workExperienceBean.getContent());
        }
        // Only attaches the button listeners; no request runs until a button is tapped.
        save();
        delete();
    }

    private void delete() {
        tv_menu_left.setOnClickListener(v -> {
            // Deletes by the edited entry's id. Only onSuccess is overridden, so the resume
            // refetch, toast and finish happen only after the delete succeeds, and the cached
            // resume in DataUtils then no longer lists the entry.
            HttpUtils.getServices().deleteWork(workExperienceBean.getId())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            HttpUtils.getServices().userJianli()
                                    .compose(HttpUtils.schedulersTransformer())
                                    .subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean userJianLiBean1) {
                                            DataUtils.setUserJianLiInfo(userJianLiBean1);
                                            CToastUtils.showShort(R.string.success);
                                            finish();
                                        }
                                    });
                        }
                    });
        });
    }

    private void save() {
        tv_menu_right.setOnClickListener(v -> {
            // Text is trimmed, so a field holding only spaces counts as empty.
            String name = et_company_name.getText().toString().trim();
            String position = et_company_job.getText().toString().trim();
            String industry = et_industry.getText().toString().trim();
            String salary = et_gz.getText().toString().trim();
            String content = et_job_detail.getText().toString().trim();

            // Checks run in form order and stop at the first missing field with a prompt toast;
            // the dates are checked through inDate and outDate, not through the labels.
            if (TextUtils.isEmpty(name)) {
                CToastUtils.showShort("请输入公司名称");
                return;
            }

            if (TextUtils.isEmpty(position)) {
                CToastUtils.showShort("请输入公司职位");
                return;
            }

            if (TextUtils.isEmpty(industry)) {
                CToastUtils.showShort("请输入所属行业");
                return;
            }

            if (TextUtils.isEmpty(inDate)) {
                CToastUtils.showShort("请选择入职时间");
                return;
            }

            if (TextUtils.isEmpty(outDate)) {
                CToastUtils.showShort("请选择离职时间");
                return;
            }

            if (TextUtils.isEmpty(salary)) {
                CToastUtils.showShort("请输入当前工资");
                return;
            }

            if (TextUtils.isEmpty(content)) {
                CToastUtils.showShort("请输入工作描述");
                return;
            }

            // Add mode posts a new entry; edit mode sends the same fields plus the existing id.
            if (workExperienceBean == null) {
                HttpUtils.getServices().saveWork(name, position, industry, inDate, outDate, salary, content)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<WorkExperienceBean>() {
                            @Override
                            public void onSuccess(WorkExperienceBean workExperienceBean) {
                                HttpUtils.getServices().userJianli()
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<UserJianLiBean>() {
                                            @Override
                                            public void onSuccess(UserJianLiBean userJianLiBean1) {
                                                DataUtils.setUserJianLiInfo(userJianLiBean1);
                                                CToastUtils.showShort(R.string.success);
                                                finish();
                                            }
                                        });
                            }
                        });
            } else {
                HttpUtils.getServices().updateWork(workExperienceBean.getId(), name, position, industry, inDate, outDate, salary, content)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<WorkExperienceBean>() {
                            @Override
                            public void onSuccess(WorkExperienceBean workExperienceBean) {
                                HttpUtils.getServices().userJianli()
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<UserJianLiBean>() {
                                            @Override
                                            public void onSuccess(UserJianLiBean userJianLiBean1) {
                                                DataUtils.setUserJianLiInfo(userJianLiBean1);
                                                CToastUtils.showShort(R.string.success);
                                                finish();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_work_experience;
    }
}
