package com.jalsalor.niushi.ui.user.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lib.common.base.BaseFragment;
import com.lib.common.view.MarqueeTextView;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.UserAqmInfoEntity;
import com.jalsalor.niushi.aqm.ui.user.MyAqmActivity;
import com.jalsalor.niushi.bean.AboutBean;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.GshInfoEntity;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.OrderCountBean;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.constants.ControlConstants;
import com.jalsalor.niushi.ui.common.AboutUsActivity;
import com.jalsalor.niushi.ui.common.MyQrActivity;
import com.jalsalor.niushi.ui.common.PlatformContactActivity;
import com.jalsalor.niushi.ui.common.SettingActivity;
import com.jalsalor.niushi.ui.common.StatusInfoActivity;
import com.jalsalor.niushi.ui.common.SuggestionActivity;
import com.jalsalor.niushi.ui.common.UserInfoActivity;
import com.jalsalor.niushi.ui.common.aftersale.DemandAfterSaleActivity;
import com.jalsalor.niushi.ui.common.question.CommonQuestionActivity;
import com.jalsalor.niushi.ui.jifen.MyJifenActivity;
import com.jalsalor.niushi.ui.user.MyCustomerActivity;
import com.jalsalor.niushi.ui.user.UserCollectionsActivity;
import com.jalsalor.niushi.ui.user.UserOrderListActivity;
import com.jalsalor.niushi.ui.user.auth.UserAuthActivity;
import com.jalsalor.niushi.ui.user.auth.UserAuthFailureActivity;
import com.jalsalor.niushi.ui.user.auth.UserAuthSuccessActivity;
import com.jalsalor.niushi.ui.user.auth.UserGsZxActivity;
import com.jalsalor.niushi.ui.user.center.UserJianLiActivity;
import com.jalsalor.niushi.ui.user.center.UserWorksActivity;
import com.jalsalor.niushi.ui.user.wallet.UserWalletActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal center screen for a worker account. Every onResume refetches the profile, the order
 * counts and the auth status, so values changed on other screens show up when the user returns
 * here.
 */
public class CenterUserFragment extends BaseFragment {

    private TextView tv_auth_status;
    UserInfoBean userInfoBean;
    private TextView tv_nickname;
    private TextView tv_auth;
    private TextView tv_jifen;
    private TextView tv_wallet;
    private TextView tv_credit_level;

    private ImageView img_header;

    private TextView tv_order_wait_verify_count;
    private TextView tv_order_order_processing_count;
    private TextView tv_order_finish_count;
    private TextView tv_order_after_sale_count;
    private TextView tv_user_type;

    private TextView tv_tag;
    private LinearLayout ll_gs_remind;
    private MarqueeTextView tv_gs_remind;
    private FrameLayout fl_gs_register;
    /**
     * Set by both getUserAuth callbacks and read by the fl_auth click. It stays null until the
     * first response arrives, and a tap before then goes straight to UserAuthActivity.
     */
    AuthUserBean authUserBean;
    /**
     * Fetched at most once per fragment instance, by reloadUserInfo when realAuth is not 0. The
     * realAuth 5 branch of the fl_gs_register click reads it without a null check.
     */
    PlatformBean platformBean;
    private FrameLayout fl_my_aqm;
    private View v_line_top;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center_user;
    }

    @Override
    protected void loadData(View v) {
        fl_gs_register = v.findViewById(R.id.fl_gs_register);
        tv_nickname = v.findViewById(R.id.tv_nickname);
        tv_auth = v.findViewById(R.id.tv_auth);
        tv_credit_level = v.findViewById(R.id.tv_credit_level);
        tv_jifen = v.findViewById(R.id.tv_jifen);
        tv_wallet = v.findViewById(R.id.tv_wallet);
        img_header = v.findViewById(R.id.img_header);
        tv_order_wait_verify_count = v.findViewById(R.id.tv_order_wait_verify_count);
        tv_order_order_processing_count = v.findViewById(R.id.tv_order_order_processing_count);
        tv_order_finish_count = v.findViewById(R.id.tv_order_finish_count);
        tv_order_after_sale_count = v.findViewById(R.id.tv_order_after_sale_count);
        tv_user_type = v.findViewById(R.id.tv_user_type);
        tv_tag = v.findViewById(R.id.tv_tag);
        ll_gs_remind = v.findViewById(R.id.ll_gs_remind);
        tv_gs_remind = v.findViewById(R.id.tv_gs_remind);
        fl_my_aqm = v.findViewById(R.id.fl_my_aqm);
        v_line_top = v.findViewById(R.id.v_line_top);
        tv_auth_status = v.findViewById(R.id.tv_auth_status);

        // getActivity() can be null if the fragment is detached. In that case the marquee is never
        // initialised with a WindowManager.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            tv_gs_remind.init(activity.getWindowManager());
        }

        clickListener(v);
    }

    private void clickListener(View v) {
        img_header.setOnClickListener(view -> {
            ActivityUtils.startActivity(UserInfoActivity.class);
        });

        v.findViewById(R.id.tv_jianli).setOnClickListener(view -> {
            ActivityUtils.startActivity(UserJianLiActivity.class);
        });

        v.findViewById(R.id.ll_wallet).setOnClickListener(view -> {
            ActivityUtils.startActivity(UserWalletActivity.class);
        });

        v.findViewById(R.id.ll_jifen).setOnClickListener(view -> {
            ActivityUtils.startActivity(MyJifenActivity.class);
        });

        v.findViewById(R.id.ll_credit_level).setOnClickListener(view -> {
        });

        v.findViewById(R.id.tv_order_all).setOnClickListener(view -> {
            UserOrderListActivity.start();
        });

        v.findViewById(R.id.cl_order_wait_verify).setOnClickListener(view -> {
            UserOrderListActivity.start(1);
        });

        v.findViewById(R.id.cl_order_processing).setOnClickListener(view -> {
            UserOrderListActivity.start(2);
        });

        v.findViewById(R.id.cl_order_finish).setOnClickListener(view -> {
            UserOrderListActivity.start(3);
        });

        v.findViewById(R.id.cl_order_after_sale).setOnClickListener(view -> {
            ActivityUtils.startActivity(DemandAfterSaleActivity.class);
        });

        v.findViewById(R.id.fl_my_work).setOnClickListener(view -> {
            ActivityUtils.startActivity(UserWorksActivity.class);
        });

        fl_my_aqm.setOnClickListener(view -> {
           checkAqmDemand();
        });

        v.findViewById(R.id.fl_auth).setOnClickListener(view -> {
            // A null bean means no auth response has arrived yet, so the user is sent to start
            // authentication.
            if (null == authUserBean) {
                ActivityUtils.startActivity(UserAuthActivity.class);
                return;
            }

            int realAuth = authUserBean.getRealAuth();
            if (DataUtils.isAuth(realAuth)) {
                // 已实名 --> 实名认证成功页面
                UserAuthSuccessActivity.start(authUserBean);
            } else if (3 == realAuth) {
                // 未通过 --> 实名认证失败页面
                UserAuthFailureActivity.start(authUserBean.getMark());
            } else {
                CToastUtils.showShort("实名认证审核中");
            }
        });
        v.findViewById(R.id.fl_my_collect).setOnClickListener(view -> {
            ActivityUtils.startActivity(UserCollectionsActivity.class);
        });
        v.findViewById(R.id.fl_qr).setOnClickListener(view -> {
            ActivityUtils.startActivity(MyQrActivity.class);
        });
        v.findViewById(R.id.fl_suggestion).setOnClickListener(view -> {
            ActivityUtils.startActivity(SuggestionActivity.class);
        });
        v.findViewById(R.id.fl_help).setOnClickListener(view -> {
            ActivityUtils.startActivity(CommonQuestionActivity.class);
        });
       v.findViewById(R.id.fl_my_customer).setOnClickListener(view -> {
            ActivityUtils.startActivity(MyCustomerActivity.class);
        });
        v.findViewById(R.id.fl_setting).setOnClickListener(view -> {
            ActivityUtils.startActivity(SettingActivity.class);
        });
        v.findViewById(R.id.fl_about).setOnClickListener(view -> {
            HttpUtils.getServices().aboutUs()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<AboutBean>() {
                        @Override
                        public void onSuccess(AboutBean aboutBean) {
                            AboutUsActivity.start(aboutBean);
                        }
                    });
        });

        // Fetches the auth status again on every tap rather than trusting the cached bean, and
        // also refreshes that cache. realAuth 5 shows the application status, 7 shows
        // deregistration details, and any other value goes to authentication.
        fl_gs_register.setOnClickListener(view -> {
            // 个体工商户登记
            HttpUtils.getServices().getUserAuth()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<AuthUserBean>() {
                        @Override
                        public void onSuccess(AuthUserBean authBean) {
                            CenterUserFragment.this.authUserBean = authBean;
                            if (null != authBean) {
                                int realAuth = authBean.getRealAuth();
                                if (realAuth == 5) {
                                    // 个体工商户申请状态页
                                    if (userInfoBean == null || (!userInfoBean.isGth() && platformBean == null)) {
                                        loadUserInfo();
                                        return;
                                    }
                                    StatusInfoActivity.start("个体工商户申请", !userInfoBean.isGth() ? platformBean.getCol1(): getGshInfo());
                                } else if (realAuth == 7) {
                                    // 个体工商户注销信息
                                    UserGsZxActivity.start(getGshZxInfo());
                                } else {
                                    ActivityUtils.startActivity(UserAuthActivity.class);
                                }
                            }
                        }

                        // When the server reports no auth record, the user goes to authentication
                        // the same way as for an unknown status.
                        @Override
                        public void notExist(String msg) {
                            super.notExist(msg);
                            ActivityUtils.startActivity(UserAuthActivity.class);
                        }
                    });
        });

        v.findViewById(R.id.fl_contact).setOnClickListener(view -> {
            ActivityUtils.startActivity(PlatformContactActivity.class);
        });
    }

    /**
     * Sets the small status label from realAuth. 0, 1 and 3 show "预登记", 2 shows "去认证", 7 shows
     * "已注销", and every other value hides it. A null response leaves the previous label as it was.
     */
    private void checkAuthStatus() {

        HttpUtils.getServices().getUserAuth()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<AuthUserBean>() {
                    @Override
                    public void onSuccess(AuthUserBean authBean) {
                        CenterUserFragment.this.authUserBean = authBean;
                        if (null != authUserBean) {
                            int realAuth = authUserBean.getRealAuth();
                            if (realAuth == 0 || realAuth == 1 || realAuth == 3) {
                                tv_auth_status.setText("预登记");
                                tv_auth_status.setVisibility(View.VISIBLE);
                            } else if (realAuth == 2) {
                                tv_auth_status.setText("去认证");
                                tv_auth_status.setVisibility(View.VISIBLE);
                            } else if (realAuth == 7) {
                                tv_auth_status.setText("已注销");
                                tv_auth_status.setVisibility(View.VISIBLE);
                            } else {
                                tv_auth_status.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Saves the profile both on the fragment and in DataUtils. reloadUserInfo then reads it back
     * from DataUtils, so the order of these two calls matters.
     */
    private void loadUserInfo() {
        HttpUtils.getServices().userInfo()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {

                        CenterUserFragment.this.userInfoBean = userInfoBean;
                        DataUtils.setUserInfo(userInfoBean);
                        reloadUserInfo();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // These three requests run in parallel, and each one updates only its own views.
        loadUserInfo();

        orderCount();

        checkAuthStatus();
    }

    /**
     * Renders from the stored LoginBean, not from the userInfoBean field. It returns quietly if
     * the stored login or its user is null.
     */
    private void reloadUserInfo() {
        LoginBean userInfo = DataUtils.getUserInfo();
        if (null == userInfo) return;

        UserInfoBean user = userInfo.getUser();
        if (null == user) return;

        tv_nickname.setText(DataUtils.getSafeString(user.getNickname()));
        int realAuth = user.getRealAuth();
        boolean isAuth = DataUtils.isAuth(realAuth);
        // authed takes priority. Only realAuth 1 shows authing, and every other value that is not
        // authed shows un_auth.
        tv_auth.setText(getString(isAuth ? R.string.authed : realAuth == 1 ? R.string.authing : R.string.un_auth));
        tv_auth.setBackgroundColor(ColorUtils.getColor(isAuth ? R.color.theme_orange_red_color : R.color.remind_color));
        tv_jifen.setText(PriceUtils.getPrice(user.getFxjf()));
        tv_wallet.setText(PriceUtils.getPrice(user.getBalance()));
        tv_credit_level.setText(DataUtils.credit(user.getCredit()));
        PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(user.getImgurl()));

        tv_user_type.setText(user.getUserLevel());
        tv_tag.setVisibility(user.getRealAuth() == 5 ? View.VISIBLE : View.GONE);
        // The safety-helmet entry needs both the SHOW_AQM switch and the user's isHelment flag.
        if (ControlConstants.SHOW_AQM) {
            fl_my_aqm.setVisibility(user.isHelment() ? View.VISIBLE : View.GONE);
        } else {
            fl_my_aqm.setVisibility(View.GONE);
        }

        // 个体工商户提示
        if (realAuth != 0) {
            ll_gs_remind.setVisibility(View.VISIBLE);
            v_line_top.setVisibility(View.GONE);
            // This check guards only the request for the marquee text. The request is skipped once
            // platformBean is cached, and the text set earlier stays in place.
            if (platformBean == null) {
                HttpUtils.getServices().loginLogo()
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<PlatformBean>() {
                            @Override
                            public void onSuccess(PlatformBean platformBean) {
                                CenterUserFragment.this.platformBean = platformBean;
                                tv_gs_remind.setText(platformBean.getCol1());
                                tv_gs_remind.startScroll();
                            }
                        });
            }
        } else {
            ll_gs_remind.setVisibility(View.GONE);
            v_line_top.setVisibility(View.VISIBLE);
        }

    }

    private void orderCount() {
        HttpUtils.getServices().userOrderCount()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<OrderCountBean>() {
                    @Override
                    public void onSuccess(OrderCountBean orderCountBean) {
                        // t2 is the wait-verify count. A count of 0 uses INVISIBLE rather than
                        // GONE, so the badge still takes up its space in the layout.
                        int t2 = orderCountBean.getT2();
                        tv_order_wait_verify_count.setVisibility(t2 > 0 ? View.VISIBLE : View.INVISIBLE);
                        tv_order_wait_verify_count.setText(DataUtils.getMessageAmount(t2));

                        int t3 = orderCountBean.getT3(); // 进行中
                        tv_order_order_processing_count.setVisibility(t3 > 0 ? View.VISIBLE : View.INVISIBLE);
                        tv_order_order_processing_count.setText(DataUtils.getMessageAmount(t3));

                        int t4 = orderCountBean.getT4(); // 已完成
                        // The finished badge is always hidden, whatever t4 is, although its text
                        // is still updated.
                        tv_order_finish_count.setVisibility(View.INVISIBLE);
                        tv_order_finish_count.setText(DataUtils.getMessageAmount(t4));

                        int ts = orderCountBean.getTs(); // 售后中
                        tv_order_after_sale_count.setVisibility(ts > 0 ? View.VISIBLE : View.INVISIBLE);
                        tv_order_after_sale_count.setText(DataUtils.getMessageAmount(ts));
                    }
                });
    }

    /**
     * Used as the status text for an existing individual business. If externalInfo is missing or
     * fails to parse, the result is only the first line.
     */
    final String getGshInfo() {
        String info = "您已经是个体工商户";
        if (userInfoBean != null) {
            String externalInfo = userInfoBean.getExternalInfo();
            if (!TextUtils.isEmpty(externalInfo)) {
                try {
                    GshInfoEntity gshInfoEntity = GsonUtils.fromJson(externalInfo, GshInfoEntity.class);
                    info = "您已经是个体工商户" +
                            "\n\n姓名:" + gshInfoEntity.getName() +
                            "\n\n名称:" + gshInfoEntity.getBusinessName() +
                            "\n\n信用代码:" + gshInfoEntity.getSocialCode() +
                            "\n\n对公账号:" + gshInfoEntity.getBankCardNo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * Returns "" when there is no profile, no externalInfo, or the JSON does not parse.
     */
    final String getGshZxInfo() {
        if (userInfoBean != null) {
            String externalInfo = userInfoBean.getExternalInfo();
            if (!TextUtils.isEmpty(externalInfo)) {
                try {
                    GshInfoEntity gshInfoEntity = GsonUtils.fromJson(externalInfo, GshInfoEntity.class);
                    return "名称:" + gshInfoEntity.getBusinessName() +
                            "\n\n税号:" + gshInfoEntity.getSocialCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }



    /**
     * Asks for the first page of the user's demands with aqm=1, and treats any result as helmet
     * access. Only the first demand's child aqmuserid is used, and it is parsed as JSON into
     * UserAqmInfoEntity.
     */
    private void checkAqmDemand() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("aqm", 1);
        HttpUtils.getServices().userDemands(map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demandBeans) {
                        // A null list and an empty list both give the same "no helmet permission"
                        // toast.
                        if (demandBeans != null) {
                            if (demandBeans.size() > 0) {
                                DemandBean demandBean = demandBeans.get(0);
                                String aqmuserid = DataUtils.userGetChildDemand(demandBean).getAqmuserid();
                                UserAqmInfoEntity aqmInfoEntity;
                                try {
                                    aqmInfoEntity = GsonUtils.fromJson(aqmuserid, UserAqmInfoEntity.class);
                                    MyAqmActivity.start(aqmInfoEntity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CToastUtils.showShort("数据异常");
                                }
                            } else {
                                CToastUtils.showShort("无安全帽权限");
                            }
                        } else {
                            CToastUtils.showShort("无安全帽权限");
                        }
                    }
                });
    }
}
