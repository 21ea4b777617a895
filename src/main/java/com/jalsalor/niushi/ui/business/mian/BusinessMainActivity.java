/*
 * Business-side home screen that hosts four tab fragments in a ViewPager, switched from a
 * RadioGroup, plus a publish button. On load it asks the server for the latest Android version and
 * shows an update dialog when the server's version is numerically higher. It then requests
 * permissions and logs in to IM. Every resume refreshes the unread-message badge from the server.
 */
package com.jalsalor.niushi.ui.business.mian;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.jalsalor.niushi.App;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.message.MessageAmountBean;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.VersionBean;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.demand.PublishDemandActivity;
import com.jalsalor.niushi.ui.dialog.AppVersionDialog;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class BusinessMainActivity extends AppBaseActivity {

    private ViewPager vp_home;
    private RadioGroup rbMenu;
    private TextView tv_message_amount;

    private final List<Fragment> fragments = new ArrayList<>();
    private PageAdapter pageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_main;
    }

    @Override
    protected void loadData() {
        // The status bar is made translucent so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        vp_home = findViewById(R.id.vp_home);
        rbMenu = findViewById(R.id.rg_menu);

        tv_message_amount = findViewById(R.id.tv_message_amount);

        fragments.add(new HomeBusinessFragment());
        fragments.add(new BusinessHomeOrderFragment());
        fragments.add(new MessageBusinessFragment());
        fragments.add(new CenterBusinessFragment());
        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        // All four fragments stay alive, so switching tabs does not recreate them.
        vp_home.setOffscreenPageLimit(fragments.size());
        vp_home.setAdapter(pageAdapter);

        // Each radio id maps to a fixed page index, and unknown ids are ignored. Nothing here
        // moves the radio selection when the page changes.
        rbMenu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_home:
                    vp_home.setCurrentItem(0, false);
                    break;
                case R.id.rb_order:
                    vp_home.setCurrentItem(1, false);
                    break;
                case R.id.rb_message:
                    vp_home.setCurrentItem(2, false);
                    break;
                case R.id.rb_center:
                    vp_home.setCurrentItem(3, false);
                    break;
                default:
                    break;
            }
        });

        findViewById(R.id.img_publish).setOnClickListener(v -> PublishDemandActivity.publish());

        HttpUtils.getServices().version("android")
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        // An empty or null download URL skips the whole check, so no dialog is
                        // shown whatever the version says.
                        if (!TextUtils.isEmpty(versionBean.getUrl())) {
                            String version = versionBean.getVersion();
                            if(!TextUtils.isEmpty(version)) {
                                try {
                                    // The dots are turned into commas first because String.split
                                    // takes a regex, where "." would match every character. Parts
                                    // are compared as integers, so "1.2.10" against an installed
                                    // "1.2.9" has equal major and minor and 10 > 9, which shows
                                    // the dialog.
                                    String[] newV = version.replace(".", ",").split(",");
                                    String[] appV = AppUtils.getAppVersionName().replace(".", ",").split(",");
                                    // A version with fewer than three parts on either side is
                                    // never compared, and any part after the third is ignored.
                                    if (appV.length >= 3 && newV.length >= 3) {
                                        if (Integer.parseInt(newV[0]) > Integer.parseInt(appV[0])) {
                                            showNewVersion(versionBean);
                                        } else if (Integer.parseInt(newV[0]) == Integer.parseInt(appV[0])) {
                                            if (Integer.parseInt(newV[1]) > Integer.parseInt(appV[1])) {
                                                showNewVersion(versionBean);
                                            } else if (Integer.parseInt(newV[1]) == Integer.parseInt(appV[1])
                                                    && Integer.parseInt(newV[2]) > Integer.parseInt(appV[2])) {
                                                showNewVersion(versionBean);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

        requestNeedPermissions();

        App.imLogin();
    }

    private void showNewVersion( VersionBean versionBean) {
        new AppVersionDialog(this, versionBean)
                .showUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets the badge reflect messages read on other screens.
        messageAmount();
    }

    private void messageAmount() {
        HttpUtils.getServices().messageAmount()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<MessageAmountBean>() {
                    @Override
                    public void onSuccess(MessageAmountBean messageAmountBean) {
                        // The badge counts system and demand messages together. A total of zero or
                        // less hides it, and DataUtils.getMessageAmount formats the text.
                        int amount = messageAmountBean.getSys() + messageAmountBean.getDemand();
                        tv_message_amount.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
                        tv_message_amount.setText(DataUtils.getMessageAmount(amount));
                    }

                    // This only delegates to BaseConsumer, so on failure the badge keeps whatever
                    // it showed before.
                    @Override
                    public void onError(String s) {
                        super.onError(s);
                    }
                });
    }
}
