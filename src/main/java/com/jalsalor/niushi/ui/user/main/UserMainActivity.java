/*
 * Main screen for the user role. It hosts four fragment pages in a ViewPager that the bottom radio
 * menu switches between, and keeps an unread-count badge up to date on every resume. The setup
 * hook `onDoSelf` builds the pages and checks the server for a newer app version, offering an
 * update only when the remote version is strictly newer. It also asks for permissions, logs in to
 * IM and checks whether the user has any bank card, prompting them to add one if none exists.
 */
package com.jalsalor.niushi.ui.user.main;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.App;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.message.MessageAmountBean;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.bean.VersionBean;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.databinding.ActivityUserMainBinding;
import com.jalsalor.niushi.ui.business.fragment.UserHomeOrderFragment;
import com.jalsalor.niushi.ui.common.AddBankCardActivity;
import com.jalsalor.niushi.ui.dialog.AppVersionDialog;
import com.jalsalor.niushi.ui.dialog.DialogClient;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMainActivity extends AppBindBaseActivity<ActivityUserMainBinding> {

    /**
     * Order matters: a page's index here is the index that `addListener` passes to
     * `setCurrentItem` (0 home, 1 orders, 2 messages, 3 center).
     */
    private final List<Fragment> fragments = new ArrayList();

    /**
     * Called only from the version check, and only after the remote version has compared as
     * strictly newer than the installed one.
     */
    private void showNewVersion(final VersionBean body){
        AppVersionDialog appVersionDialog = new AppVersionDialog(this,body);
        appVersionDialog.showUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the badge reflects messages read on other screens.
        getMessageAmount();
    }

    /**
     * Chains two requests: the private demand count is fetched only after the message amounts
     * succeed, and its result is summed with them. If either request fails, the badge keeps its
     * previous state.
     */
    private void getMessageAmount() {
        HttpUtils.getServices().messageAmount().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<MessageAmountBean>() {
            @Override
            public void onSuccess(MessageAmountBean messageAmountBean) {
                int sysAmount = messageAmountBean.getSys();
                int demandAmount = messageAmountBean.getDemand();

                HttpUtils.getServices().privateDemandCount().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Integer>() {
                    @Override
                    public void onSuccess(Integer orderAmount) {
                        // For example, sys 2, demand 0 and order 3 give 5, so the badge is shown
                        // with the text `DataUtils` formats for 5. A total of 0 hides it.
                        int messageAmount = sysAmount + demandAmount + orderAmount;
                        mBinding.tvMessageAmount.setVisibility(messageAmount > 0 ? View.VISIBLE : View.GONE);
                        mBinding.tvMessageAmount.setText(DataUtils.getMessageAmount(messageAmount));
                    }
                });
            }

            @Override
            public void onError(String throwable) {
                super.onError(throwable);
            }
        });
    }

    @Override
    protected void onDoSelf() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        fragments.add(new HomeUserFragment());
        fragments.add(new UserHomeOrderFragment());
        fragments.add(new MessageUserFragment());
        fragments.add(new CenterUserFragment());
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the page count (4), so every page stays alive once created, and
        // switching tabs does not rebuild fragments.
        mBinding.vpHome.setOffscreenPageLimit(fragments.size());
        mBinding.vpHome.setAdapter(pageAdapter);

        HttpUtils.getServices().version("android").compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                // The version check continues only when both a download URL and a version string
                // are present; otherwise nothing is shown.
                if(!TextUtils.isEmpty(versionBean.getUrl())){
                    String newVersion = versionBean.getVersion();
                    if(!TextUtils.isEmpty(newVersion)){
                        try{
                            // Dots become commas before splitting, so "1.2.10" becomes
                            // ["1","2","10"]. The parts are compared as integers, so 10 ranks
                            // above 9, unlike a string comparison.
                            String[] newV = newVersion.replace(".",",").split(",");
                            String[] appV = AppUtils.getAppVersionName().replace(".",",").split(",");
                            // Both versions need at least three parts. Parts after the third are
                            // ignored, and a two-part version such as "1.2" skips the comparison
                            // entirely.
                            if(appV.length>=3 && newV.length>=3){
                                // Compares major, then minor, then patch. Installed 1.2.9 against
                                // remote 1.2.10 reaches the patch step, where 10 > 9 shows the
                                // dialog. Remote 1.1.20 against 1.2.0 stops at minor (1 < 2), so
                                // no dialog appears.
                                if(Integer.parseInt(newV[0])>Integer.parseInt(appV[0])){
                                    showNewVersion(versionBean);
                                }else if(Integer.parseInt(newV[0])==Integer.parseInt(appV[0])){
                                    if(Integer.parseInt(newV[1])>Integer.parseInt(appV[1])){
                                        showNewVersion(versionBean);
                                    }else if(Integer.parseInt(newV[1])==Integer.parseInt(appV[1])){
                                        if(Integer.parseInt(newV[2])>Integer.parseInt(appV[2])){
                                            showNewVersion(versionBean);
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            // A non-numeric part throws `NumberFormatException` here, so no dialog
                            // appears.
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        requestNeedPermissions();

        App.imLogin();//登录后初始化im

        getBanks();
    }

    @Override
    protected void addListener() {
        // Maps each menu button to its page index. Passing `false` jumps straight to the page
        // without the scroll animation.
        mBinding.rgMenu.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_home:
                    mBinding.vpHome.setCurrentItem(0, false);
                    break;
                case R.id.rb_order:
                    mBinding.vpHome.setCurrentItem(1, false);
                    break;
                case R.id.rb_message:
                    mBinding.vpHome.setCurrentItem(2, false);
                    break;
                case R.id.rb_center:
                    mBinding.vpHome.setCurrentItem(3, false);
                    break;
                default:
            }
        });
    }

    /**
     * Fetches the user's bank cards. A null or empty list builds a non-cancelable dialog: the left
     * button only dismisses it, and the right button dismisses it and opens the add-card screen.
     */
    private void getBanks() {
        HttpUtils.getServices().bankCards().compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> bankBeans) {
                if (bankBeans == null || bankBeans.size() < 1) {
                    new DialogClient.Builder(UserMainActivity.this)
                            .setContent(getString(R.string.remind_bind_bank_card))
                            .setLeftText(StringUtils.getString(R.string.cancel))
                            .setRightText(StringUtils.getString(R.string.verify))
                            .setCancelable(false)
                            .setLeftListener(view -> {
                                // The dialog is closed through the static
                                // `DialogClient.getDialog()` accessor, not through a local
                                // reference.
                                DialogClient.getDialog().dismiss();
                            })
                            .setRightListener(view -> {
                                DialogClient.getDialog().dismiss();
                                AddBankCardActivity.start();
                            }).build();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_main;
    }
}
