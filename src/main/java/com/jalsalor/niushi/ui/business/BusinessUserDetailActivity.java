/*
 * Shows one user's résumé to a business account and offers actions that depend on how the screen
 * was opened. The static starters userDetail and selectUser write the user id, the mode and, for
 * selection, the child demand id into static fields and then launch the activity, so loadData
 * reads whatever the last starter wrote. loadData binds the views, attaches the four list adapters
 * to their backing lists, sets up the bottom buttons for the mode and calls getUserJianli. That
 * method's callbacks fill the header views, refill the lists and set the collect icon, which each
 * later collect tap updates again.
 */
package com.jalsalor.niushi.ui.business;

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
import com.jalsalor.niushi.bean.jianli.CertificateBean;
import com.jalsalor.niushi.bean.jianli.EduExperienceBean;
import com.jalsalor.niushi.bean.jianli.UserIndustryBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.bean.jianli.WorkExperienceBean;
import com.jalsalor.niushi.ui.business.demand.SendDemand2UserActivity;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.ui.im.ConversationActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessUserDetailActivity extends AppBaseActivity {
    /**
     * Mode in which the right button sends a demand to the user and the left button is hidden.
     */
    public static final int USER_LIST = 1;
    /**
     * Mode for an applicant of a child demand, where the buttons reject or confirm that applicant
     * after a confirmation popup.
     */
    public static final int ORDER_USER_LIST = 2;
    /**
     * Static so the value carries from the starter call into loadData; each starter overwrites it,
     * and it is USER_LIST before any starter has run.
     */
    private static int pageType = USER_LIST;
    private static int id;
    /**
     * Only selectUser sets this; userDetail leaves the earlier value in place, and it is read only
     * in ORDER_USER_LIST mode.
     */
    private static int childDemandId;

    /**
     * Must run before the activity is created, since loadData takes id and pageType from the
     * static fields set here.
     */
    public static void userDetail(int userId) {
        id = userId;
        pageType = USER_LIST;
        ActivityUtils.startActivity(BusinessUserDetailActivity.class);
    }

    /**
     * Records the applicant and the child demand it applied to; both are sent to returnEnter or
     * selectEnter once the user confirms.
     */
    public static void selectUser(int userId, int _childDemandId) {
        id = userId;
        childDemandId = _childDemandId;
        pageType = ORDER_USER_LIST;
        ActivityUtils.startActivity(BusinessUserDetailActivity.class);
    }

    private ImageView img_gender, img_header;
    ImageView img_collect;
    private TextView tv_nickname, tv_age, tv_edu, tv_mobile, tv_evaluate, tv_address;
    private RecyclerView rv_industries, rv_edus, rv_works, rv_skills;
    private TextView tv_menu_left, tv_menu_right;
    /**
     * Last résumé returned by getUserJianli, null until that request succeeds or when the response
     * body is null.
     */
    private UserJianLiBean userJianLi;

    /**
     * Each backing list is final and shared with its adapter, so a refresh clears and refills it
     * in place instead of replacing the reference.
     */
    private final List<UserIndustryBean> industryBeans = new ArrayList<>();
    private IndustryAdapter industryAdapter;

    private final List<EduExperienceBean> eduExperienceBeans = new ArrayList<>();
    private EduAdapter eduAdapter;

    private final List<WorkExperienceBean> workExperienceBeans = new ArrayList<>();
    private WorkAdapter workAdapter;

    private final List<CertificateBean> certificateBeans = new ArrayList<>();
    private SkillAdapter skillAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_user_detail;
    }

    @Override
    protected void loadData() {
        setTitle("用户信息");
        //个人信息
        img_gender = findViewById(R.id.img_gender);
        img_header = findViewById(R.id.img_header);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_age = findViewById(R.id.tv_age);
        tv_edu = findViewById(R.id.tv_edu);
        tv_mobile = findViewById(R.id.tv_mobile);
        //RecyclerView
        rv_industries = findViewById(R.id.rv_industries);
        rv_edus = findViewById(R.id.rv_edus);
        rv_works = findViewById(R.id.rv_works);
        rv_skills = findViewById(R.id.rv_skills);
        //评价
        tv_evaluate = findViewById(R.id.tv_evaluate);
        tv_address = findViewById(R.id.tv_address);

        // The adapters must exist before getUserJianli runs, because its success callback calls
        // notifyDataSetChanged on each of them.
        industryAdapter = new IndustryAdapter(false, industryBeans);
        rv_industries.setAdapter(industryAdapter);
        eduAdapter = new EduAdapter(eduExperienceBeans, true);
        rv_edus.setAdapter(eduAdapter);

        workAdapter = new WorkAdapter(workExperienceBeans, true);
        rv_works.setAdapter(workAdapter);

        skillAdapter = new SkillAdapter(certificateBeans, true);
        rv_skills.setAdapter(skillAdapter);

        //底部提交
        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_right = findViewById(R.id.tv_menu_right);

        // Any other pageType value leaves the button texts as the layout defines them.
        if (pageType == USER_LIST) {
            tv_menu_left.setText(getString(R.string.ljgt));
            tv_menu_left.setVisibility(View.GONE);
            tv_menu_right.setText("发需求给用户");
        } else if (pageType == ORDER_USER_LIST) {
            tv_menu_left.setText("拒绝");
            tv_menu_right.setText("确认选择");
        }

        // In ORDER_USER_LIST mode the reject request is sent only after the popup is confirmed,
        // and the screen closes only when that request succeeds, so a failure keeps it open.
        tv_menu_left.setOnClickListener(v -> {
            if (pageType == USER_LIST) {
                // Uses the id of the loaded résumé rather than the static id, so this branch
                // depends on getUserJianli having stored a non-null result.
                ConversationActivity.conversation(String.valueOf(userJianLi.getId()));
            } else if (pageType == ORDER_USER_LIST) {
                new VerifyCancelPopup(this, "确认退回用户申请吗？", v1 -> {
                    HttpUtils.getServices()
                            .returnEnter(childDemandId, id)
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    finish();
                                }
                            });
                }).showVerify();
            }
        });

        tv_menu_right.setOnClickListener(v -> {
            if (pageType == USER_LIST) {
                // Passes the static user id so the demand screen targets this user.
                SendDemand2UserActivity.start(id);
            } else if (pageType == ORDER_USER_LIST) {
                // Same confirm, request, then finish sequence as the reject button, but calling
                // selectEnter with the same two ids.
                new VerifyCancelPopup(this, "确认选择当前用户吗？", v2 -> {
                    HttpUtils.getServices()
                            .selectEnter(childDemandId, id)
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    finish();
                                }
                            });
                }).showVerify();
            }
        });
        //收藏
        img_collect = findViewById(R.id.img_collect);
        // Each tap sends the toggle request, and the returned state drives the icon rather than a
        // local flip: 1 shows collected, any other value shows not collected.
        img_collect.setOnClickListener(v -> {
            HttpUtils.getServices()
                    .userCollect(id)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Integer>() {
                        @Override
                        public void onSuccess(Integer inCollect) {
                            img_collect.setImageResource(inCollect == 1 ? R.drawable.ic_collect_yes : R.drawable.ic_collect_no);
                        }
                    });
        });
        getUserJianli();
    }

    /**
     * Sends two independent requests, one for the résumé and one for the collect status; their
     * callbacks touch different views, so either may finish first.
     */
    private void getUserJianli() {
        HttpUtils.getServices()
                .userJianli(id)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<UserJianLiBean>() {
                    @Override
                    public void onSuccess(UserJianLiBean userJianLiBean) {
                        userJianLi = userJianLiBean;
                        // With a null body the views and lists keep whatever they showed before.
                        if (userJianLiBean != null) {
                            tv_nickname.setText(DataUtils.getName(userJianLiBean.getNickname(), userJianLiBean.getName()));

                            PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(userJianLiBean.getImgurl()));

                            int gender = userJianLiBean.getGender();
                            // A gender of 0 hides the icon; 1 shows the male icon and every other
                            // value the female one, so a gender of 2 shows female.
                            if (gender == 0) {
                                img_gender.setVisibility(View.GONE);
                            } else {
                                img_gender.setVisibility(View.VISIBLE);
                                img_gender.setImageResource(gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
                            }

                            tv_age.setText(String.valueOf(userJianLiBean.getAge()));
                            tv_edu.setText(DataUtils.getSafeString(userJianLiBean.getEdu()));
                            tv_address.setText(DataUtils.getSafeString(userJianLiBean.getCityName()));
                            tv_mobile.setText("手机:" + DataUtils.getSafeString(userJianLiBean.getMobile()));
                            String evaluate = userJianLiBean.getSelfAssessment();
                            tv_evaluate.setText(evaluate);
                            // Hidden when the self assessment is null or empty, so no blank row is
                            // left.
                            tv_evaluate.setVisibility(TextUtils.isEmpty(evaluate) ? View.GONE : View.VISIBLE);

                            //刷新s所属行业
                            industryBeans.clear();
                            // Clearing before adding replaces the old entries, and a null list
                            // from the server leaves the section empty; the same clear, fill and
                            // notify order repeats for all four sections.
                            List<UserIndustryBean> userIndustryBeans = userJianLiBean.getIndustries();
                            if (userIndustryBeans != null) {
                                industryBeans.addAll(userIndustryBeans);
                            }
                            industryAdapter.notifyDataSetChanged();
                            //刷新教育经历
                            eduExperienceBeans.clear();
                            List<EduExperienceBean> edus = userJianLiBean.getEdus();
                            if (edus != null) {
                                eduExperienceBeans.addAll(edus);
                            }
                            eduAdapter.notifyDataSetChanged();
                            //刷新工作经历
                            workExperienceBeans.clear();
                            List<WorkExperienceBean> works = userJianLiBean.getWorks();
                            if (works != null) {
                                workExperienceBeans.addAll(works);
                            }
                            workAdapter.notifyDataSetChanged();
                            //刷新技能证书、培训
                            certificateBeans.clear();
                            List<CertificateBean> certificates = userJianLiBean.getCertificates();
                            if (certificates != null) {
                                certificateBeans.addAll(certificates);
                            }
                            skillAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Sets the initial collect icon; a later tap's userCollect response overwrites it.
        HttpUtils.getServices()
                .userIsCollect(id)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean inCollect) {
                        img_collect.setImageResource(inCollect ? R.drawable.ic_collect_yes : R.drawable.ic_collect_no);
                    }
                });
    }
}
