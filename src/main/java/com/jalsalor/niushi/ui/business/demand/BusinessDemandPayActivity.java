/*
 * Shows a payment screen for one demand that pay() hands over through static fields, since the
 * launch carries no intent extras. loadData binds the views and the child-demand list, shows the
 * passed demand at once and again when the detail request returns, and installs the pay-button
 * handler. onResume reloads the wallet balance, which the handler compares with the demand's total
 * price. When funds are enough, PayPopup collects a password and payDemand is sent, and the screen
 * finishes on success. onDestroy uses payCount and payIndex to decide whether to release the
 * static demand.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.ChildDemandListAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.wallet.BusinessWalletBean;
import com.jalsalor.niushi.ui.business.wallet.BusinessCZWalletActivity;
import com.jalsalor.niushi.ui.common.ChildDemandDetailActivity;
import com.jalsalor.niushi.ui.dialog.PayPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessDemandPayActivity extends AppBaseActivity {

    /**
     * Written by the static pay() and read by the instance, so only one pending demand exists at a
     * time across all instances.
     */
    private static DemandBean demandBean;
    private static String title;
    /**
     * Counts every pay() call so onDestroy can tell whether a newer launch has replaced
     * demandBean. Example: launches A then B leave payCount at 2 while A holds payIndex 1, so A
     * finishing leaves B's demand in place.
     */
    private static int payCount;
    private int payIndex;
    private TextView tv_total_price, tv_yue, tv_gs, tv_sj, tv_fwf, tv_pay_price, tv_order_price, tv_company_name, tv_demand_title, tv_demand_price, tv_publish_time, tv_address, tv_edu;
    private ImageView img_pic;
    private RecyclerView rv_child_demands;

    /**
     * totalPrice comes from the shown demand and balance from the latest wallet response. Both
     * start at 0, and the pay button compares them.
     */
    private double totalPrice, balance;

    private final List<DemandUserBean> demandUserBeans = new ArrayList<>();
    private ChildDemandListAdapter childDemandListAdapter;

    /**
     * Fields must be set before the start call because loadData reads them rather than intent
     * extras.
     */
    public static void pay(String title, DemandBean demandBean) {
        BusinessDemandPayActivity.title = title;
        BusinessDemandPayActivity.demandBean = demandBean;
        payCount++;
        ActivityUtils.startActivity(BusinessDemandPayActivity.class);
    }

    public static void pay(DemandBean demandBean) {
        pay(StringUtils.getString(R.string.my_order), demandBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_demand_pay;
    }

    @Override
    protected void loadData() {
        // Snapshot of the launch counter, taken when this instance loads, so onDestroy knows
        // whether it still owns demandBean.
        payIndex = payCount;
        setTitle(title);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_yue = findViewById(R.id.tv_yue);
        rv_child_demands = findViewById(R.id.rv_child_demands);
        tv_gs = findViewById(R.id.tv_gs);
        tv_sj = findViewById(R.id.tv_sj);
        tv_fwf = findViewById(R.id.tv_fwf);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        img_pic = findViewById(R.id.img_pic);
        childDemandListAdapter = new ChildDemandListAdapter(demandUserBeans);
        // position indexes demandUserBeans, the same list object the adapter was built on, so both
        // stay in step.
        childDemandListAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChildDemandDetailActivity.start(demandUserBeans.get(position));
        });
        rv_child_demands.setAdapter(childDemandListAdapter);
        // With no demand passed, nothing is shown and the pay button does nothing.
        if (demandBean != null) {
            // Fetches the full demand by id. On success it replaces the static field, so the later
            // pay request and redraws use the fresh copy.
            HttpUtils.getServices().demandDetail(demandBean.getId()).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<DemandBean>() {
                @Override
                public void onSuccess(DemandBean demandDetailBean) {
                    demandBean = demandDetailBean;
                    setDemandInfo();
                }
            });
            // Shows the passed-in copy straight away without waiting for the request above.
            // setDemandInfo runs a second time with the detailed bean when it arrives.
            setDemandInfo();
        }

        // The handler is installed even when no demand was passed, and it checks demandBean itself
        // on each click.
        pay();
    }

    private void setDemandInfo() {
        // totalPrice, not price, is what the pay button compares with balance and shows in the
        // popup. price is only displayed.
        totalPrice = demandBean.getTotalPrice();
        double price = demandBean.getPrice();
        tv_demand_title.setText(demandBean.getTitle());
        tv_demand_price.setText(PriceUtils.getPriceWithRMB(price));
        tv_order_price.setText(PriceUtils.getPriceWithRMB(price));
        tv_sj.setText(PriceUtils.getPriceWithRMB(demandBean.getSj()));
        tv_fwf.setText(PriceUtils.getPriceWithRMB(demandBean.getFwf()));
        tv_gs.setText(PriceUtils.getPriceWithRMB(demandBean.getGs()));
        tv_total_price.setText("总金额：" + PriceUtils.getPriceWithRMB(totalPrice));
        tv_pay_price.setText("付款金额： " + PriceUtils.getPriceWithRMB(totalPrice));
        tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
        tv_edu.setText(demandBean.getEduLimit());
        tv_address.setText(demandBean.getCityName());
        tv_company_name.setText(DataUtils.getSafeString(demandBean.getName()));
        // Falls back to the logged-in user's picture when the demand has none. If neither has one,
        // imgurl stays empty and is passed on as it is.
        String imgurl = demandBean.getImgurl();
        if (TextUtils.isEmpty(imgurl)) {
            UserInfoBean user = DataUtils.getUserInfo().getUser();
            if (user != null) {
                imgurl = user.getImgurl();
            }
        }
        PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(imgurl));

        // Refills the field list in place because the adapter holds that same object. The local
        // variable below shadows the field, hence the qualified name on the addAll line.
        demandUserBeans.clear();
        List<DemandUserBean> demandUserBeans = demandBean.getItemUsers();
        if (demandUserBeans != null)
            BusinessDemandPayActivity.this.demandUserBeans.addAll(demandUserBeans);
        childDemandListAdapter.notifyDataSetChanged();
    }

    PayPopup payPopup;

    private void pay() {
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            if (demandBean == null) {
                return;
            }
            // Not enough funds opens the top-up screen instead of the popup. balance stays 0 until
            // the first wallet response arrives.
            if (balance < totalPrice) {
                CToastUtils.showShort("可用余额不足");
                ActivityUtils.startActivity(BusinessCZWalletActivity.class);
                return;
            }
            // The popup hands back the entered password, and the payment request sends it together
            // with the demand id.
            payPopup = new PayPopup(this, PriceUtils.getPrice(totalPrice), strPwd -> {
                HttpUtils.getServices().payDemand(demandBean.getId(), strPwd).compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        CToastUtils.showShort(R.string.success);
                        finish();
                    }

                    @Override
                    protected void dealSpecialCode(String code, String msg) {
                        super.dealSpecialCode(code, msg);
                        if (payPopup != null) {
                            payPopup.dismiss();
                        }
                    }
                });
            });
            payPopup.showPay();
        });
    }

    /**
     * Fetches the business wallet balance. tv_yue is checked before use because that view is only
     * bound in loadData.
     */
    private void getWallet() {
        HttpUtils.getServices().businessWallet().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<BusinessWalletBean>() {
            @Override
            public void onSuccess(BusinessWalletBean businessWalletBean) {
                balance = businessWalletBean.getBalance();
                if (tv_yue != null) {
                    tv_yue.setText("（可用余额" + PriceUtils.getPrice(balance) + "）");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the top-up screen refreshes balance before the
        // next pay attempt.
        getWallet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static demand when the screen closes (a recreated screen reads it again),
        // unless a newer pay() call has already handed over another one.
        if (isFinishing() && payIndex == payCount) {
            demandBean = null;
        }
    }
}
