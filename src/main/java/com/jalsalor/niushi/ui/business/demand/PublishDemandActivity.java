/*
 * Screen that collects a demand's fields and either publishes a new demand or updates an existing
 * one, depending on whether the static demandDetailBean is set when it opens. loadData binds the
 * views and wires pickers and sub-screens, which store their choices in fields such as industry,
 * address, education, gender, dates, description and the child list. It then starts the requests
 * for the edit detail, the business auth label and the user info. Results from sub-screens come
 * back through onActivityResult, keyed by request code. The verify button runs checkAndPublish or
 * updateDemand, which check the stored fields in order, stop at the first failure with a toast,
 * and send a PublishDemandRequest; on success they move to the next screen and finish this one.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.SelectAddressEntity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.business.PublishNameEntity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandChildBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.bean.jianli.XueLiBean;
import com.jalsalor.niushi.bean.request.PublishDemandRequest;
import com.jalsalor.niushi.ui.business.BusinessOrderListActivity;
import com.jalsalor.niushi.ui.common.IndustryListActivity;
import com.jalsalor.niushi.ui.common.InputInfoActivity;
import com.jalsalor.niushi.ui.common.PDFViewActivity;
import com.jalsalor.niushi.ui.common.PicActivity;
import com.jalsalor.niushi.ui.cusView.AddressPicker;
import com.jalsalor.niushi.ui.cusView.EduPicker;
import com.jalsalor.niushi.ui.cusView.GenderPicker;
import com.jalsalor.niushi.ui.dialog.select.SelectDataPopupView;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布需求
 */
public class PublishDemandActivity extends AppBaseActivity {
    /**
     * Request code for BusinessAddOrUpdateChildActivity; onActivityResult uses it to take back the
     * edited child list.
     */
    public static final int REQUEST_CODE_ADD_CHILD_DEMAND = 100;
    /**
     * Extra key under which onActivityResult reads the returned child list.
     */
    public static final String CHILD_DEMAND = "child_demand";
    /**
     * Static, so it outlives the instance: publish() sets it before the activity starts, and
     * onDestroy clears it once the screen finishes (a recreated screen keeps it) so a later plain
     * publish() opens in create mode. While it is non-null, the verify button edits instead of
     * creating.
     */
    private static DemandBean demandDetailBean;
    private TextView et_demand_name;
    private TextView tv_industry;
    private TextView tv_demand_description;
    /**
     * Description text kept apart from its label; both submit paths check and send this field,
     * which is filled by InputInfoActivity or by the fetched detail.
     */
    private String demandDescription;
    private TextView tv_address;
    private TextView tv_xueli;
    private TextView tv_gender;
    private TextView tv_work_start_time;
    private TextView tv_work_end_time;
    private EditText et_other;
    private EditText et_demand_price;
    private TextView tv_zhipai_rs;
    /**
     * Null until the address picker returns a choice; checkAndPublish requires it, while
     * updateDemand sends its code only when it is set.
     */
    private SelectAddressEntity addressEntity;
    private RadioGroup rg_time;
    /**
     * Stored as yyyy-MM-dd for the request. It is null while the long-term option is checked, and
     * that is the only case in which validation lets it stay null.
     */
    private String endWorkTime;
    private String startWorkTime;
    /**
     * 0 means no gender was chosen, and both submit paths then leave gender off the request; other
     * values come from DataUtils.toNumGender or from the fetched detail.
     */
    private int gender = 0;
    /**
     * Child entries sent as items; onActivityResult and modifyDemand replace its contents in
     * place, and the reference is never swapped.
     */
    private final ArrayList<DemandChildBean> demandChildBeans = new ArrayList<>();
    private CheckBox cb_register_protocol;
    private TextView tv_bs;

    /**
     * Sets the static field before starting the screen so that loadData can see it; passing null
     * opens the create form.
     */
    public static void publish(DemandBean demandDetailBean) {
        PublishDemandActivity.demandDetailBean = demandDetailBean;
        ActivityUtils.startActivity(PublishDemandActivity.class);
    }

    public static void publish() {
        publish(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_demand;
    }

    @Override
    protected void loadData() {
        setTitle("发布需求");

        cb_register_protocol = findViewById(R.id.cb_register_protocol);

        et_demand_name = findViewById(R.id.et_demand_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_demand_description = findViewById(R.id.tv_demand_description);

        tv_address = findViewById(R.id.tv_address);
        tv_xueli = findViewById(R.id.tv_xueli);
        tv_gender = findViewById(R.id.tv_gender);

        tv_work_start_time = findViewById(R.id.tv_work_start_time);
        tv_work_end_time = findViewById(R.id.tv_work_end_time);
        et_other = findViewById(R.id.et_other);

        et_demand_price = findViewById(R.id.et_demand_price);
        tv_zhipai_rs = findViewById(R.id.tv_zhipai_rs);
        tv_bs = findViewById(R.id.tv_bs);

        rg_time = findViewById(R.id.rg_time);

        // The picked date is kept in two formats: yyyy-MM-dd in startWorkTime for the request, and
        // yyyy.MM.dd on the label. The system UI flags are applied to the picker's container once
        // it is shown, so the dialog stays full-screen.
        tv_work_start_time.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(PublishDemandActivity.this);
            TimePickerView pvTime = new TimePickerBuilder(PublishDemandActivity.this, (date, v1) -> {
                startWorkTime = DateUtils.date2String(date, "yyyy-MM-dd");
                tv_work_start_time.setText(DateUtils.date2String(date, "yyyy.MM.dd"));
            }).build();
            pvTime.show();
            pvTime.getDialogContainerLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        });
        tv_work_end_time.setOnClickListener(v -> {
            // While the long-term option is checked, taps on the end date do nothing, so
            // endWorkTime stays null as the radio listener left it.
            if (dateCq) return;
            KeyboardUtils.hideSoftInput(PublishDemandActivity.this);
            TimePickerView pvTime = new TimePickerBuilder(PublishDemandActivity.this, (date, v1) -> {
                endWorkTime = DateUtils.date2String(date, "yyyy-MM-dd");
                tv_work_end_time.setText(DateUtils.date2String(date, "yyyy.MM.dd"));
            }).build();
            pvTime.show();
            pvTime.getDialogContainerLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        });

        findViewById(R.id.ll_industry).setOnClickListener(v -> {
            // The chosen industry comes back in onActivityResult under the industry extra.
            IndustryListActivity.start(PublishDemandActivity.this, REQUEST_CODE_SELECT_INDUSTRY);
        });
        findViewById(R.id.ll_demand_description).setOnClickListener(v -> {
            // The current label text is passed in as the starting content; the edited text comes
            // back in onActivityResult as input_content.
            InputInfoActivity.start(PublishDemandActivity.this, REQUEST_CODE_INPUT_INFO, StringUtils.getString(R.string.demand_description), DataUtils.getUnInputRemind(R.string.demand_description), tv_demand_description.getText().toString());
        });
        findViewById(R.id.ll_address).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(PublishDemandActivity.this);
            // Only this callback sets addressEntity, so the field stays null if the picker closes
            // without a choice.
            new AddressPicker(this, true, addressEntity1 -> {
                PublishDemandActivity.this.addressEntity = addressEntity1;
                tv_address.setText(addressEntity1.getName());
            });
        });
        findViewById(R.id.ll_xueli).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(PublishDemandActivity.this);
            new EduPicker(this, xueLiBean -> {
                PublishDemandActivity.this.xueLiBean = xueLiBean;
                tv_xueli.setText(xueLiBean.getName());
            }).showPicker();
        });
        findViewById(R.id.ll_gender).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(PublishDemandActivity.this);
            new GenderPicker(this, true, gender -> {
                tv_gender.setText(gender);
                PublishDemandActivity.this.gender = DataUtils.toNumGender(gender);
            }).showGender();
        });
        // The static bean decides the mode: when it is null the form is created through
        // checkAndPublish, otherwise updateDemand sends to that demand's id.
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            if (demandDetailBean == null) {
                checkAndPublish();
            } else {
                updateDemand();
            }
        });

        // Long-term sets dateCq, clears endWorkTime and shows a label in place of a date.
        // Short-term only clears the label, so after switching back endWorkTime is still null and
        // a new end date must be picked before submitting.
        rg_time.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_cq:  //长期
                    dateCq = true;
                    endWorkTime = null;
                    tv_work_end_time.setText("长期");
                    break;
                case R.id.rb_dq: //短期
                    dateCq = false;
                    tv_work_end_time.setText("");
                    break;
                default:
                    break;
            }
        });

        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> {
            // If the user info has not arrived yet, the tap only starts another fetch, so the user
            // has to tap again once it answers.
            if (userInfoBean == null) {
                getUserInfo();
                return;
            }
            String fileUrl = userInfoBean.getFileUrl();
            if (TextUtils.isEmpty(fileUrl)) {
                CToastUtils.showShort("未上传服务协议");
                return;
            }

            //服务协议
            if (fileUrl.contains("pdf") || fileUrl.contains("PDF")) {
                //查看pdf
                PDFViewActivity.start(DataUtils.fullUrl(fileUrl));
            } else {
                // Any URL that contains neither pdf nor PDF is opened as an image; only the PDF
                // branch expands the URL through DataUtils.fullUrl.
                PicActivity.detail(fileUrl);
            }
        });

        findViewById(R.id.tv_zhipai_rs).setOnClickListener(v -> {
            // The current child list is handed over for editing, and the whole returned list
            // replaces it in onActivityResult.
            BusinessAddOrUpdateChildActivity.start(this, REQUEST_CODE_ADD_CHILD_DEMAND, demandChildBeans);
        });

        findViewById(R.id.ll_demand_name).setOnClickListener(v -> {
            // The names are fetched again on every tap.
            getDemandNames();
        });

        // Each of these calls starts a request whose answer fills its own fields, so the form can
        // be used before any of them answers.
        modifyDemand();
        checkBusinessAuthStatus();

        getUserInfo();
    }

    private void checkBusinessAuthStatus() {
        HttpUtils.getServices().getBusinessAuth().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AuthBusinessBean>() {
            @Override
            public void onSuccess(AuthBusinessBean authBusinessBean) {
                // The label only reports the auth setting; nothing in this class reads it back
                // into a request.
                tv_bs.setText(authBusinessBean.isBs()?"服务费打包" : "服务费不打包");
            }
        });
    }

    //更新需求
    private void updateDemand() {
        // Edit-mode checks run in this order: name, price, description, start date, end date
        // unless long-term, and the protocol box. Industry, address and education are not required
        // here, because modifyDemand fills only their labels and leaves those objects null unless
        // the user picks them again.
        String name = et_demand_name.getText().toString().trim();
        String other = et_other.getText().toString().trim();
        String spend = et_demand_price.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.demand_name));
            return;
        }
        if (TextUtils.isEmpty(spend)) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.spend));
            return;
        }
        // Input that is not a number, such as ".", gets the same reminder as an empty one.
        float price;
        try {
            price = Float.parseFloat(spend);
        } catch (NumberFormatException e) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.spend));
            return;
        }
        // For example, 0.00 parses to 0 and is rejected, while 12.5 passes; setPrice receives the
        // trimmed text, not the parsed float.
        if (price <= 0) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.spend));
            return;
        }
        if (TextUtils.isEmpty(demandDescription)) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.demand_description));
            return;
        }

        if (TextUtils.isEmpty(startWorkTime)) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.start_time));
            return;
        }

        // When long-term is chosen, endWorkTime is null and is sent as null.
        if (!dateCq && TextUtils.isEmpty(endWorkTime)) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.end_time));
            return;
        }
        if (!cb_register_protocol.isChecked()) {
            CToastUtils.showShort(DataUtils.getUnCheckedRemind(R.string.service_protocol));
            return;
        }

        PublishDemandRequest request = new PublishDemandRequest();
        request.setTitle(name);
        request.setPrice(spend);
        // Optional fields are set only when something was chosen, so a picker left untouched in
        // edit mode leaves its field off the request.
        if (industry != null) {
            request.setIndustryId(industry.getId());
        }
        request.setContent(demandDescription);
        if (addressEntity != null) {
            request.setCityCode(DataUtils.getSafeString(addressEntity.getCode()));
        }
        // An education entry whose id is -1 is left off, the same as when none is chosen.
        if (xueLiBean != null && xueLiBean.getId() != -1) {
            request.setEduId(xueLiBean.getId());
        }
        if (gender != 0) {
            request.setGender(gender);
        }
        request.setBeginDate(startWorkTime);
        request.setEndDate(endWorkTime);
        // zp is true when at least one child entry is assigned: two entries give true, and an
        // empty list gives false.
        request.setZp(demandChildBeans.size() > 0);
        if (!TextUtils.isEmpty(other)) {
            request.setRemark(other);
        }
        request.setItems(demandChildBeans);

        // The id comes from the static bean, which modifyDemand has replaced with the fetched
        // detail if that request has already answered.
        HttpUtils.getServices().businessDemandUpdate(demandDetailBean.getId(), request)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<DemandBean>() {
            @Override
            public void onSuccess(DemandBean bean) {
                // A null bean goes to the order list, the same as any nonzero status.
                if (bean != null && bean.getStatus() == 0) {
                    //数据没有支付过，就去支付
                    BusinessDemandPayActivity.pay(bean);
                } else {
                    //跳转到订单列表，支付过之后跳转
                    BusinessOrderListActivity.start();
                }
                // ActivityUtils.finishActivity closes any open BusinessDemandDetailActivity too,
                // so going back from the next screen lands on neither the edited form nor the old
                // detail.
                PublishDemandActivity.this.finish();
                ActivityUtils.finishActivity(BusinessDemandDetailActivity.class);
            }
        });
    }

    /**
     * Create-mode checks. Unlike updateDemand, this path also requires industry, address and
     * education, checked after price and description, so the request below can use them without
     * null checks.
     */
    private void checkAndPublish() {
        String name = et_demand_name.getText().toString().trim();
        String other = et_other.getText().toString().trim();
        String spend = et_demand_price.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.demand_name));
            return;
        }
        if (TextUtils.isEmpty(spend)) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.spend));
            return;
        }
        // This is the same price check as in updateDemand, non-numeric text included.
        float price;
        try {
            price = Float.parseFloat(spend);
        } catch (NumberFormatException e) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.spend));
            return;
        }
        if (price <= 0) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.spend));
            return;
        }
        if (industry == null) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.industry));
            return;
        }
        if (TextUtils.isEmpty(demandDescription)) {
            CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.demand_description));
            return;
        }
        if (addressEntity == null) {
            CToastUtils.showShort("请选择地区");
            return;
        }
        if (xueLiBean == null) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.xueli));
            return;
        }
        if (TextUtils.isEmpty(startWorkTime)) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.start_time));
            return;
        }

        if (!dateCq && TextUtils.isEmpty(endWorkTime)) {
            CToastUtils.showShort(DataUtils.getUnChoiceRemind(R.string.end_time));
            return;
        }
        if (!cb_register_protocol.isChecked()) {
            CToastUtils.showShort(DataUtils.getUnCheckedRemind(R.string.service_protocol));
            return;
        }

        PublishDemandRequest request = new PublishDemandRequest();
        request.setTitle(name);
        request.setPrice(spend);
        request.setIndustryId(industry.getId());
        request.setContent(demandDescription);
        request.setCityCode(DataUtils.getSafeString(addressEntity.getCode()));
        request.setEduId(xueLiBean.getId());
        if (gender != 0) {
            request.setGender(gender);
        }
        request.setBeginDate(startWorkTime);
        request.setEndDate(endWorkTime);
        request.setItems(demandChildBeans);

        request.setZp(demandChildBeans.size() > 0);

        if (!TextUtils.isEmpty(other)) {
            request.setRemark(other);
        }
        // The returned bean is not read; on success the screen goes straight to the order list and
        // closes.
        HttpUtils.getServices().publishDemand(request)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<DemandBean>() {
            @Override
            public void onSuccess(DemandBean bean) {
                //跳转到订单列表
                BusinessOrderListActivity.start();
                PublishDemandActivity.this.finish();
            }
        });
    }

    /**
     * Runs only in edit mode. The fetched detail replaces the static bean and fills the labels and
     * text fields, but industry, addressEntity and xueLiBean stay null.
     */
    private void modifyDemand() {
        if (demandDetailBean != null) {
            HttpUtils.getServices().demandDetail(demandDetailBean.getId()).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<DemandBean>() {
                        @Override
                        public void onSuccess(DemandBean detailBean) {
                            PublishDemandActivity.demandDetailBean = detailBean;
                            et_demand_name.setText(detailBean.getTitle());
                            tv_industry.setText(detailBean.getIndustyName());
                            demandDescription = detailBean.getContent();
                            tv_demand_description.setText(demandDescription);
                            tv_address.setText(detailBean.getAddress());
                            tv_xueli.setText(detailBean.getEduLimit());
                            gender = detailBean.getGender();
                            tv_gender.setText(DataUtils.toStrGender(gender, true));

                            et_demand_price.setText(PriceUtils.getPrice(detailBean.getPrice()));

                            startWorkTime = detailBean.getBeginDate();
                            endWorkTime = detailBean.getEndDate();
                            // Dates arrive as yyyy-MM-dd and are reformatted to yyyy.MM.dd for
                            // display, while the raw strings are kept for the request.
                            tv_work_start_time.setText(DateUtils.date2String(DateUtils.string2Date(startWorkTime, "yyyy-MM-dd"), "yyyy.MM.dd"));
                            tv_work_end_time.setText(DateUtils.date2String(DateUtils.string2Date(endWorkTime, "yyyy-MM-dd"), "yyyy.MM.dd"));

                            et_other.setText(detailBean.getRemark());

                            // The child list is rebuilt from itemUsers, each entry carrying only
                            // the assigned mobile; when itemUsers is null the list is left empty.
                            demandChildBeans.clear();
                            List<DemandUserBean> itemUsers = detailBean.getItemUsers();
                            if (itemUsers != null) {
                                for (DemandUserBean demandUserBean : itemUsers) {
                                    DemandBean item = demandUserBean.getItem();
                                    DemandChildBean demandChildBean = new DemandChildBean();
                                    demandChildBean.setMobile(item.getZpmobile());
                                    demandChildBeans.add(demandChildBean);
                                }
                            }
                        }
                    });
        }
    }

    private IndustryBean industry;
    private boolean dateCq = false;
    private XueLiBean xueLiBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen or a missing intent leaves every field as it was.
        if (resultCode == RESULT_OK && data != null) {
            // The request codes match the ones passed to IndustryListActivity.start and
            // InputInfoActivity.start in loadData.
            if (requestCode == REQUEST_CODE_SELECT_INDUSTRY) {
                industry = data.getParcelableExtra("industry");
                if (industry != null) {
                    tv_industry.setText(industry.getName());
                }
            } else if (requestCode == REQUEST_CODE_INPUT_INFO) {
                demandDescription = data.getStringExtra("input_content");
                tv_demand_description.setText(demandDescription);
            } else if (requestCode == REQUEST_CODE_ADD_CHILD_DEMAND) {
                // The returned list replaces the current one, and a null extra empties it. The
                // label then shows the new count, so three returned entries give a label with 3.
                ArrayList<DemandChildBean> demandChildBeans = data.getParcelableArrayListExtra(CHILD_DEMAND);
                this.demandChildBeans.clear();
                if (demandChildBeans != null) {
                    this.demandChildBeans.addAll(demandChildBeans);
                }
                tv_zhipai_rs.setText("(已指派" + this.demandChildBeans.size() + "人)添加");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            demandDetailBean = null;
        }
    }

    /**
     * Null until getUserInfo answers; the protocol link cannot open before then.
     */
    private UserInfoBean userInfoBean;

    private void getUserInfo() {
        HttpUtils.getServices().userInfo().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The answer is also stored through DataUtils.setUserInfo before it is
                        // kept in this screen.
                        DataUtils.setUserInfo(userInfoBean);
                        PublishDemandActivity.this.userInfoBean = userInfoBean;
                    }
                });
    }

    /**
     * Kept in the same order as the names shown in the popup, so the selected index maps straight
     * back to an entry.
     */
    private final List<PublishNameEntity> publishNameEntities = new ArrayList<>();
    /**
     * The last popup shown; the selection callback dismisses it.
     */
    private BasePopupView popupView;

    //获取 发布名称
    private void getDemandNames() {
        HttpUtils.getServices().businessPublishNames().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<PublishNameEntity>>() {
                    @Override
                    public void onSuccess(List<PublishNameEntity> demandNameBeans) {
                        publishNameEntities.clear();
                        if (demandNameBeans != null) {
                            publishNameEntities.addAll(demandNameBeans);
                        }
                        // A null or empty answer shows no popup, so the tap has no visible effect.
                        if (publishNameEntities.size() > 0) {
                            List<String> names = new ArrayList<>();
                            for (PublishNameEntity entity : publishNameEntities) {
                                names.add(entity.getName());
                            }
                            SelectDataPopupView selectPopupView = new SelectDataPopupView(PublishDemandActivity.this, names, data -> {
                                if (popupView != null) {
                                    popupView.dismiss();
                                }
                                // For example, picking the third row gives data 2, and the name at
                                // index 2 of publishNameEntities fills the name field.
                                et_demand_name.setText(publishNameEntities.get(data).getName());
                            });
                            popupView = new XPopup.Builder(PublishDemandActivity.this)
                                    .enableDrag(false)
                                    .autoDismiss(true)
                                    .popupPosition(PopupPosition.Bottom)
                                    .asCustom(selectPopupView).show();
                        }
                    }
                });
    }
}
