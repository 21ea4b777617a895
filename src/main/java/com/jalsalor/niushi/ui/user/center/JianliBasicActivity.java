/*
 * Edits the basic profile part of the user's resume: avatar, nickname, mobile, work start year,
 * city and street address. On first resume it fetches the resume, caches it in DataUtils and fills
 * the views. Save compares the form against that cached copy and sends only the changed fields as
 * one map, then refetches the resume into the cache before finishing. The avatar goes through the
 * photo flow of BaseTakePhotoActivity: takeSuccess uploads the compressed image, and callBack
 * records the returned path for the next save.
 */
package com.jalsalor.niushi.ui.user.center;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.SelectAddressEntity;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.bean.jianli.UserJianliBasicBean;
import com.jalsalor.niushi.ui.cusView.AddressPicker;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class JianliBasicActivity extends BaseTakePhotoActivity {
    private ImageView img_header;
    private TextView tv_nickname, tv_gender, tv_address, tv_birthday, tv_work_date;
    private EditText tv_address_detail, tv_mobile;
    /**
     * Values chosen on this screen, compared against the cached resume at save time; null or empty
     * means no change.
     */
    private String newImgUrl, newWorkDate, newBirthday;
    private int newGender;
    private SelectAddressEntity addressEntity;
    /**
     * Set on the first successful fetch so onResume doesn't reload again.
     */
    private boolean jianliLoaded;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.basic_userinfo));

        img_header = findViewById(R.id.img_header);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_gender = findViewById(R.id.tv_gender);
        tv_address = findViewById(R.id.tv_address);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_work_date = findViewById(R.id.tv_work_date);
        tv_address_detail = findViewById(R.id.tv_address_detail);

        findViewById(R.id.cl_header).setOnClickListener(view -> {
            startTakePhoto();
        });

        findViewById(R.id.cl_work_date).setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(this);
            TimePickerView timePickerView = new TimePickerBuilder(this, (date, v1) -> {
                // Only the year wheel is enabled, so the value is a year string such as "2015",
                // which is both shown and sent as workYear.
                newWorkDate = DateUtils.date2String(date, "yyyy");
                tv_work_date.setText(newWorkDate);

            }).setType(new boolean[]{true, false, false, false, false, false}).build();
            timePickerView.show();
            // immersive sticky, fullscreen, hidden navigation
            timePickerView.getDialogContainerLayout().setSystemUiVisibility(4102);
        });

        findViewById(R.id.cl_address).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            // The chosen entity is kept whole: the label shows its name, while save sends its code
            // as cityCode.
            new AddressPicker(this, false, addressEntity -> {
                this.addressEntity = addressEntity;
                tv_address.setText(addressEntity.getName());
            });
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            save();
        });
    }

    /**
     * Loads the resume on resume until it has been received once, so returning from the photo
     * picker keeps unsaved edits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!jianliLoaded) {
            reloadJianliInfo();
        }
    }

    private void reloadJianliInfo() {
        HttpUtils.getServices().userJianli()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<UserJianLiBean>() {
                    @Override
                    public void onSuccess(UserJianLiBean userJianLiBean) {
                        // The flag and the cache are set before the null check, so even a null
                        // response stops later reloads and is still handed to DataUtils.
                        jianliLoaded = true;
                        DataUtils.setUserJianLiInfo(userJianLiBean);

                        if (userJianLiBean == null) {
                            return;
                        }
                        tv_nickname.setText(DataUtils.getName(userJianLiBean.getNickname(), userJianLiBean.getName()));
                        PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(userJianLiBean.getImgurl()));

                        String mobile = userJianLiBean.getMobile();
                        // An empty mobile leaves whatever the field already shows.
                        if (!TextUtils.isEmpty(mobile)) {
                            tv_mobile.setText(mobile);
                        }
                        tv_birthday.setText(userJianLiBean.getBirthday());
                        tv_gender.setText(DataUtils.toStrGender(userJianLiBean.getGender(), false));
                        tv_work_date.setText(userJianLiBean.getWorkYear());
                        tv_address.setText(userJianLiBean.getCityName());
                        tv_address_detail.setText(userJianLiBean.getAddress());
                    }
                });
    }

    private void save() {
        // Holds only fields that differ from the cached resume, so an unchanged form sends no
        // request.
        Map<String, Object> map = new HashMap<>();
        String nickname = tv_nickname.getText().toString().trim();
        String mobile = tv_mobile.getText().toString().trim();
        String address = tv_address_detail.getText().toString().trim();

        UserJianLiBean userJianliInfo = DataUtils.getUserJianLiInfo();

        // With no cached resume nothing is compared, the map stays empty, and the screen just
        // finishes.
        if (userJianliInfo != null) {
            String name = DataUtils.getName(userJianliInfo.getNickname(), userJianliInfo.getName());
            // The nickname is compared against the same name DataUtils.getName derives for
            // display, so an untouched field doesn't count as a change.
            if (!TextUtils.isEmpty(nickname) && !nickname.equals(name)) {
                map.put("name", nickname);
            }
            if (!TextUtils.isEmpty(mobile) && !mobile.equals(userJianliInfo.getMobile())) {
                map.put("mobile", mobile);
            }
            if (newGender != 0 && newGender != userJianliInfo.getGender()) {
                map.put("gender", newGender);
            }
            if (!TextUtils.isEmpty(newBirthday) && !newBirthday.equals(userJianliInfo.getBirthday())) {
                map.put("birthday", newBirthday);
            }
            if (!TextUtils.isEmpty(newWorkDate) && !newWorkDate.equals(userJianliInfo.getWorkYear())) {
                map.put("workYear", newWorkDate);
            }

            // The city code is sent whenever a city was picked, even if it matches the current
            // one, because it is not compared against the cache.
            if (addressEntity != null) {
                map.put("cityCode", addressEntity.getCode());
            }

            if (!TextUtils.isEmpty(address) && !address.equals(userJianliInfo.getAddress())) {
                map.put("address", address);
            }
            if (!TextUtils.isEmpty(newImgUrl) && !newImgUrl.equals(userJianliInfo.getImgurl())) {
                map.put("imgurl", newImgUrl);
            }
        }

        // For example, if only the mobile changed, the map is {mobile=...} and one update is sent.
        // After it succeeds, the resume is refetched so that later reads of DataUtils see the new
        // values.
        if (map.size() > 0) {
            HttpUtils.getServices().updateUserJianli(map)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<UserJianliBasicBean>() {
                        @Override
                        public void onSuccess(UserJianliBasicBean userJianliBasicBean) {
                            HttpUtils.getServices().userJianli()
                                    .compose(HttpUtils.schedulersTransformer())
                                    .subscribe(new BaseConsumer<UserJianLiBean>() {
                                        @Override
                                        public void onSuccess(UserJianLiBean userJianLiBean) {
                                            DataUtils.setUserJianLiInfo(userJianLiBean);
                                            finish();
                                        }
                                    });
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed copy of the taken or picked image.
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void callBack(String result) {
        // The result is kept for save and shown at once through fullUrl; save sends it only if it
        // differs from the cached imgurl.
        newImgUrl = result;
        PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jianli_basic;
    }

    /**
     * Cancelling or failing the photo step leaves the current avatar and newImgUrl unchanged.
     */
    @Override
    public void takeCancel() {}

    @Override
    public void takeFail(TResult result, String msg) {}
}
