/*
 * Collects a request to end an order early and sends it through the termination service call: a
 * written reason, a full or partial settlement amount, optional photos and one optional
 * attachment. The order and the applicant record arrive through static fields that termination()
 * sets before the screen starts, and loadData() reads them, fills the header and wires the
 * listeners. Photos and the attachment both come back through callBack, so the uploadFile flag set
 * by whichever picker was tapped last decides where a returned path goes. Submission validates the
 * form, builds a parameter map and, on success, shows a popup whose confirmation closes the
 * screen.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.ui.dialog.VerifyTitleContentPopup;
import com.jalsalor.niushi.ui.im.ConversationActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.FileSelectUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;
import com.valvoria.fileselectorlib.bean.EssFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 终止订单
 */
public class TerminationActivity extends BaseTakePhotoActivity {
    /**
     * Request code handed to FileSelectUtils.select and checked in onActivityResult to recognise
     * the selector's result.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 1000;
    /**
     * The order item read from demandUserBean; its id identifies the termination request, and its
     * price and progress fill the header.
     */
    private DemandBean childDemand;
    private TextView tv_demand_title;
    private TextView tv_address;
    private TextView tv_edu;
    private TextView tv_company_name;
    private TextView tv_publish_time;
    private TextView tv_demand_price;
    private ImageView img_pic;
    private PicListSmallAdapter picListAdapter;
    private RecyclerView rv_pics;
    /**
     * Paths of picked photos in the order they were added; the adapter is built over this list,
     * each delete removes by position, and a non-empty list is sent as imgurls.
     */
    private final List<String> imgs = new ArrayList<>();
    private ImageView img_user_pic;
    private ImageView img_gender;
    private TextView tv_name;
    private TextView tv_industry;
    private TextView tv_info;
    private LinearLayout ll_user_info;
    private LinearLayout ll_return_price;

    //true 选择附件上传 false 选择图片上传
    private boolean uploadFile;

    private EditText et_content;
    private EditText et_return_price;
    private RadioGroup rg_pay_type;
    /**
     * Set only by callBack while uploadFile is true; a later pick replaces it, so at most one
     * attachment is sent, as fj, and only when it is not empty.
     */
    private String uploadFileUrl;
    private TextView tv_upload_file;
    /**
     * Set by termination() before launch and cleared in onDestroy when finishing; loadData reads
     * it without a null check, so the screen has to be opened through termination().
     */
    private static DemandUserBean demandUserBean;
    private static DemandBean demandBean;
    /**
     * True when DataUtils.isUser() is false; it shows the applicant block and selects the success
     * message.
     */
    boolean isBusiness;
    private TextView tv_progress;

    /**
     * Both static fields are assigned before the start call because loadData reads them as soon as
     * the screen builds.
     */
    public static void termination(DemandBean demandBean, DemandUserBean bean) {
        TerminationActivity.demandBean = demandBean;
        demandUserBean = bean;
        ActivityUtils.startActivity(TerminationActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_termination;
    }

    @Override
    protected void loadData() {
        setTitle("终止订单");
        childDemand = demandUserBean.getItem();
        isBusiness = !DataUtils.isUser();

        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        img_pic = findViewById(R.id.img_pic);
        picListAdapter = new PicListSmallAdapter(imgs);
        rv_pics = findViewById(R.id.rv_pics);
        img_user_pic = findViewById(R.id.img_user_pic);
        img_gender = findViewById(R.id.img_gender);
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_info = findViewById(R.id.tv_info);
        ll_user_info = findViewById(R.id.ll_user_info);
        ll_return_price = findViewById(R.id.ll_return_price);
        rg_pay_type = findViewById(R.id.rg_pay_type);
        tv_progress = findViewById(R.id.tv_progress);

        rv_pics.setAdapter(picListAdapter);

        et_content = findViewById(R.id.et_content);
        et_return_price = findViewById(R.id.et_return_price);
        tv_upload_file = findViewById(R.id.tv_upload_file);

        // Only the business side sees the applicant block.
        ll_user_info.setVisibility(isBusiness ? View.VISIBLE : View.GONE);

        // Full settlement hides the amount row and partial settlement shows it; submit sends the full
        // order price with settlementType 1, or the amount typed with settlementType 2.
        rg_pay_type.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_all:
                    ll_return_price.setVisibility(View.GONE);
                    break;
                case R.id.rb_some:
                    ll_return_price.setVisibility(View.VISIBLE);
                    break;
            }
        });

        // The flag is set before the selector opens so that callBack, which both pickers feed,
        // stores the returned path as the attachment.
        tv_upload_file.setOnClickListener(v -> {
            uploadFile = true;
            FileSelectUtils.select(this, REQUEST_CODE_SELECT_FILE);
        });

        // Clearing the flag makes the path returned through callBack join imgs as a photo.
        findViewById(R.id.img_add_pic).setOnClickListener(v -> {
            uploadFile = false;
            startTakePhoto();
        });

        // Grid layout and delete handling are set on rv_pics before any photo can be added.
        delUploadPic();

        setDemandDetail();
        submit();

        // The contact button starts hidden; its listener opens a conversation keyed by the résumé
        // id and does nothing when the applicant has no résumé.
        View business_contact_user = findViewById(R.id.tv_business_contact_user);
        business_contact_user.setVisibility(View.GONE);
        business_contact_user.setOnClickListener(v -> {
            UserJianLiBean jianLiBean = demandUserBean.getResumeInfo();
            if (jianLiBean != null) {
                ConversationActivity.conversation(String.valueOf(jianLiBean.getId()));
            }
        });
    }

    private void setDemandDetail() {
        if (demandBean != null) {
            tv_address.setText(demandBean.getCityName());
            tv_edu.setText(demandBean.getEduLimit());
            tv_company_name.setText(DataUtils.getSafeString(demandBean.getName()));
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));

            if (isBusiness) {
                UserJianLiBean userJianLiBean = demandUserBean.getResumeInfo();
                if (userJianLiBean != null) {
                    PictureUtils.loadHeaderPicture(img_user_pic, DataUtils.fullUrl(userJianLiBean.getImgurl()));
                    // Gender code 1 shows the male icon; any other value, including 0, shows the
                    // female icon.
                    int genderRes = userJianLiBean.getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female;
                    img_gender.setImageResource(genderRes);
                    tv_name.setText(DataUtils.getName(userJianLiBean.getNickname(), userJianLiBean.getName()));

                    tv_industry.setText(userJianLiBean.getIndustryName());
                    tv_info.setText(DataUtils.getJianLiInfos(userJianLiBean));
                }
            }
            tv_demand_title.setText(demandBean.getTitle());
        }
        // The progress row stays hidden even though its text is filled; the cast truncates, so a
        // progress of 66.7 shows as 进度66%.
        tv_progress.setVisibility(View.GONE);
        tv_progress.setText("进度" + (int) childDemand.getProgress() + "%");
        // The price shown comes from childDemand, while submit takes the full settlement amount
        // and the upper bound from demandBean.
        tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
    }

    private void submit() {
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            // Checks run in order: reason present, amount present, amount numeric, amount in
            // range; each failure shows a toast and returns with the form unchanged.
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CToastUtils.showShort(R.string.work_description);
                return;
            }

            // Full settlement is the full order price, without the hidden amount field.
            boolean settleAll = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_all;
            String returnPrice = settleAll ? String.valueOf(demandBean.getPrice()) : et_return_price.getText().toString().trim();
            // For partial settlement an empty field stops here; for full settlement the price
            // string is never empty.
            if (TextUtils.isEmpty(returnPrice)) {
                CToastUtils.showShort("请输入结算金额");
                return;
            }
            // The amount must lie between 0 and the full order price, inclusive: with a price of
            // 500, both "0" and "500" pass and "500.01" fails. Input that is not a number is
            // rejected with the same message.
            double returnPriceValue;
            try {
                returnPriceValue = Double.parseDouble(returnPrice);
            } catch (NumberFormatException e) {
                CToastUtils.showShort("请输入结算金额");
                return;
            }
            if (returnPriceValue < 0 || returnPriceValue > demandBean.getPrice()) {
                CToastUtils.showShort("请输入结算金额");
                return;
            }

            Map<String, Object> params = new HashMap<>();
            // A partial amount goes to the server as the trimmed text the user typed, not as the
            // parsed number.
            params.put("demandItemId", childDemand.getId());
            params.put("reason", content);
            params.put("settlementType", settleAll ? 1 : 2);
            params.put("price", returnPrice);
            // Photos are joined into one string by DataUtils.parseListToStr, and the key is left
            // out entirely when none were added.
            if (imgs.size() > 0) {
                params.put("imgurls", DataUtils.parseListToStr(imgs));
            }
            if (!TextUtils.isEmpty(uploadFileUrl)) {
                params.put("fj", uploadFileUrl);
            }
            HttpUtils.getServices()
                    .termination(params)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The business side is told to wait for the user's confirmation and
                            // the user side to wait for the merchant's acceptance; confirming the
                            // popup finishes the screen.
                            String content = isBusiness ? "待用户确认后付款" : "待商户验收并付款";
                            new VerifyTitleContentPopup(TerminationActivity.this, "工作提交成功",
                                    content,
                                    object -> finish())
                                    .showVerify();
                        }
                    });
        });
    }

    private void delUploadPic() {
        // Four photos per row.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_del) {
                // position comes from the adapter click, so it indexes imgs directly; the full
                // refresh that follows redraws the items whose positions shifted.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    private void refreshUploadPics() {
        picListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handoff fields once the screen closes (a recreated screen keeps them),
        // so this screen does not keep old orders alive; the next launch must set them again.
        if (isFinishing()) {
            demandBean = null;
            demandUserBean = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected file is used; a cancelled pick or an empty selection leaves any
        // earlier attachment unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_FILE) {
                if (data != null) {
                    ArrayList<EssFile> filesInfoList = data.getParcelableArrayListExtra("extra_result_selection");
                    if (filesInfoList != null && filesInfoList.size() > 0) {
                        uploadFile(filesInfoList.get(0).getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void callBack(String path) {
        // Routes the path by the flag from the most recent picker tap: an attachment replaces the
        // previous one and relabels the button, while a photo is appended and the grid redrawn.
        if (uploadFile) {
            uploadFileUrl = path;
            tv_upload_file.setText(R.string.already_upload);
        } else {
            imgs.add(path);
            refreshUploadPics();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed copy's path is passed on, not the original image's.
        String filePath = result.getImage().getCompressPath();
        uploadFile(filePath);
    }

    /**
     * A failed or cancelled photo leaves imgs and the form unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
