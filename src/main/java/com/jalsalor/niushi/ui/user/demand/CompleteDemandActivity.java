/*
 * Lets a user submit finished work for one child demand. complete() stores the parent and child
 * ids in static fields and starts the screen, and loadData reads them to fetch the parent demand
 * and fill the header, taking price and progress from the matching child. Camera pictures and one
 * attachment from a file picker are both passed to uploadFile, and callBack receives each
 * resulting URL; the uploadFile flag, set by whichever button was tapped last, decides where that
 * URL goes. Submitting needs a non-empty description and at least one picture, then posts them
 * with the child id, and on success a popup closes this screen and the processing list.
 */
package com.jalsalor.niushi.ui.user.demand;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.common.UserDemandProcessingActivity;
import com.jalsalor.niushi.ui.dialog.VerifyTitleContentPopup;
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

public class CompleteDemandActivity extends BaseTakePhotoActivity {

    private TextView tv_demand_title;
    private TextView tv_demand_price;
    private TextView tv_address;
    private TextView tv_edu;
    private TextView tv_company_name;
    private TextView tv_publish_time;
    private ImageView img_pic;
    /**
     * URLs of uploaded work pictures. The adapter is built on this same list, so adding or
     * removing here and then calling notifyDataSetChanged redraws the grid.
     */
    private final List<String> imgs = new ArrayList<>();
    private PicListSmallAdapter picListAdapter;
    private RecyclerView rv_pics;
    /**
     * Set by complete() before launch and read in loadData; because they are static, a later call
     * to complete() replaces them for any instance still showing.
     */
    private static long demandId;
    private static long childDemandId;
    private TextView tv_progress;
    private TextView tv_upload_file;
    private EditText et_content;
    // true while the pending upload is an attachment file rather than a picture
    private boolean uploadFile;
    /**
     * URL of the single work attachment; a later attachment upload replaces it, and it is sent as
     * workFj only when non-empty.
     */
    private String uploadFileUrl;

    /**
     * Entry point for this screen: the ids must be stored here first, because loadData reads them
     * straight away.
     */
    public static void complete(long demandSelfId,long childDemandId) {
        demandId = demandSelfId;
        CompleteDemandActivity.childDemandId = childDemandId;
        ActivityUtils.startActivity(CompleteDemandActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.submit_work));

        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_address = findViewById(R.id.tv_address);
        tv_edu = findViewById(R.id.tv_edu);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        img_pic = findViewById(R.id.img_pic);

        picListAdapter = new PicListSmallAdapter(imgs);
        rv_pics = findViewById(R.id.rv_pics);
        tv_progress = findViewById(R.id.tv_progress);
        tv_upload_file = findViewById(R.id.tv_upload_file);
        rv_pics.setAdapter(picListAdapter);
        et_content = findViewById(R.id.et_content);
        demandDetails();
        // Runs after every view is bound, because delUploadPic sets the layout manager on rv_pics
        // and the listeners read tv_upload_file and et_content.
        clickListener();
    }

    private void clickListener() {
        tv_upload_file.setOnClickListener(v -> {
            // Set before the picker opens so that callBack stores the coming URL as the
            // attachment; 1000 is the request code onActivityResult checks for.
            uploadFile = true;
            FileSelectUtils.select(this,1000);
        });
        delUploadPic();
        findViewById(R.id.img_add_pic).setOnClickListener(v -> {
            uploadFile = false;
            startTakePhoto();
        });
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String content = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                CToastUtils.showShort(R.string.work_description);
                return;
            }
            // At least one picture is required, so once past this check the request always carries
            // workImgurls.
            if (imgs.size() <= 0){
                CToastUtils.showShort("请上传工作场景证明");
                return;
            }
            Map<String,Object> params = new HashMap<>();
            params.put("demandItemId",childDemandId);
            params.put("workContent",content);

            if (imgs.size() > 0){
                // The picture URL list is flattened into a single string field by
                // DataUtils.parseListToStr.
                params.put("workImgurls",DataUtils.parseListToStr(imgs));
            }
            if (!TextUtils.isEmpty(uploadFileUrl)){
                params.put("workFj",uploadFileUrl);
            }

            HttpUtils.getServices().submitWork(params).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            new VerifyTitleContentPopup(CompleteDemandActivity.this,
                                    getString(R.string.submit_success),
                                    getString(R.string.submit_success_wait_business_pay), object -> {
                                // Also closes UserDemandProcessingActivity, so the user goes back
                                // past the processing list as well.
                                finish();
                                ActivityUtils.finishActivity(UserDemandProcessingActivity.class);
                            }).showVerify();
                        }
                    });
        });
    }

    private void delUploadPic() {
        // Shows pictures in a four-column grid; only taps on the img_del child view remove an
        // item.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_del){
                // position indexes imgs directly, because the adapter holds this same list.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    private void refreshUploadPics() {
        picListAdapter.notifyDataSetChanged();
    }

    private void demandDetails() {
        HttpUtils.getServices().demandDetail(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandBean) {
                        if (demandBean != null){
                            // Price and progress come from the child demand picked by
                            // childDemandId; title, city, education, company, time and picture
                            // come from the parent.
                            DemandBean childDemand = DataUtils.getChildDemandByDemandItemId(demandBean,childDemandId);
                            tv_demand_title.setText(demandBean.getTitle());
                            tv_address.setText(demandBean.getCityName());
                            tv_edu.setText(demandBean.getEduLimit());
                            tv_company_name.setText(DataUtils.getSafeString(demandBean.getName()));
                            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
                            tv_demand_price.setText(PriceUtils.getPriceWithRMB(childDemand.getPrice()));
                            tv_progress.setVisibility(View.GONE);
                            // The cast drops any fraction, so a progress value of 45.7 is shown as
                            // 45.
                            tv_progress.setText("进度"+((int)childDemand.getProgress())+"%");
                            PictureUtils.loadHeaderPicture(img_pic,DataUtils.fullUrl(demandBean.getImgurl()));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the file picker's request 1000 is handled; other results
        // go only to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000){
            if (data != null){
                ArrayList<EssFile> pathList = data.getParcelableArrayListExtra("extra_result_selection");
                if (pathList != null && pathList.size() > 0){
                    // Only the first selected file is uploaded.
                    uploadFile(pathList.get(0).getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void callBack(String url) {
        // Picks where the URL goes: the attachment field when the file button was last used,
        // otherwise the picture grid.
        if (uploadFile){
            this.uploadFileUrl = url;
            tv_upload_file.setText(R.string.already_upload);
        }else {
            imgs.add(url);
            refreshUploadPics();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed copy of the taken picture, not the original file.
        String path = result.getImage().getCompressPath();
        uploadFile(path);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_demand;
    }

}
