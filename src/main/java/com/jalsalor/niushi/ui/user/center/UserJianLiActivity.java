/*
 * Shows the signed-in user's resume: profile fields plus four lists (industries, education, work,
 * certificates). Each list is a final field owned by the activity and drawn by its own adapter.
 * Data comes from the userJianli server call, which stores the result in the DataUtils cache and
 * then passes it to loadJianliInfo; that method clears and refills every list and notifies its
 * adapter. onResume draws whatever is cached, while loadJianLi fetches fresh data. Industry add,
 * edit and delete and the self-assessment text are changed here through server calls, each
 * followed by a new fetch. Education, work and certificate edits are handed to other screens
 * through their static methods.
 */
package com.jalsalor.niushi.ui.user.center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.jianli.EduAdapter;
import com.jalsalor.niushi.adapter.jianli.IndustryAdapter;
import com.jalsalor.niushi.adapter.jianli.SkillAdapter;
import com.jalsalor.niushi.adapter.jianli.WorkAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.jianli.CertificateBean;
import com.jalsalor.niushi.bean.jianli.EduExperienceBean;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.bean.jianli.UserIndustryBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.bean.jianli.UserJianliBasicBean;
import com.jalsalor.niushi.bean.jianli.WorkExperienceBean;
import com.jalsalor.niushi.ui.common.IndustryListActivity;
import com.jalsalor.niushi.ui.common.InputInfoActivity;
import com.jalsalor.niushi.ui.user.auth.UserAuthActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserJianLiActivity extends AppBaseActivity {
    private View bv1;
    private ImageView img_gender, img_header;
    private TextView tv_nickname, tv_age, tv_edu, tv_mobile, tv_evaluate, tv_address;

    private RecyclerView rv_industries, rv_edus, rv_works, rv_skills;

    /**
     * Filled in place and never reassigned, so the adapter built on it sees each refill after
     * notifyDataSetChanged; click positions index straight into it.
     */
    private final List<UserIndustryBean> industryBeans = new ArrayList<>();
    private IndustryAdapter industryAdapter;

    private final List<EduExperienceBean> eduExperienceBeans = new ArrayList<>();
    private EduAdapter eduAdapter;

    private final List<WorkExperienceBean> workExperienceBeans = new ArrayList<>();
    private WorkAdapter workAdapter;

    private final List<CertificateBean> certificateBeans = new ArrayList<>();
    private SkillAdapter skillAdapter;

    /**
     * Selects which request the result for REQUEST_CODE_SELECT_INDUSTRY makes: true adds a new industry, false
     * replaces updateUserIndustry. The add button sets it back to true; an item click sets it to
     * false.
     */
    private boolean addUserIndustry = true;
    /**
     * The row chosen by an item click, read in onActivityResult only when addUserIndustry is
     * false, to supply the id being replaced.
     */
    private UserIndustryBean updateUserIndustry;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_jianli));
        bv1 = findViewById(R.id.bv1);
        img_gender = findViewById(R.id.img_gender);
        img_header = findViewById(R.id.img_header);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_age = findViewById(R.id.tv_age);
        tv_edu = findViewById(R.id.tv_edu);
        tv_mobile = findViewById(R.id.tv_mobile);

        rv_industries = findViewById(R.id.rv_industries);
        rv_edus = findViewById(R.id.rv_edus);
        rv_works = findViewById(R.id.rv_works);
        rv_skills = findViewById(R.id.rv_skills);

        tv_evaluate = findViewById(R.id.tv_evaluate);
        tv_address = findViewById(R.id.tv_address);

        // Registering img_del as a child click id is what makes the child listener below fire for
        // delete taps; taps elsewhere on the row go to the item listener.
        industryAdapter = new IndustryAdapter(true, industryBeans);
        industryAdapter.addChildClickViewIds(R.id.img_del);
        industryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserIndustryBean userIndustryBean = industryBeans.get(position);
            // The row is not removed locally: after the delete succeeds the whole resume is
            // fetched again, so the list always mirrors the server. The success toast appears only
            // once that fetch has succeeded as well.
            HttpUtils.getServices().deleteUserIndustry(userIndustryBean.getId())
                    .compose(HttpUtils.schedulersTransformer()).
                    subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            HttpUtils.getServices().userJianli().compose(HttpUtils.schedulersTransformer())
                                    .subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean jianLiBean) {
                                            // Caching before rendering means updateSelfAssessment
                                            // and a later onResume work from the post-delete
                                            // state; loadJianLi then fetches again and redraws.
                                            DataUtils.setUserJianLiInfo(jianLiBean);
                                            loadJianLi();
                                            CToastUtils.showShort(R.string.success);
                                        }
                                    });
                        }
                    });
        });
        industryAdapter.setOnItemClickListener((adapter, view, position) -> {
            //修改行业
            UserIndustryBean userIndustryBean = industryBeans.get(position);
            // Stored before the picker opens, because the result arrives later in
            // onActivityResult, where this row's id is needed for the update call.
            updateUserIndustry = userIndustryBean;
            addUserIndustry = false;
            IndustryListActivity.start(this, REQUEST_CODE_SELECT_INDUSTRY);
        });
        rv_industries.setAdapter(industryAdapter);

        // The item click only hands the row to AddEduExperienceActivity; this screen is not
        // refreshed here, and onResume redraws from the cache when it comes back. The work and
        // skill lists below follow the same pattern.
        eduAdapter = new EduAdapter(eduExperienceBeans, false);
        eduAdapter.setOnItemClickListener((adapter, view, position) -> {
            EduExperienceBean eduExperienceBean = eduExperienceBeans.get(position);
            AddEduExperienceActivity.updateEdu(eduExperienceBean);
        });
        rv_edus.setAdapter(eduAdapter);

        workAdapter = new WorkAdapter(workExperienceBeans, false);
        workAdapter.setOnItemClickListener((adapter, view, position) -> {
            WorkExperienceBean workExperienceBean = workExperienceBeans.get(position);
            AddWorkExperienceActivity.updateWork(workExperienceBean);
        });
        rv_works.setAdapter(workAdapter);


        skillAdapter = new SkillAdapter(certificateBeans, false);
        skillAdapter.setOnItemClickListener((adapter, view, position) -> {
            CertificateBean certificateBean = certificateBeans.get(position);
            AddSkillActivity.updateSkill(certificateBean);
        });
        rv_skills.setAdapter(skillAdapter);

        // Editing basic info needs real-name auth. A null auth result or no record (404) sends the
        // user to auth. A realAuth of 3 also sends the user back to auth with a message. Any other
        // value that isn't authenticated only shows a message.
        findViewById(R.id.tv_modify).setOnClickListener(view -> {
            //编辑简历
            HttpUtils.getServices().getUserAuth().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AuthUserBean>() {
                @Override
                public void onSuccess(AuthUserBean authUserBean) {
                    // A null body is treated the same as a missing record: the user is asked to
                    // authenticate first.
                    if (authUserBean != null) {
                        int realAuth = authUserBean.getRealAuth();
                        if (DataUtils.isAuth(realAuth)) {
                            ActivityUtils.startActivity(JianliBasicActivity.class);
                        } else {
                            if (3 == realAuth) {
                                CToastUtils.showShort("实名认证审核失败，请重新认证");
                                ActivityUtils.startActivity(UserAuthActivity.class);
                            } else {
                                CToastUtils.showShort("实名认证审核中");
                            }
                        }
                    } else {
                        CToastUtils.showShort("请先实名认证");
                        ActivityUtils.startActivity(UserAuthActivity.class);
                    }
                }

                @Override
                public void notExist(String msg) {
                    super.notExist(msg);
                    CToastUtils.showShort("请先实名认证");
                    ActivityUtils.startActivity(UserAuthActivity.class);
                }
            });
        });
        // REQUEST_CODE_SELECT_INDUSTRY is used for both add and update. The flag set here tells
        // onActivityResult which server call to make.
        findViewById(R.id.tv_add_industry).setOnClickListener(view -> {
            addUserIndustry = true;
            IndustryListActivity.start(this, REQUEST_CODE_SELECT_INDUSTRY);
        });
        findViewById(R.id.tv_add_edu).setOnClickListener(view -> AddEduExperienceActivity.addEdu());
        findViewById(R.id.tv_add_skill).setOnClickListener(view -> AddSkillActivity.addSkill());
        findViewById(R.id.tv_add_evaluate).setOnClickListener(view -> updateSelfAssessment());
        tv_evaluate.setOnClickListener(view -> updateSelfAssessment());
        findViewById(R.id.tv_add_work).setOnClickListener(view -> AddWorkExperienceActivity.addWork());
        // Starts the first server fetch. Until it succeeds, the cache may be empty and onResume
        // then draws nothing.
        loadJianLi();
    }

    /**
     * Nothing opens until a cached resume exists, so a tap before the first load is ignored.
     * REQUEST_CODE_INPUT_INFO brings the text back in onActivityResult.
     */
    private void updateSelfAssessment() {
        UserJianLiBean userJianliInfo = DataUtils.getUserJianLiInfo();
        if (userJianliInfo != null) {
            InputInfoActivity.start(this, REQUEST_CODE_INPUT_INFO, "自我评价", "如：工作认真努力", DataUtils.getSafeString(userJianliInfo.getSelfAssessment()));
        }
    }

    /**
     * A null bean leaves every view and list as it was, so earlier data stays on screen.
     */
    private void loadJianliInfo(UserJianLiBean jianLiBean) {
        if (jianLiBean != null) {
            tv_nickname.setText(DataUtils.getName(jianLiBean.getNickname(), jianLiBean.getName()));
            PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(jianLiBean.getImgurl()));
            int gender = jianLiBean.getGender();
            // Gender 0 hides the icon, 1 shows the male icon, and any other value shows the female
            // one; for example, 2 gives ic_female.
            if (0 == gender) {
                img_gender.setVisibility(View.GONE);
            } else {
                img_gender.setVisibility(View.VISIBLE);
                img_gender.setImageResource(gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
            }

            // String.valueOf is needed because setText(int) would treat the age as a string
            // resource id and fail or show the wrong text.
            tv_age.setText(String.valueOf(jianLiBean.getAge()));
            tv_edu.setText(DataUtils.getSafeString(jianLiBean.getEdu()));
            tv_address.setText(DataUtils.getSafeString(jianLiBean.getCityName()));
            tv_mobile.setText("手机:" + DataUtils.getSafeString(jianLiBean.getMobile()));

            String selfAssessment = jianLiBean.getSelfAssessment();
            tv_evaluate.setText(selfAssessment);
            // The text and the bv1 view share one rule: both are gone when the assessment is null
            // or empty, and both are shown otherwise.
            tv_evaluate.setVisibility(TextUtils.isEmpty(selfAssessment) ? View.GONE : View.VISIBLE);
            bv1.setVisibility(TextUtils.isEmpty(selfAssessment) ? View.GONE : View.VISIBLE);
            //行业
            industryBeans.clear();
            List<UserIndustryBean> industries = jianLiBean.getIndustries();
            if (industries != null) {
                industryBeans.addAll(industries);
            }
            industryAdapter.notifyDataSetChanged();
            //教育经历
            eduExperienceBeans.clear();
            List<EduExperienceBean> edus = jianLiBean.getEdus();
            if (edus != null) {
                eduExperienceBeans.addAll(edus);
            }
            eduAdapter.notifyDataSetChanged();
            //工作经历
            workExperienceBeans.clear();
            List<WorkExperienceBean> works = jianLiBean.getWorks();
            if (works != null) {
                workExperienceBeans.addAll(works);
            }
            workAdapter.notifyDataSetChanged();
            //专业技能
            certificateBeans.clear();
            List<CertificateBean> certificates = jianLiBean.getCertificates();
            if (certificates != null) {
                certificateBeans.addAll(certificates);
            }
            skillAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws from the cache rather than the network, so returning from an edit screen shows
        // whatever that screen left cached without waiting for a fetch.
        UserJianLiBean userJianLiBean = DataUtils.getUserJianLiInfo();
        loadJianliInfo(userJianLiBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result stops here and leaves addUserIndustry and updateUserIndustry
        // unchanged.
        if(resultCode != RESULT_OK || data==null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SELECT_INDUSTRY) {
            // A null industry, meaning nothing was selected under the industry key, makes no call
            // at all.
            IndustryBean industry = data.getParcelableExtra("industry");
            if (industry != null) {
                if (addUserIndustry) {
                    //添加行业
                    HttpUtils.getServices().saveUserIndustry(industry.getId())
                            .compose(HttpUtils.schedulersTransformer()).
                            subscribe(new BaseConsumer<UserIndustryBean>() {
                                @Override
                                public void onSuccess(UserIndustryBean userIndustryBean) {
                                    // The saved row returned by the server is not used; the full
                                    // resume is fetched, cached and then loaded again through
                                    // loadJianLi.
                                    HttpUtils.getServices().userJianli().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean jianLiBean) {
                                            DataUtils.setUserJianLiInfo(jianLiBean);
                                            loadJianLi();
                                        }
                                    });
                                }
                            });
                } else {
                    // This branch depends on updateUserIndustry having been set by an item click,
                    // since only that click sets addUserIndustry to false.
                    HttpUtils.getServices().updateUserIndustry(updateUserIndustry.getId(), industry.getId())
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<UserIndustryBean>() {
                                @Override
                                public void onSuccess(UserIndustryBean userIndustryBean) {
                                    HttpUtils.getServices().userJianli().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean jianLiBean) {
                                            DataUtils.setUserJianLiInfo(jianLiBean);
                                            loadJianLi();
                                        }
                                    });
                                }
                            });
                }
            }
        } else if (requestCode == REQUEST_CODE_INPUT_INFO) {
            String content = data.getStringExtra("input_content");
            // Empty input is never sent, so this screen cannot clear an existing self-assessment.
            if (!TextUtils.isEmpty(content)) {
                Map<String, Object> map = new HashMap<>();
                map.put("selfAssessment", content);
                // Only the selfAssessment key is sent in the update map; the returned basic bean
                // is ignored and loadJianLi refreshes the view instead.
                HttpUtils.getServices().updateUserJianli(map)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<UserJianliBasicBean>() {
                            @Override
                            public void onSuccess(UserJianliBasicBean basicBean) {
                                loadJianLi();
                            }
                        });
            }
        }
    }

    /**
     * Each successful fetch passes through here: the result is cached first and then rendered.
     * Nothing here handles a failure, so on an error the screen keeps its current data.
     */
    final void loadJianLi() {
        HttpUtils.getServices().userJianli().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserJianLiBean>() {
            @Override
            public void onSuccess(UserJianLiBean jianLiBean) {
                DataUtils.setUserJianLiInfo(jianLiBean);
                loadJianliInfo(jianLiBean);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jianli_user;
    }
}
