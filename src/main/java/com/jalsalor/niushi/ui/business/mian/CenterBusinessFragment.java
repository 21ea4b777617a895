package com.jalsalor.niushi.ui.business.mian;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.lib.common.base.BaseFragment;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.ui.business.AqmManagerActivity;
import com.jalsalor.niushi.bean.AboutBean;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.OrderCountBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.constants.ControlConstants;
import com.jalsalor.niushi.ui.business.BusinessCollectionsActivity;
import com.jalsalor.niushi.ui.business.BusinessOrderListActivity;
import com.jalsalor.niushi.ui.business.MyGkActivity;
import com.jalsalor.niushi.ui.business.auth.BusinessAuthActivity;
import com.jalsalor.niushi.ui.business.auth.BusinessAuthFailureActivity;
import com.jalsalor.niushi.ui.business.auth.BusinessAuthSuccessActivity;
import com.jalsalor.niushi.ui.business.demand.BusinessDemandListActivity;
import com.jalsalor.niushi.ui.business.invoice.BusinessInvoiceApplyActivity;
import com.jalsalor.niushi.ui.business.wallet.BusinessWalletActivity;
import com.jalsalor.niushi.ui.common.AboutUsActivity;
import com.jalsalor.niushi.ui.common.MyQrActivity;
import com.jalsalor.niushi.ui.common.PlatformContactActivity;
import com.jalsalor.niushi.ui.common.SettingActivity;
import com.jalsalor.niushi.ui.common.SuggestionActivity;
import com.jalsalor.niushi.ui.common.UserInfoActivity;
import com.jalsalor.niushi.ui.common.aftersale.DemandAfterSaleActivity;
import com.jalsalor.niushi.ui.common.question.CommonQuestionActivity;
import com.jalsalor.niushi.ui.jifen.MyJifenActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class CenterBusinessFragment extends BaseFragment {
    private ImageView img_header;
    private TextView tv_nickname;
    private TextView tv_tag;
    private TextView tv_auth;
    private TextView tv_demand_amount;
    private TextView tv_jifen;
    private TextView tv_wallet;
    private TextView tv_order_finish_count;
    private TextView tv_order_wait_verify_count;
    private TextView tv_order_order_processing_count;
    private TextView tv_order_after_sale_count;
    private View fl_my_aqm;

    private AuthBusinessBean authBusinessBean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center_business;
    }

    @Override
    protected void loadData(View v) {
        tv_nickname = v.findViewById(R.id.tv_nickname);
        tv_tag = v.findViewById(R.id.tv_tag);
        tv_auth = v.findViewById(R.id.tv_auth);
        tv_demand_amount = v.findViewById(R.id.tv_demand_amount);
        tv_jifen = v.findViewById(R.id.tv_jifen);
        tv_wallet = v.findViewById(R.id.tv_wallet);

        img_header = v.findViewById(R.id.img_header);

        tv_order_wait_verify_count = v.findViewById(R.id.tv_order_wait_verify_count);
        tv_order_order_processing_count = v.findViewById(R.id.tv_order_order_processing_count);
        tv_order_finish_count = v.findViewById(R.id.tv_order_finish_count);
        tv_order_after_sale_count = v.findViewById(R.id.tv_order_after_sale_count);


        fl_my_aqm = v.findViewById(R.id.fl_my_aqm);
        fl_my_aqm.setVisibility(ControlConstants.SHOW_AQM ? View.VISIBLE : View.GONE);
        clickListener(v);
    }


    private void clickListener(View v) {
        img_header.setOnClickListener(v1 -> ActivityUtils.startActivity(UserInfoActivity.class));
        v.findViewById(R.id.ll_wallet).setOnClickListener(v1 -> ActivityUtils.startActivity(BusinessWalletActivity.class));

        v.findViewById(R.id.ll_jifen).setOnClickListener(v1 -> ActivityUtils.startActivity(MyJifenActivity.class));
        v.findViewById(R.id.ll_demand).setOnClickListener(v1 -> ActivityUtils.startActivity(BusinessDemandListActivity.class));

        v.findViewById(R.id.tv_order_all).setOnClickListener(v1 -> BusinessOrderListActivity.start());
        v.findViewById(R.id.cl_order_wait_verify).setOnClickListener(v1 -> BusinessOrderListActivity.start(2));
        v.findViewById(R.id.cl_order_processing).setOnClickListener(v1 -> BusinessOrderListActivity.start(3));
        v.findViewById(R.id.cl_order_finish).setOnClickListener(v1 -> BusinessOrderListActivity.start(4));
        v.findViewById(R.id.cl_order_after_sale).setOnClickListener(v1 -> ActivityUtils.startActivity(DemandAfterSaleActivity.class));

        v.findViewById(R.id.fl_invoice_apply).setOnClickListener(v1 -> BusinessInvoiceApplyActivity.apply());
        v.findViewById(R.id.fl_auth).setOnClickListener(v1 -> {
            if (authBusinessBean != null) {
                int status = authBusinessBean.getStatus();
                if (status == 0) {
                    BusinessAuthActivity.auth(null);
                } else if (status == 1) {
                    BusinessAuthActivity.auth(authBusinessBean);
                } else if (status == 2) {
                    BusinessAuthSuccessActivity.start(authBusinessBean);
                } else if (status == 3) {
                    BusinessAuthFailureActivity.start(authBusinessBean);
                }
            }
        });

        v.findViewById(R.id.fl_my_collect).setOnClickListener(v1 -> ActivityUtils.startActivity(BusinessCollectionsActivity.class));
        v.findViewById(R.id.fl_qr).setOnClickListener(v1 -> ActivityUtils.startActivity(MyQrActivity.class));
        v.findViewById(R.id.fl_suggestion).setOnClickListener(v1 -> ActivityUtils.startActivity(SuggestionActivity.class));
        v.findViewById(R.id.fl_help).setOnClickListener(v1 -> ActivityUtils.startActivity(CommonQuestionActivity.class));
        v.findViewById(R.id.fl_setting).setOnClickListener(v1 -> ActivityUtils.startActivity(SettingActivity.class));
        v.findViewById(R.id.fl_about).setOnClickListener(v1 -> HttpUtils.getServices().aboutUs().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AboutBean>() {
            @Override
            public void onSuccess(AboutBean aboutBean) {
                AboutUsActivity.start(aboutBean);
            }
        }));

        v.findViewById(R.id.fl_my_gk).setOnClickListener(v1 -> ActivityUtils.startActivity(MyGkActivity.class));
        fl_my_aqm.setOnClickListener(v1 -> ActivityUtils.startActivity(AqmManagerActivity.class));


        v.findViewById(R.id.fl_contact).setOnClickListener(v1 -> ActivityUtils.startActivity(PlatformContactActivity.class));
    }


    private void getAuthStatus() {
        HttpUtils.getServices().getBusinessAuth().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AuthBusinessBean>() {
            @Override
            public void onSuccess(AuthBusinessBean authBusiness) {
                authBusinessBean = authBusiness;
                if (authBusinessBean != null) {
                    boolean authed = authBusinessBean.getStatus() == 2;
                    boolean authing = authBusinessBean.getStatus() == 1;
                    tv_auth.setText(authed ? getString(R.string.authed) : (authing ? getString(R.string.authing) : getString(R.string.un_auth)));//0：未认证；1：认证中；2：已认证；3.认证失败
                    tv_auth.setBackgroundColor(ColorUtils.getColor(authed ? R.color.theme_orange_red_color : R.color.remind_color));
                }

            }
        });
    }

    private void getUserInfo() {
        HttpUtils.getServices().userInfo().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                DataUtils.setUserInfo(userInfoBean);
                setUserInfo();
            }
        });
    }

    private void getDemandAmount() {
        HttpUtils.getServices().businessDemandAmount().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Integer>() {
            @Override
            public void onSuccess(Integer amount) {
                tv_demand_amount.setText(String.valueOf(amount));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getAuthStatus();
        getDemandAmount();
        orderCount();
    }


    private void orderCount() {
        HttpUtils.getServices().businessOrderCount().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<OrderCountBean>() {
            @Override
            public void onSuccess(OrderCountBean orderCountBean) {
                int t2 = orderCountBean.getT2();
                tv_order_wait_verify_count.setVisibility(t2 > 0 ? View.VISIBLE : View.INVISIBLE);
                tv_order_wait_verify_count.setText(DataUtils.getMessageAmount(t2));

                int t3 = orderCountBean.getT3();
                tv_order_order_processing_count.setVisibility(t3 > 0 ? View.VISIBLE : View.INVISIBLE);
                tv_order_order_processing_count.setText(DataUtils.getMessageAmount(t3));

                int t4 = orderCountBean.getT4();
                tv_order_finish_count.setVisibility(View.INVISIBLE);
                tv_order_finish_count.setText(DataUtils.getMessageAmount(t4));

                int ts = orderCountBean.getTs();

                tv_order_after_sale_count.setVisibility(ts > 0 ? View.VISIBLE : View.INVISIBLE);
                tv_order_after_sale_count.setText(DataUtils.getMessageAmount(ts));


            }
        });
    }


    private void setUserInfo() {
        LoginBean userInfo = DataUtils.getUserInfo();
        if (userInfo == null) {
            return;
        }
        UserInfoBean u = userInfo.getUser();
        if (u == null) {
            return;
        }
        tv_nickname.setText(u.getNickname());
        tv_jifen.setText(PriceUtils.getPrice(u.getFxjf()));
        tv_wallet.setText(PriceUtils.getPrice(u.getBalance()));

        String businessTag = u.getBusinessTag();
        tv_tag.setText("企业信用等级:" + DataUtils.getSafeString(businessTag));
        tv_tag.setVisibility(TextUtils.isEmpty(businessTag) ? View.GONE : View.VISIBLE);
        PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(u.getImgurl()));

    }


}
