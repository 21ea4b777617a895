/*
 * Collects a company's certification details, checks them in a fixed order and submits them
 * together with the URLs of uploaded licence images. auth() stores a bean in a static field before
 * launching the screen. authAlreadySubmitted then copies that bean into the form, and when its
 * status is 1 it locks the text inputs, the address row and the photo button. Company nature
 * options are fetched from the server on each tap and shown in a bottom popup, and the chosen
 * entity is kept for the submit. Photos are taken through takePhoto and their compressed paths go
 * to uploadFile. Each URL that arrives in callBack is added to imgs, which the adapter displays
 * and the submit joins into one value.
 */
package com.jalsalor.niushi.ui.business.auth;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.SelectAddressEntity;
import com.jalsalor.niushi.bean.business.CompanyXzEntity;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.cusView.AddressPicker;
import com.jalsalor.niushi.ui.dialog.VerifyPopup;
import com.jalsalor.niushi.ui.dialog.select.SelectDataPopupView;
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
 * @des 企业认证
 */
public class BusinessAuthActivity extends BaseTakePhotoActivity {

    /**
     * Passes the bean from auth() to the new activity through a static field, because nothing is
     * put in the Intent. It is read once in loadData() and cleared when the screen finishes, so a
     * recreated screen (rotation) reads it again.
     */
    private static AuthBusinessBean authBusinessBean;

    /**
     * The static field must be set before startActivity, because loadData on the new screen reads
     * it. Passing null opens an empty, editable form.
     */
    public static void auth(AuthBusinessBean authBusinessBean) {

        BusinessAuthActivity.authBusinessBean = authBusinessBean;

        ActivityUtils.startActivity(BusinessAuthActivity.class);
    }

    private EditText et_company_name;
    private EditText et_xy_code;
    private EditText et_address_detail;
    private EditText et_contacts;
    private EditText et_mobile;
    private EditText et_telephone;
    private EditText et_dgzh;
    private LinearLayout ll_address;
    private TextView tv_address;
    private ImageView img_add_pic;
    private RecyclerView rv_pic;
    /**
     * Shared with picListAdapter, so it is only ever cleared or appended in place and each change
     * is followed by notifyDataSetChanged; replacing the list would leave the adapter showing the
     * old one.
     */
    private final List<String> imgs = new ArrayList<>();
    /**
     * Stays null until the address picker returns a value, and the submit refuses to run while it
     * is null.
     */
    private SelectAddressEntity addressEntity;
    private PicListAdapter picListAdapter;
    /**
     * True only when the pre-fill bean has status 1; any other status leaves the form editable so
     * it can be submitted again.
     */
    private boolean isAuthing;
    private TextView tv_verify;

    TextView tv_company_xz;
    BasePopupView popupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_business;
    }

    /**
     * Optional, because "qyxz" is sent only when the user has picked an option.
     */
    CompanyXzEntity companyXzEntity;

    /**
     * Filled again on every successful fetch. Popup positions index into this list, in the same
     * order as the names shown.
     */
    final List<CompanyXzEntity> companyXzEntities = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    protected void loadData() {

        setTitle(getString(R.string.business_auth));

        et_company_name = findViewById(R.id.et_company_name);
        et_xy_code = findViewById(R.id.et_xy_code);
        tv_address = findViewById(R.id.tv_address);
        et_address_detail = findViewById(R.id.tv_address_detail);
        et_contacts = findViewById(R.id.et_contacts);
        et_mobile = findViewById(R.id.et_mobile);
        et_telephone = findViewById(R.id.et_telephone);
        et_dgzh = findViewById(R.id.et_dgzh);
        ll_address = findViewById(R.id.ll_address);
        img_add_pic = findViewById(R.id.img_add_pic);
        tv_verify = findViewById(R.id.tv_verify);

        // The adapter is created before authAlreadySubmitted runs, because that method notifies it
        // after loading images.
        picListAdapter = new PicListAdapter(imgs);
        rv_pic = findViewById(R.id.rv_pic);
        tv_company_xz = findViewById(R.id.tv_company_xz);
        rv_pic.setAdapter(picListAdapter);

        // Must run after every findViewById above, because it writes to those views.
        authAlreadySubmitted();

        ll_address.setOnClickListener(v -> {

            KeyboardUtils.hideSoftInput(this);

            new AddressPicker(BusinessAuthActivity.this,
                    false, addressEntity -> {
                this.addressEntity = addressEntity;
                tv_address.setText(addressEntity.getName());
            });
        });

        findViewById(R.id.ll_company_xz).setOnClickListener(v -> {
            // The options are not cached; each tap makes a request, and the popup is built only
            // inside onSuccess.
            HttpUtils.getServices().companyXz()
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<List<CompanyXzEntity>>() {
                        @Override
                        public void onSuccess(List<CompanyXzEntity> entities) {

                            // Clearing first stops a second tap from duplicating entries. A null
                            // response leaves the list empty, so the popup shows no rows.
                            companyXzEntities.clear();

                            if (entities != null)
                                companyXzEntities.addAll(entities);

                            List<String> list = new ArrayList<>();
                            for (CompanyXzEntity entity : companyXzEntities) {
                                list.add(entity.getName());
                            }

                            // The position maps straight into companyXzEntities; for example,
                            // picking the second name shown selects companyXzEntities.get(1).
                            SimpleCallBack<Integer> back = position -> {
                                if (popupView != null)
                                    popupView.dismiss();

                                BusinessAuthActivity.this.companyXzEntity = companyXzEntities.get(position);
                                tv_company_xz.setText(companyXzEntity.getName());

                            };

                            SelectDataPopupView popupCenter = new SelectDataPopupView(BusinessAuthActivity.this,
                                    list
                                    , back);
                            // The popup is kept in a field so the selection callback can dismiss
                            // it.
                            popupView = new XPopup.Builder(BusinessAuthActivity.this)
                                    .enableDrag(false)
                                    .autoDismiss(true)
                                    .popupPosition(PopupPosition.Bottom)//手动指定
                                    .asCustom(popupCenter)
                                    .show();
                        }
                    });
        });

        this.img_add_pic.setOnClickListener(v -> startTakePhoto());

        // The checks run in order and the first one that fails shows a toast and returns, so only
        // one problem is reported per tap. The landline (gddh) is never checked.
        this.tv_verify.setOnClickListener(v -> {

            String company_name = this.et_company_name.getText().toString().trim();
            String xy_code = this.et_xy_code.getText().toString().trim();
            String dgzh = this.et_dgzh.getText().toString().trim();
            String address_detail = this.et_address_detail.getText().toString().trim();
            String contacts = this.et_contacts.getText().toString().trim();
            String mobile = this.et_mobile.getText().toString().trim();
            String gddh = this.et_telephone.getText().toString().trim();


            if (TextUtils.isEmpty(company_name)) {
                CToastUtils.showShort(R.string.input_company_name);
                return;
            }

            if (TextUtils.isEmpty(xy_code)) {
                CToastUtils.showShort(R.string.input_xy_code);
                return;
            }

            if (TextUtils.isEmpty(dgzh)) {
                CToastUtils.showShort(R.string.input_dgzh);
                return;
            }

            // A pre-filled address shows text only and does not set addressEntity, so a
            // resubmission still needs a fresh pick here.
            if (addressEntity == null) {

                CToastUtils.showShort("请选择公司地址");
                return;
            }

            if (TextUtils.isEmpty(address_detail)) {
                CToastUtils.showShort(R.string.input_address_detail);
                return;
            }

            if (TextUtils.isEmpty(contacts)) {
                CToastUtils.showShort(DataUtils.getUnInputRemind(R.string.contacts));
                return;
            }

            // An empty mobile number also fails this pattern, so no separate empty check is
            // needed.
            if (!RegexUtils.isMobileSimple(mobile)) {
                CToastUtils.showShort(R.string.input_mobile);
                return;
            }


            // Keys are the field names sent to the server. Optional values (qyxz, gddh) are left
            // out rather than sent empty.
            Map<String, Object> map = new HashMap<>();
            map.put("name", company_name);
            map.put("xydm", xy_code);
            map.put("cardNum", dgzh);
            if (companyXzEntity != null) {
                map.put("qyxz", companyXzEntity.getName());
            }

            map.put("address", addressEntity.getName());
            map.put("detail", address_detail);
            map.put("lxr", contacts);
            map.put("tel", mobile);
            if (!TextUtils.isEmpty(gddh)) map.put("gddh", gddh);
            // The licence image check comes last, after the map is built; with no images no
            // request is made.
            if (imgs.size() > 0) {
                // All image URLs are joined into one value by DataUtils.parseListToStr.
                map.put("imgurls", DataUtils.parseListToStr(imgs));
                HttpUtils.getServices().businessAuth(map)
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<AuthBusinessBean>() {
                            @Override
                            public void onSuccess(AuthBusinessBean authBean) {

                                // On success the screen shows a confirmation popup and closes only
                                // when the user acts on it.
                                new VerifyPopup(BusinessAuthActivity.this
                                        , "企业认证提交成功"
                                        , object -> {
                                    finish();
                                }).showVerify();
                            }
                        });
            } else {
                CToastUtils.showShort("请上传营业执照");
            }
        });
    }


    /**
     * Does nothing when no bean was handed over. Otherwise it copies each field of the bean into
     * its view, enables or disables the inputs by status, and replaces the image list with the
     * bean's images.
     */
    private void authAlreadySubmitted() {
        if (authBusinessBean != null) {
            // Status 1 is treated as submitted and waiting for review, which disables editing and
            // the submit button.
            isAuthing = authBusinessBean.getStatus() == 1;
            et_company_name.setText(authBusinessBean.getName());
            et_company_name.setEnabled(!isAuthing);
            et_xy_code.setText(authBusinessBean.getXydm());
            et_xy_code.setEnabled(!isAuthing);
            et_dgzh.setText(authBusinessBean.getCardNum());
            et_dgzh.setEnabled(!isAuthing);
            tv_address.setText(authBusinessBean.getAddress());
            ll_address.setEnabled(!isAuthing);
            et_address_detail.setText(authBusinessBean.getDetail());
            et_address_detail.setEnabled(!isAuthing);
            et_contacts.setText(authBusinessBean.getLxr());
            et_contacts.setEnabled(!isAuthing);
            et_mobile.setText(authBusinessBean.getTel());
            et_mobile.setEnabled(!isAuthing);
            et_telephone.setText(authBusinessBean.getGddh());
            et_telephone.setEnabled(!isAuthing);
            img_add_pic.setEnabled(!isAuthing);
            if (isAuthing) {
                tv_verify.setText("认证已提交,等待审核");
                tv_verify.setBackgroundResource(R.drawable.shape_bg_round_disenable);
                tv_verify.setEnabled(false);
            }
            // The list is cleared before the bean's images are added, so the pre-fill cannot leave
            // duplicate URLs.
            imgs.clear();

            // This local list hides the field of the same name; this.imgs on the next line is the
            // shared list.
            List<String> imgs = DataUtils.parseStrToList(authBusinessBean.getImgurls());
            this.imgs.addAll(imgs);
            picListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static bean once the screen closes, so that the next plain launch does not
        // show stale data; a recreated screen keeps it.
        if (isFinishing()) {
            authBusinessBean = null;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed file is uploaded, not the original image.
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void callBack(String url) {
        // Each uploaded URL is appended to the list in arrival order, and the grid is refreshed.
        imgs.add(url);
        picListAdapter.notifyDataSetChanged();
    }
}
