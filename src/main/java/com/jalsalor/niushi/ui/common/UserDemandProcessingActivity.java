/*
 * Shows and edits work progress for one demand item. processing() stores the item and demand ids
 * in static fields before launch. loadData picks the visible sections by role (business when the
 * account is not a user), wires the photo grid, the progress field and the menu buttons, then
 * loads the demand and the item's progress list. The user side submits text, a percentage and the
 * collected image paths. The business side gets a completion button that opens one of two screens
 * depending on the item's status and ys value. Photos go through takeSuccess to uploadFile, and
 * callBack adds the path it receives to the grid.
 */
package com.jalsalor.niushi.ui.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandProgressAdapter;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandProgressBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.ui.business.demand.VerifyUserSubmitWorkActivity;
import com.jalsalor.niushi.ui.im.ConversationActivity;
import com.jalsalor.niushi.ui.user.demand.CompleteDemandActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 接单方 需求处理 工作进度反馈等。
 */
@Deprecated
public class UserDemandProcessingActivity extends BaseTakePhotoActivity {
    /**
     * Static, set by processing() before the activity starts and read by every request here.
     */
    private static long demandId,childDemandId;
    private boolean isBusiness;
    private DemandBean demandDemand;
    private DemandUserBean childDemandUser;
    /**
     * Recomputed on each completion click by checkSubmitCompleteWork, so its earlier value is
     * never used.
     */
    private boolean submitCompleteWork;

    /**
     * Call this instead of a plain startActivity, or stale ids from an earlier call are used.
     */
    public static void processing(long _childDemandId,long _demandId) {
        childDemandId = _childDemandId;
        demandId = _demandId;
        ActivityUtils.startActivity(UserDemandProcessingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_processing;
    }

    /**
     * Shared with PicListSmallAdapter and sent as imgurls, so removals and additions must notify
     * the adapter.
     */
    private final List<String> imgs = new ArrayList<>();
    private final List<DemandProgressBean> demandProgressBeans = new ArrayList<>();
    private PicListSmallAdapter picListAdapter;
    private RecyclerView rv_pics,rv_processing;
    private TextView tv_menu_left,tv_menu_right;
    private EditText et_progress,et_submit;
    private ConstraintLayout cl_user_submit,cl_ljgt,ll_menus;
    private DemandProgressAdapter demandProgressAdapter;

    @Override
    protected void loadData() {
        setTitle("工作进度");
        isBusiness = !DataUtils.isUser();
        ll_menus = findViewById(R.id.ll_menus);
        rv_pics = findViewById(R.id.rv_pics);
        rv_processing = findViewById(R.id.rv_processing);
        tv_menu_right = findViewById(R.id.tv_menu_right);
        tv_menu_left = findViewById(R.id.tv_menu_left);
        et_progress = findViewById(R.id.et_progress);
        et_submit = findViewById(R.id.et_submit);
        cl_user_submit = findViewById(R.id.cl_user_submit);
        cl_ljgt = findViewById(R.id.cl_ljgt);
        // Business sees the contact section, while a user sees the menus and the progress form.
        cl_ljgt.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        ll_menus.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
        cl_user_submit.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
        picListAdapter = new PicListSmallAdapter(imgs);
        // Must run after picListAdapter is created, since it registers the delete handler on it.
        delUploadPic();
        demandProgressAdapter = new DemandProgressAdapter(demandProgressBeans);
        rv_processing.setAdapter(demandProgressAdapter);
        rv_pics.setAdapter(picListAdapter);
        tv_menu_left.setOnClickListener(v->conversation());
        progressInputListener();
        findViewById(R.id.tv_submit).setOnClickListener(v->submitProgress());
        findViewById(R.id.img_add_pic).setOnClickListener(v->startTakePhoto());
        // Hidden here, so its listener fires only if something makes it visible again.
        View tv_ljgt = findViewById(R.id.tv_ljgt);
        tv_ljgt.setVisibility(View.GONE);
        tv_ljgt.setOnClickListener(v->conversation());
        // Sets the menu texts and handler. The completion button is visible only for business.
        demandSubmit();
        demandDetails();
    }

    private void submitProgress() {
        String content = et_submit.getText().toString().trim();
        String jd = et_progress.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            CToastUtils.showShort(R.string.user_submit_remind);
            return;
        }
        if(TextUtils.isEmpty(jd)){
            CToastUtils.showShort("请输入工作进度");
            return;
        }
        float jdValue = Float.parseFloat(jd);
        // Accepts values in (0, 100], so "50" passes while "0" and "120" are rejected.
        if(jdValue <= 0 || jdValue > 100){
            CToastUtils.showShort("请输入工作进度");
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("demandItemId",childDemandId);
        params.put("content",content);
        // Sent as the trimmed text entered, not as the parsed float.
        params.put("progress",jd);
        // The image field is left out when no images were added.
        if(imgs.size() > 0){
            params.put("imgurls", DataUtils.parseListToStr(imgs));
        }
        HttpUtils.getServices().submitProgress(params)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
            @Override
            public void onSuccess(Object object) {
                finish();
            }
        });
    }

    private void conversation() {
        // Does nothing until demandDetails has filled both fields. Business chats with the
        // worker's uid and a user with the demand owner's uid.
        if(demandDemand != null && childDemandUser != null) {
            try {
                ConversationActivity.conversation(String.valueOf(
                        isBusiness ? childDemandUser.getWorkUid() :
                                demandDemand.getUid()
                ));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void demandDetails() {
        HttpUtils.getServices().demandDetailFull(demandId)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<DemandBean>() {
            @Override
            public void onSuccess(DemandBean demandDetailBean) {
                demandDemand = demandDetailBean;
                // Finds this item's worker entry inside the full demand by childDemandId.
                childDemandUser = DataUtils.getChildDemandUserByDemandItemId(demandDemand,childDemandId);
                // For a user viewing a demand with status 4, the menus and form are swapped for
                // the contact section.
                if(demandDetailBean != null && demandDetailBean.getStatus() == 4
                        && !isBusiness){
                    ll_menus.setVisibility(View.GONE);
                    cl_user_submit.setVisibility(View.GONE);
                    cl_ljgt.setVisibility(View.VISIBLE);
                }
            }
        });
        HttpUtils.getServices().demandProgress(childDemandId)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<DemandProgressBean>>() {
            @Override
            public void onSuccess(List<DemandProgressBean> demandProgresses) {
                if(demandProgresses != null) {
                    demandProgressBeans.addAll(demandProgresses);
                }
                // Notifies even when the response is null, so the list still redraws.
                demandProgressAdapter.notifyDataSetChanged();
            }
        });
    }

    private void progressInputListener() {
        et_progress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_progress.getText().toString().trim();
                if(!TextUtils.isEmpty(str)){
                    // Clamps values above 100. The resulting setText fires this method again, but
                    // "100" is not above 100, so it stops there.
                    if(Float.parseFloat(str) > 100){
                        et_progress.setText("100");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Selecting all on release makes new typing replace the value. Returning false lets the
        // EditText handle the touch normally.
        et_progress.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                et_progress.selectAll();
            }
            return false;
        });
    }

    private void delUploadPic() {
        // Four-column grid for thumbnails.
        rv_pics.setLayoutManager(new GridLayoutManager(this,4));
        //点击删除上传的图片
        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.img_del){
                // Removes by adapter position, which matches the index in imgs because the adapter
                // is backed by this list.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    private void demandSubmit() {
        tv_menu_left.setText(getString(R.string.ljgt));
        tv_menu_left.setVisibility(View.GONE);
        tv_menu_right.setText("工作完成--提交");
        tv_menu_right.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        tv_menu_right.setOnClickListener(v->{
            //检查是否为二次提交
            checkSubmitCompleteWork();
            // The completion screen is used when the item is in the re-submission state, and the
            // verification screen is used otherwise.
            if(submitCompleteWork){//二次提交
                CompleteDemandActivity.complete(demandId, childDemandId);
            }else{//一次提交
                VerifyUserSubmitWorkActivity.complete(demandDemand,childDemandId);
            }
        });
    }

    private void checkSubmitCompleteWork() {
        submitCompleteWork = false;
        if(childDemandUser != null){
            DemandBean demandDemandItem = childDemandUser.getItem();
            if(demandDemandItem != null){
                //验收状态
                int ys = demandDemandItem.getYs();
                // True only when the item status is 3 and ys is 1 or 2. A missing worker entry or
                // item gives false.
                submitCompleteWork = demandDemandItem.getStatus() == 3 &&
                        (ys == 1 || ys == 2);
            }
        }
    }

    @Override
    public void callBack(String filePath) {
        // Appends the given path and redraws the grid.
        imgs.add(filePath);
        refreshUploadPics();
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Uploads the compressed image path rather than the original.
     */
    @Override
    public void takeSuccess(TResult result) {
        //上传压缩后的图片
        uploadFile(result.getImage().getCompressPath());
    }

    /**
     * Redraws the whole grid after any add or remove.
     */
    private void refreshUploadPics() {
        picListAdapter.notifyDataSetChanged();
    }
}
