/*
 * Collects a complaint about one demand item and posts it to the complain service. complain stores
 * the demand and applicant beans in static fields before starting the screen, and loadData reads
 * them to fill the demand card and, for business accounts, the applicant's resume summary. Photos
 * go from takeSuccess to uploadFile, and callBack appends each returned path to imgs, which a
 * four-column grid shows with per-item delete. Submitting sends the trimmed reason, the item id
 * and any image paths. onDestroy clears the static beans once the activity is finishing.
 */
package com.jalsalor.niushi.ui.common.aftersale;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 投诉页
 */
public class ComplainActivity extends BaseTakePhotoActivity {

    /**
     * Static so complain can hand the beans to an activity started without extras. They must be
     * set before launch, because loadData reads demandUserBean without a null check.
     */
    private static DemandBean demandBean;
    private static DemandUserBean demandUserBean;
    /**
     * Item taken from demandUserBean: its id keys the complaint, and its price and progress fill
     * the card.
     */
    private DemandBean childDemand;
    private ImageView img_pic;
    private TextView tv_demand_title, tv_address, tv_edu, tv_publish_time, tv_demand_price, tv_company_name;//需求
    private ImageView img_user_pic, img_gender;
    private TextView tv_name, tv_industry;
    private TextView tv_info;
    private LinearLayout ll_user_info;
    private TextView tv_progress;
    private RecyclerView rv_pics;
    private EditText et_content;//投诉原因输入框

    /**
     * Holds the collected image paths and is the same list picListAdapter renders, so every change
     * to it is followed by refreshUploadPics.
     */
    private final List<String> imgs = new ArrayList<>();
    private PicListSmallAdapter picListAdapter;

    /**
     * True when DataUtils.isUser() is false; it decides whether the applicant block is shown and
     * filled.
     */
    private boolean isBusiness;

    /**
     * The beans are stored before the start call so they are already in place when loadData runs.
     */
    public static void complain(DemandBean demandBean, DemandUserBean demandUserBean) {
        ComplainActivity.demandBean = demandBean;
        ComplainActivity.demandUserBean = demandUserBean;
        ActivityUtils.startActivity(ComplainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void loadData() {
        setTitle("投诉");
        // Runs before any view work; a null demandUserBean or a null item fails here.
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
        tv_progress = findViewById(R.id.tv_progress);

        // Must come after rv_pics and picListAdapter are assigned, since it sets the layout
        // manager and the delete listener on them.
        delUploadPic();
        rv_pics.setAdapter(picListAdapter);
        et_content = findViewById(R.id.et_content);

        ll_user_info.setVisibility(isBusiness ? View.VISIBLE : View.GONE);

        if (demandBean != null) {
            tv_demand_title.setText(demandBean.getTitle());
            tv_address.setText(demandBean.getCityName());
            tv_edu.setText(demandBean.getEduLimit());
            tv_company_name.setText(DataUtils.getSafeString(demandBean.getName()));
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));
            // Only business accounts with a non-null resume fill the applicant views; otherwise
            // those views keep their layout defaults.
            if (isBusiness) {
                UserJianLiBean jianLiBean = demandUserBean.getResumeInfo();
                if (jianLiBean != null) {
                    PictureUtils.loadHeaderPicture(img_user_pic, DataUtils.fullUrl(jianLiBean.getImgurl()));
                    int gender = jianLiBean.getGender();//性别，1为男
                    // Any gender other than 1, for example 0 or 2, shows the female icon.
                    img_gender.setImageResource(gender == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
                    tv_name.setText(DataUtils.getName(jianLiBean.getNickname(), jianLiBean.getName()));
                    tv_industry.setText(jianLiBean.getIndustryName());
                    tv_info.setText(DataUtils.getJianLiInfos(jianLiBean));
                }
            }
            tv_demand_title.setText(demandBean.getTitle());
        }

        tv_progress.setVisibility(View.GONE);
        // The int cast drops any fractional part, so a progress of 42.7 reads 进度42%.
        tv_progress.setText("进度" + (int) childDemand.getProgress() + "%");
        tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));

        findViewById(R.id.img_add_pic).setOnClickListener(v -> startTakePhoto());

        // A reason that is empty or only whitespace shows a toast and sends nothing.
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CToastUtils.showShort(R.string.work_description);
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // The item id and reason are always sent; imgurls is added only when at least one
            // image exists, joined into one string by DataUtils.parseListToStr.
            map.put("demandItemId", childDemand.getId());
            map.put("reason", content);
            if (imgs.size() > 0) {
                map.put("imgurls", DataUtils.parseListToStr(imgs));
            }

            // Only success is handled here; any other outcome is left to BaseConsumer.
            HttpUtils.getServices().complain(map).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The message names the other party: users hear that the merchant was
                            // told, business accounts hear that the user was.
                            String str = DataUtils.isUser() ? "您的投诉已经提交给平台和商户" : "您的投诉已经提交给平台和用户";
                            // The activity closes only after the popup is confirmed.
                            new VerifyTitleContentPopup(ComplainActivity.this, "投诉提交成功", str, v -> finish()).showVerify();
                        }
                    });
        });

        // The button is hidden, but its listener still opens a conversation keyed by the resume id
        // if it is shown.
        findViewById(R.id.tv_business_contact_user).setVisibility(View.GONE);
        findViewById(R.id.tv_business_contact_user).setOnClickListener(v -> {
            UserJianLiBean jianLiBean = demandUserBean.getResumeInfo();
            if (jianLiBean != null) {
                ConversationActivity.conversation(String.valueOf(jianLiBean.getId()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when finishing means a recreated activity, for example after rotation,
        // still finds its beans.
        if (isFinishing()) {
            demandBean = null;
            demandUserBean = null;
        }
    }

    //图片列表及删除
    private void delUploadPic() {
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));

        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_del) {
                // The adapter position indexes imgs directly because the adapter shows that same
                // list.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    //刷新
    private void refreshUploadPics() {
        // Redraws the whole grid from imgs.
        picListAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String imgPath) {
        //继续增加
        imgs.add(imgPath);
        // Each uploaded path is appended, so the grid grows by one cell per photo.
        refreshUploadPics();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed image path is uploaded, not the original.
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
