/*
 * Shows a child demand's submitted work (text, images, an attached file and progress records) and
 * lets the non-user role accept it with a settlement amount or reject it. complete() puts the
 * parent demand and the child id in static fields before launch. loadData binds the views and
 * calls demandDetails, which refetches the parent and picks the child demand and its user by
 * childDemandId. setDemandDetail then sets the views from the child's ys value and loads the
 * progress list. Accepting checks the amount and the pay password on the server before sending the
 * verdict, rejecting sends it after a confirmation popup, and both finish the screen on success.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandProgressAdapter;
import com.jalsalor.niushi.adapter.pic.PicH68Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandProgressBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.ui.business.wallet.BusinessCZWalletActivity;
import com.jalsalor.niushi.ui.common.PwdUpdateActivity;
import com.jalsalor.niushi.ui.dialog.PayPopup;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.ui.im.ConversationActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.DownloadUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyUserSubmitWorkActivity extends AppBaseActivity {
    /**
     * Replaced by the server copy in demandDetails and set to null in onDestroy when the screen
     * finishes.
     */
    private static DemandBean demandBean;
    /**
     * Selects which child demand inside demandBean is shown, and is also the id sent with the
     * progress request and both verify calls.
     */
    static long childDemandId;
    private final List<String> imgs = new ArrayList<>();
    private final List<DemandProgressBean> demandProgressBeans = new ArrayList<>();
    private TextView tv_demand_title, tv_address, tv_edu, tv_company_name, tv_publish_time, tv_demand_price;
    private ImageView img_pic;
    private RecyclerView rv_pics;
    private PicH68Adapter picListAdapter;
    private RecyclerView rv_processing;
    private DemandProgressAdapter demandProgressAdapter;
    private EditText et_content;
    private View tv_no_upload_pic;
    private LinearLayout ll_download_file;
    private TextView tv_download_file;
    private View ll_jiesuan;
    private EditText et_jiesuan;
    private TextView tv_refuse, tv_accept;
    private View ll_actions;

    private DemandUserBean childDemandUser;
    private DemandBean childDemand;
    /**
     * Attachment path taken from the child demand; while it is null or empty the download button
     * does nothing and is labelled as having no file.
     */
    private String workFj;

    /**
     * Both values go into static fields before launch, so this must be the entry point. demandBean
     * is cleared when the screen finishes; childDemandId keeps its last value.
     */
    public static void complete(DemandBean demandBean, long childDemandId) {
        VerifyUserSubmitWorkActivity.demandBean = demandBean;
        VerifyUserSubmitWorkActivity.childDemandId = childDemandId;
        ActivityUtils.startActivity(VerifyUserSubmitWorkActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_user_submit_work;
    }

    @Override
    protected void loadData() {
        // The user role only views the result, which is also why the action bar is hidden below.
        setTitle(DataUtils.isUser() ? "验收结果" : "验收工作");

        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        img_pic = findViewById(R.id.img_pic);

        picListAdapter = new PicH68Adapter(imgs);
        rv_pics = findViewById(R.id.rv_pics);
        rv_pics.setAdapter(picListAdapter);

        et_content = findViewById(R.id.et_content);
        rv_processing = findViewById(R.id.rv_processing);
        demandProgressAdapter = new DemandProgressAdapter(demandProgressBeans);
        rv_processing.setAdapter(demandProgressAdapter);

        tv_no_upload_pic = findViewById(R.id.tv_no_upload_pic);
        ll_download_file = findViewById(R.id.ll_download_file);
        tv_download_file = findViewById(R.id.tv_download_file);
        ll_jiesuan = findViewById(R.id.ll_jiesuan);
        et_jiesuan = findViewById(R.id.et_jiesuan);
        tv_accept = findViewById(R.id.tv_accept);
        tv_refuse = findViewById(R.id.tv_refuse);
        ll_actions = findViewById(R.id.ll_actions);

        ll_actions.setVisibility(DataUtils.isUser() ? View.GONE : View.VISIBLE);

        // demandDetails is asynchronous, so the listeners set up next exist before childDemand,
        // childDemandUser and workFj are filled; the download and chat handlers read those fields
        // only when clicked and skip the action when they are empty or null.
        demandDetails();

        clickListener();
    }

    private void demandDetails() {
        // Without a demandBean nothing is fetched, so setDemandDetail never runs and the progress
        // list stays empty.
        if (demandBean != null) {
            HttpUtils.getServices().demandDetail(demandBean.getId())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<DemandBean>() {
                        @Override
                        public void onSuccess(DemandBean demandDetailBean) {
                            // The fetched detail replaces the static copy, so the child lookups
                            // and the header below use the server's data.
                            demandBean = demandDetailBean;
                            childDemand = DataUtils.getChildDemandByDemandItemId(demandBean, childDemandId);
                            childDemandUser = DataUtils.getChildDemandUserByDemandItemId(demandBean, childDemandId);

                            setDemandDetail();
                        }
                    });
        }
    }

    /**
     * Kept as a field so the verify callback inside it can dismiss it from onNotDo.
     */
    PayPopup payPopup;

    private void clickListener() {
        tv_download_file.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(workFj)) {
                DownloadUtils.downloadNOPrefixFile(workFj);
            }
        });

        View tv_ljgt = findViewById(R.id.tv_ljgt);
        // The chat button is hidden here and nothing in this class shows it again, so its listener
        // fires only if the view becomes visible.
        tv_ljgt.setVisibility(View.GONE);
        tv_ljgt.setOnClickListener(v -> {
            if (childDemandUser != null) {
                ConversationActivity.conversation(String.valueOf(childDemandUser.getWorkUid()));
            }
        });
        // Rejection sends false with "0" as the amount, and the screen finishes only when that
        // request succeeds.
        tv_refuse.setOnClickListener(v -> new VerifyCancelPopup(this, "确认验收不通过吗？", object -> {
            HttpUtils.getServices()
                    .verifyUserSubmitWork(childDemandId, false, "0")
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object body) {
                            finish();
                        }
                    });
        }).showVerify());

        tv_accept.setOnClickListener(v -> {
            // The raw text is what gets sent as the settlement amount; the parsed number only
            // drives the checks and the price shown in the pay popup. For example, "12.50" is
            // checked as 12.5 but sent as "12.50".
            String s = et_jiesuan.getText().toString();
            if (TextUtils.isEmpty(s)) {
                CToastUtils.showShort(DataUtils.getUnInputRemind("结算金额"));
                return;
            }
            // An empty field is caught above, and text that is not a number is refused the same
            // way. Zero passes the check; negatives are refused.
            double jieSuanAmount;
            try {
                jieSuanAmount = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                CToastUtils.showShort(DataUtils.getUnInputRemind("结算金额"));
                return;
            }

            if (jieSuanAmount < 0) {
                CToastUtils.showShort(DataUtils.getUnInputRemind("结算金额"));
                return;
            }

            // When getUser() returns null, the password-set check is skipped and the pay popup
            // opens directly.
            UserInfoBean user = DataUtils.getUserInfo().getUser();
            if (user != null && TextUtils.isEmpty(user.getPayPassword())) {
                CToastUtils.showShort("未设置支付密码");
                PwdUpdateActivity.update(StringUtils.getString(DataUtils.isUser() ? R.string.modify_pay_user : R.string.pay_pwd_update), PwdUpdateActivity.UPDATE_PAY_PWD);
                return;
            }
            // Order matters here: the popup collects the password, checkPayPwd verifies it, and
            // only a true result sends the acceptance. A false result shows a toast and sends
            // nothing.
            payPopup = new PayPopup(this, PriceUtils.getPrice(jieSuanAmount), strPwd -> {
                //检验支付密码
                HttpUtils.getServices().checkPayPwd(strPwd).compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Boolean>() {
                            @Override
                            public void onSuccess(Boolean body) {
                                if (body) {
                                    HttpUtils.getServices()
                                            .verifyUserSubmitWork(childDemandId, true, s)
                                            .compose(HttpUtils.schedulersTransformer())
                                            .subscribe(new BaseConsumer<Object>() {
                                                @Override
                                                public void onSuccess(Object body) {
                                                    finish();
                                                }

                                                @Override
                                                public void onYeUnEnough(String message) {
                                                    super.onYeUnEnough(message);
                                                    ActivityUtils.startActivity(BusinessCZWalletActivity.class);
                                                }

                                                @Override
                                                public void onNotDo(String message) {
                                                    super.onNotDo(message);
                                                    payPopup.dismiss();
                                                }
                                            });
                                } else {
                                    CToastUtils.showShort("密码错误");
                                }
                            }
                        });
            });
            payPopup.showPay();
        });
    }

    /**
     * Fills the header from demandBean and the work section from childDemand. Each part is skipped
     * when its bean is null, but the progress request at the end always runs.
     */
    private void setDemandDetail() {
        if (demandBean != null) {
            tv_demand_title.setText(demandBean.getTitle());
            tv_address.setText(demandBean.getCityName());
            tv_edu.setText(demandBean.getEduLimit());
            tv_company_name.setText(DataUtils.getSafeString(demandBean.getName()));
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));
        }
        if (childDemand != null) {
            String workImgurls = childDemand.getWorkImgurls();
            workFj = childDemand.getWorkFj();

            String workContent = childDemand.getWorkContent();
            et_content.setText(TextUtils.isEmpty(workContent) ? "无" : workContent);
            // The "no pictures" hint and the picture list are shown one or the other, depending
            // only on whether workImgurls is empty.
            tv_no_upload_pic.setVisibility(TextUtils.isEmpty(workImgurls) ? View.VISIBLE : View.GONE);
            rv_pics.setVisibility(TextUtils.isEmpty(workImgurls) ? View.GONE : View.VISIBLE);
            // Appends to imgs rather than replacing it; this is safe because loadData triggers one
            // detail load per screen.
            imgs.addAll(DataUtils.parseStrToList(workImgurls));
            picListAdapter.notifyDataSetChanged();

            // ys values 1, 2 and 3 set the submitted, accepted and rejected flags below; ys 0 sets
            // none of them and later hides the accept button.
            int ys = childDemand.getYs();
            boolean user_submitted = ys == 1;
            boolean accepted = ys == 2;
            boolean rejected = ys == 3;

            // Accept can be pressed only in state 1. In states 2 and 3 the button stays visible
            // but disabled, with its text used as a status label.
            tv_accept.setEnabled(user_submitted);

            // The accepted branch below hides this row again, so in effect it shows only for the
            // non-user role with ys 1 or 3. For example, a non-user with ys 2 gets VISIBLE here
            // and then GONE below.
            if ((DataUtils.isUser() && accepted) || (!DataUtils.isUser() && ys != 0)) {
                ll_jiesuan.setVisibility(View.VISIBLE);
            } else {
                ll_jiesuan.setVisibility(View.GONE);
            }

            if (user_submitted) {
                tv_accept.setText("验收通过");
            }

            if (accepted) {
                tv_accept.setText("已验收");
                et_jiesuan.setEnabled(false);
                ll_jiesuan.setVisibility(View.GONE);
                setTitle("验收结果");
            }
            if (rejected) {
                tv_accept.setText("已拒绝验收");
            }

            // Together with the next line: ys 0 hides both buttons, ys 1 shows both, and ys 2 or 3
            // shows only the disabled accept label.
            tv_accept.setVisibility(ys != 0 ? View.VISIBLE : View.GONE);

            tv_refuse.setVisibility(user_submitted ? View.VISIBLE : View.GONE);

            tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
            tv_download_file.setText(TextUtils.isEmpty(workFj) ? "无文件" : "下载文件");
        }

        // This runs even when demandBean or childDemand is null, since it needs only
        // childDemandId. Records are appended to the list, and a null body just refreshes the
        // adapter.
        HttpUtils.getServices().demandProgress(childDemandId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandProgressBean>>() {
                    @Override
                    public void onSuccess(List<DemandProgressBean> orders) {
                        if (orders != null) {
                            demandProgressBeans.addAll(orders);
                        }
                        demandProgressAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference when the screen closes (a recreated screen keeps it), so a
        // later launch only loads details if complete() sets it again.
        if (isFinishing()) {
            demandBean = null;
        }
    }
}
