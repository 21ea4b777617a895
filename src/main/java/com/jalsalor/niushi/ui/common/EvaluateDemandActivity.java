/*
 * Lets the signed-in user rate one child task of a demand and sends the rating to the server.
 * evaluate() stores the demand and child ids in static fields. loadData then picks the business or
 * user header by DataUtils.isUser, fetches the demand detail, and fills the header once the
 * matching child entry is found. Photos go through the take-photo base class: takeSuccess uploads
 * the compressed file, and callBack adds a path to imgs, which the grid shows and the submit step
 * sends. A successful submit closes UserOrderDetailActivity as well as this screen.
 */
package com.jalsalor.niushi.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.ui.cusView.CustomStartBar;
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
 * 对任务评价【给人的评价】
 */
public class EvaluateDemandActivity extends BaseTakePhotoActivity {
    /**
     * Set only by evaluate(); because they are static, they hold the ids from the most recent call
     * when loadData and the submit handler read them.
     */
    private static long demandId, childDemandId;

    public static void evaluate(long demandId, long childDemandId) {
        EvaluateDemandActivity.demandId = demandId;
        EvaluateDemandActivity.childDemandId = childDemandId;
        ActivityUtils.startActivity(EvaluateDemandActivity.class);
    }

    private ConstraintLayout cl_user_view_business, cl_business_view_user;
    private TextView tv_demand_title_user, tv_demand_price_user, tv_name, tv_industry, tv_info, tv_demand_title, tv_address,
            tv_edu, tv_demand_price, tv_company_name, tv_publish_time, tv_demand_status;
    private ImageView img_user_pic, img_gender, img_pic;
    //判断当前登录用户(true时为商家)
    private boolean isBusiness;

    //商家评价服务者的----------------------------------
    private EditText et_eva;

    private RecyclerView rv_pics;
    private PicListSmallAdapter picListAdapter;
    private final List<String> imgs = new ArrayList<>();
    private RadioGroup rg_eva;
    private CustomStartBar sb_gzzl, sb_gzxl, sb_gzrq;

    @Override
    protected void loadData() {
        setTitle("发布评价");
        //不是商家 就是服务者
        isBusiness = !DataUtils.isUser();
        cl_user_view_business = findViewById(R.id.cl_user_view_business);
        cl_business_view_user = findViewById(R.id.cl_business_view_user);
        //给人看的-------------------------
        tv_demand_title_user = findViewById(R.id.tv_demand_title_user);
        tv_demand_price_user = findViewById(R.id.tv_demand_price_user);
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_info = findViewById(R.id.tv_info);

        //给任务看的-----------------------------
        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_status = findViewById(R.id.tv_demand_status);

        img_user_pic = findViewById(R.id.img_user_pic);
        img_gender = findViewById(R.id.img_gender);
        img_pic = findViewById(R.id.img_pic);
        // Exactly one header block is visible: a business user sees cl_business_view_user, and
        // anyone else sees cl_user_view_business.
        cl_user_view_business.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
        cl_business_view_user.setVisibility(isBusiness ? View.VISIBLE : View.GONE);

        //商家评价服务者的----------------------------------
        et_eva = findViewById(R.id.et_eva);
        rv_pics = findViewById(R.id.rv_pics);
        picListAdapter = new PicListSmallAdapter(imgs);
        rv_pics.setAdapter(picListAdapter);
        rg_eva = findViewById(R.id.rg_eva);
        sb_gzzl = findViewById(R.id.sb_gzzl);
        sb_gzxl = findViewById(R.id.sb_gzxl);
        sb_gzrq = findViewById(R.id.sb_gzrq);
        //-------------------------------
        demandDetails();
        // delUploadPic sets up the four-column grid and the delete handler for the picture list
        // built just above.
        delUploadPic();
        // 上传图片
        findViewById(R.id.img_add_pic).setOnClickListener(v -> startTakePhoto());
        //提交评价
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String evaContent = et_eva.getText().toString().trim();
            // Only the trimmed text is checked; the grade, ratings and photos are sent as they
            // stand.
            if (TextUtils.isEmpty(evaContent)) {
                CToastUtils.showShort("请填写评价内容");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("demandItemId", childDemandId);
            // Maps the grade to a code: low gives 3, middle gives 2, and any other state,
            // including no button checked (-1), gives 1.
            map.put("type", rg_eva.getCheckedRadioButtonId() == R.id.rb_eva_low ? 3 : rg_eva.getCheckedRadioButtonId() == R.id.rb_eva_middle ? 2 : 1);
            map.put("content", evaContent);
            // The cast applies before the multiplication, so a fractional star count is truncated
            // first: 3.5 stars becomes 3, then 6, and 5 stars gives 10.
            map.put("qualityEva", ((int) sb_gzzl.getSelectedNumber() * 2));
            map.put("xl", ((int) sb_gzxl.getSelectedNumber() * 2));
            map.put("rq", ((int) sb_gzrq.getSelectedNumber() * 2));
            // imgurls is left out when no photo was added, instead of being sent empty.
            if (imgs.size() > 0)
                map.put("imgurls", DataUtils.parseListToStr(imgs));
            HttpUtils.getServices().eva(map).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // Closes any open UserOrderDetailActivity along with this screen, so
                            // back navigation skips it.
                            ActivityUtils.finishActivity(UserOrderDetailActivity.class);
                            EvaluateDemandActivity.this.finish();
                        }
                    });
        });
    }

    private DemandBean demandBean;
    private DemandUserBean demandUserBean;

    //    查看任务详情
    private void demandDetails() {
        HttpUtils.getServices().demandDetail(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        demandBean = demandDetailBean;
                        // Scans the child entries for the one whose item id equals childDemandId,
                        // and the first match wins; with no match demandUserBean stays null, so
                        // setDemandInfo shows nothing.
                        List<DemandUserBean> demandUserBeans = demandBean.getItemUsers();
                        if (demandUserBeans != null) {
                            for (DemandUserBean d : demandUserBeans) {
                                DemandBean childDemand = d.getItem();
                                if (childDemandId == childDemand.getId()) {
                                    demandUserBean = d;
                                    break;
                                }
                            }
                        }
                        setDemandInfo();
                    }
                });
    }

    private void setDemandInfo() {
        // Both the demand and the matching child entry are needed; otherwise the header is left
        // unfilled.
        if (demandBean == null || demandUserBean == null) return;
        DemandBean childDemand = demandUserBean.getItem();
        // The status shown is the child task's, not the parent demand's; the parent supplies the
        // title, time, company, city, education limit and picture.
        int status = childDemand.getStatus();
        setDemandTitle();
        tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
        tv_company_name.setText(demandBean.getName());
        tv_address.setText(demandBean.getCityName());
        tv_edu.setText(demandBean.getEduLimit());
        tv_demand_status.setText(DataUtils.getOrderStatus(status));
        PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));
        UserJianLiBean userJianLiBean = demandUserBean.getResumeInfo();
        // Resume fields are set only when a resume is attached; gender 1 shows the male icon and
        // any other value shows the female one.
        if (userJianLiBean != null) {
            tv_name.setText(DataUtils.getName(userJianLiBean.getNickname(), userJianLiBean.getName()));
            tv_industry.setText(userJianLiBean.getIndustryName());
            PictureUtils.loadHeaderPicture(img_user_pic, DataUtils.fullUrl(userJianLiBean.getImgurl()));
            tv_info.setText(DataUtils.getJianLiInfos(userJianLiBean));
            img_gender.setImageResource(userJianLiBean.getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
        }
        // Both price views show the child task's price, so whichever header is visible has it.
        tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
        tv_demand_price_user.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
    }


    private void setDemandTitle() {
        tv_demand_title_user.setText(demandBean.getTitle());
        tv_demand_title.setText(demandBean.getTitle());
    }

    /**
     * Cancel and failure are ignored, and imgs stays unchanged.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void callBack(String imgPathName) {
        // Each path is appended in the order callBack is invoked, and the grid shows it after the
        // refresh.
        imgs.add(imgPathName);
        refreshUploadPics();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Passes the compressed image path, not the original, to the base class's uploadFile.
        uploadFile(result.getImage().getCompressPath());
    }

    private void delUploadPic() {
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int childId = view.getId();
            if (childId == R.id.img_del) {
                // Removing by position matches imgs because the adapter was built on this same
                // list.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    private void refreshUploadPics() {
        picListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_demand;
    }
}
