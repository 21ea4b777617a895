/*
 * Screen that adds or edits one skill or certificate entry of the resume, made of a name and a
 * list of image URLs. The static certificateBean, set by addSkill or updateSkill, chooses the
 * mode, and in edit mode the name and images are loaded from it. takeSuccess hands the compressed
 * photo to uploadFile, and callBack appends any URL it receives to imgs, the list that
 * PicListAdapter shows. save builds a name/imgurls map for saveSkill or updateSkill, and delete
 * calls deleteSkill. After each success the screen fetches the resume again into DataUtils and
 * finishes.
 */
package com.jalsalor.niushi.ui.user.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.jianli.CertificateBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class AddSkillActivity extends BaseTakePhotoActivity {

    private EditText et_skill_name;
    private RecyclerView rv_pic;
    private PicListAdapter picListAdapter;
    /**
     * The adapter is built on this same list. loadData fills it once from the bean and callBack
     * adds to it, so each change needs a notify call to show.
     */
    private final List<String> imgs = new ArrayList<>();
    /**
     * Null means add mode. The field is static so the launchers can set it before the activity
     * starts, and it keeps its value from one launch to the next.
     */
    private static CertificateBean certificateBean;
    private TextView tv_menu_left, tv_menu_right;

    public static void addSkill() {
        // Clearing it is needed; otherwise a bean left over from an earlier edit would open the
        // screen in edit mode.
        certificateBean = null;
        ActivityUtils.startActivity(AddSkillActivity.class);
    }

    public static void updateSkill(CertificateBean bean) {
        certificateBean = bean;
        ActivityUtils.startActivity(AddSkillActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_skill;
    }

    @Override
    protected void loadData() {
        setTitle(StringUtils.getString(R.string.skill_experience));
        et_skill_name = findViewById(R.id.et_skill_name);
        rv_pic = findViewById(R.id.rv_pic);
        tv_menu_left = findViewById(R.id.tv_menu_left);
        tv_menu_right = findViewById(R.id.tv_menu_right);

        tv_menu_left.setText(StringUtils.getString(R.string.delete));
        // Delete is hidden in add mode and shown only when a bean is being edited.
        tv_menu_left.setVisibility(View.GONE);
        tv_menu_right.setText(StringUtils.getString(R.string.save));
        if (certificateBean != null) {
            tv_menu_left.setVisibility(View.VISIBLE);
            et_skill_name.setText(certificateBean.getName());
            // DataUtils.parseStrToList turns the bean's imgurls string into a list before the
            // adapter is created, so the starting images show without a notify call.
            imgs.addAll(DataUtils.parseStrToList(certificateBean.getImgurls()));
        }
        // The adapter gets imgs itself, so later additions appear once notifyDataSetChanged is
        // called.
        picListAdapter = new PicListAdapter(imgs);
        rv_pic.setAdapter(picListAdapter);

        delete();
        save();

        findViewById(R.id.img_add_pic).setOnClickListener(v -> {
            startTakePhoto();
        });
    }

    /**
     * The button is visible only in edit mode, so certificateBean is non-null when this click
     * handler runs.
     */
    private void delete() {
        tv_menu_left.setOnClickListener(v -> {
            HttpUtils.getServices().deleteSkill(certificateBean.getId())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            HttpUtils.getServices()
                                    .userJianli()
                                    .compose(HttpUtils.schedulersTransformer())
                                    .subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean userJianLiBean) {
                                            // The resume is fetched again after the delete so the
                                            // cached copy leaves out the removed entry before the
                                            // screen finishes.
                                            DataUtils.setUserJianLiInfo(userJianLiBean);
                                            CToastUtils.showShort(R.string.success);
                                            finish();
                                        }
                                    });
                        }
                    });
        });
    }


    private void save() {
        tv_menu_right.setOnClickListener(v -> {
            String skillName = et_skill_name.getText().toString().trim();
            // The name is trimmed first, so input made only of spaces is rejected with a toast.
            if (TextUtils.isEmpty(skillName)) {
                CToastUtils.showShort("请输入技能/证书名称");
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("name", skillName);
            // The URL list goes to the server as the single string that DataUtils.parseListToStr
            // builds; with no images the imgurls key is left out and only the name is sent.
            if (imgs.size() > 0) {
                map.put("imgurls", DataUtils.parseListToStr(imgs));
            }

            // Both paths send the same map, and update also passes the bean's id.
            if (certificateBean == null) {
                //新增
                HttpUtils.getServices().saveSkill(map)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<CertificateBean>() {
                            @Override
                            public void onSuccess(CertificateBean certificateBean) {
                                // The screen finishes only after the save and this resume fetch
                                // both succeed, so the cache is current when the screen closes.
                                HttpUtils.getServices()
                                        .userJianli()
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<UserJianLiBean>() {
                                            @Override
                                            public void onSuccess(UserJianLiBean userJianLiBean) {
                                                DataUtils.setUserJianLiInfo(userJianLiBean);
                                                CToastUtils.showShort(R.string.success);
                                                finish();
                                            }
                                        });
                            }
                        });
            } else {
                //更新
                HttpUtils.getServices().updateSkill(certificateBean.getId(), map)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<CertificateBean>() {
                            @Override
                            public void onSuccess(CertificateBean certificateBean) {
                                HttpUtils.getServices()
                                        .userJianli()
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<UserJianLiBean>() {
                                            @Override
                                            public void onSuccess(UserJianLiBean userJianLiBean) {
                                                DataUtils.setUserJianLiInfo(userJianLiBean);
                                                CToastUtils.showShort(R.string.success);
                                                finish();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed file path is uploaded, not the path of the full-size photo.
        String imgFile = result.getImage().getCompressPath();
        uploadFile(imgFile);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void callBack(String url) {
        // Each URL is added to the end with no limit on the count, and then the whole list is
        // redrawn.
        imgs.add(url);
        picListAdapter.notifyDataSetChanged();
    }
}
