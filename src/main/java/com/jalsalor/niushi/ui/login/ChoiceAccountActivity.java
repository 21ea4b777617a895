/*
 * Lets the user pick the user login or the business login, and shows a logo fetched from the
 * server. Both buttons call LoginActivity.start and differ only in the isBusiness flag. The logo
 * request runs on its own, independent of the clicks.
 */
package com.jalsalor.niushi.ui.login;

import android.widget.ImageView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class ChoiceAccountActivity extends AppBaseActivity {
    private ImageView img_account_pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_account;
    }

    @Override
    protected void loadData() {
        img_account_pic = findViewById(R.id.img_account_pic);
        findViewById(R.id.tv_account_user).setOnClickListener((view) -> loginPage(false));
        findViewById(R.id.tv_account_business).setOnClickListener((view) -> loginPage(true));

        HttpUtils.getServices().loginLogo().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<PlatformBean>() {
                    @Override
                    public void onSuccess(PlatformBean platformBean) {
                        // The logo path in the response is expanded to a full URL by
                        // DataUtils.fullUrl before it is loaded into the image view.
                        PictureUtils.loadPicture(img_account_pic, DataUtils.fullUrl(platformBean.getLogo()));
                    }
                });
    }

    /**
     * Receives false from tv_account_user and true from tv_account_business.
     */
    private void loginPage(boolean isBusiness) {
        LoginActivity.start(isBusiness);
    }

}
