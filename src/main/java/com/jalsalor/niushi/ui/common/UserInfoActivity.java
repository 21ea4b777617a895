/*
 * Lets the signed-in account view and edit its basic profile: picture, nickname or company name,
 * gender, city and street address. loadData binds the views and reads the cached login data, and
 * onResume fills the views once. The photo callbacks upload a new picture and show it. save
 * compares the edited values with a freshly read cached profile and sends only the differing ones
 * in one request. It caches the server's reply before closing, and with nothing changed it just
 * closes.
 */
package com.jalsalor.niushi.ui.common;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.SelectAddressEntity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.ui.cusView.AddressPicker;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 基本信息界面
 */
public class UserInfoActivity extends BaseTakePhotoActivity {
    private ImageView img_header;
    private TextView tv_name_description;
    private EditText tv_nickname;
    private TextView tv_mobile;
    private TextView tv_gender;
    private TextView tv_address;
    private TextView tv_address_detail;

    /**
     * Profile taken from the cached login data in loadData. It stays null when no login data is
     * cached, and then reloadUserInfo shows nothing.
     */
    private UserInfoBean userInfoBean;
    /**
     * City chosen in the picker. It is null until the user picks one, and save sends its code only
     * when it is set.
     */
    private SelectAddressEntity addressEntity;
    private String newImgUrl;//新的图像地址
    /**
     * Zero means no gender was chosen, and save skips the field while it is zero.
     */
    private int newGender;
    /**
     * Guard so onResume fills the fields only once per activity instance.
     */
    private boolean userInfoShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.basic_userinfo));
        img_header = findViewById(R.id.img_header);
        tv_name_description = findViewById(R.id.tv_name_description);
        // Accounts for which DataUtils.isUser() is false get a company-name label instead of the
        // nickname label.
        tv_name_description.setText(DataUtils.isUser() ? StringUtils.getString(R.string.user_nickname) : "公司名");
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_gender = findViewById(R.id.tv_gender);
        tv_address = findViewById(R.id.tv_address);
        tv_address_detail = findViewById(R.id.tv_address_detail);

        LoginBean loginBean = DataUtils.getUserInfo();

        if (null != loginBean) {
            userInfoBean = loginBean.getUser();
        }
        findViewById(R.id.cl_header).setOnClickListener(view -> {
            //拍照
            startTakePhoto();
        });

        findViewById(R.id.cl_address).setOnClickListener(v -> {
            //选择地址
            KeyboardUtils.hideSoftInput(this);
            // The picker callback only updates the field and the label; nothing is sent until
            // save.
            new AddressPicker(this, false, addressEntity -> {
                this.addressEntity = addressEntity;
                tv_address.setText(addressEntity.getName());
            });
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            //保存信息
            save();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the fields from userInfoBean on the first resume only, so edits survive the return
        // from the camera or gallery. An empty nickname is not written, so the EditText keeps
        // whatever text it already has.
        if (!userInfoShown) {
            userInfoShown = true;
            reloadUserInfo();
        }
    }

    /**
     * 加载数据
     */
    private void reloadUserInfo() {
        //设置显示内容
        if (null != userInfoBean) {
            String nick = userInfoBean.getNickname();
            if (!TextUtils.isEmpty(nick))
                tv_nickname.setText(nick);
            tv_mobile.setText(userInfoBean.getMobile());
            tv_gender.setText(DataUtils.toStrGender(userInfoBean.getGender(), false));
            tv_address.setText(userInfoBean.getCityName());
            tv_address_detail.setText(userInfoBean.getAddress());
            // The stored picture path goes through DataUtils.fullUrl before it is loaded.
            PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(userInfoBean.getImgurl()));
        }
    }

    /**
     * 保存信息修改
     */
    private void save() {
        Map<String, Object> map = new HashMap<>();

        String new_nick = tv_nickname.getText().toString().trim();
        String new_address_detail = tv_address_detail.getText().toString().trim();

        // Compares with the cached profile read again here, not with the userInfoBean field. If no
        // login data or no user is cached, the map stays empty and the screen just closes.
        LoginBean loginBean = DataUtils.getUserInfo();
        if (null != loginBean) {
            UserInfoBean userInfoBean = loginBean.getUser();
            if (null != userInfoBean) {
                String nick = userInfoBean.getNickname();
                // Blank text never clears a value: an emptied nickname field sends nothing, and an
                // unchanged nickname is skipped too. The same rule holds for the street address
                // below.
                if (!TextUtils.isEmpty(new_nick) && !new_nick.equals(nick)) {
                    map.put("nickname", new_nick);
                }
                if (newGender != 0 && newGender != userInfoBean.getGender()) {
                    map.put("gender", newGender);
                }
                // The city code is sent whenever a city was picked, even if it matches the current
                // one.
                if (null != addressEntity)
                    map.put("cityCode", addressEntity.getCode());
                String address = userInfoBean.getAddress();
                if (!TextUtils.isEmpty(new_address_detail) && !new_address_detail.equals(address)) {
                    map.put("address", new_address_detail);
                }
                if (!TextUtils.isEmpty(newImgUrl) && !newImgUrl.equals(userInfoBean.getImgurl())) {
                    map.put("imgurl", newImgUrl);
                }
            }
        }
        // Only changed keys are sent, so a new nickname alone gives a one-entry map. On success
        // the returned profile replaces the cached one before the screen closes.
        if (map.size() > 0) {
            //有修改内容时提交，成功后保存数据到本地
            HttpUtils.getServices()
                    .updateUserInfo(map)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<UserInfoBean>(){
                        @Override
                        public void onSuccess(UserInfoBean userInfo) {
                            DataUtils.setUserInfo(userInfo);
                            finish();
                        }
                    });
        } else
            finish();

    }

    @Override
    public void takeSuccess(TResult result) {
        //处理拍照数据
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void callBack(String url) {
        // Keep the uploaded URL for save(), and also write it into the cached bean so it holds
        // the new picture instead of the old one.
        newImgUrl = url;
        if (null != userInfoBean)
            userInfoBean.setImgurl(url);
        PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(url));
    }

    @Override
    public void takeCancel() {
    }
}
