/*
 * Base for data-binding screens that applies the same window styling, back handling and title
 * lookup as the plain base, but does so in onCommon against the binding root rather than in
 * onCreate. EventBus calls are guarded by isRegistered on both ends, so repeated onCreate or
 * onDestroy calls neither register twice nor unregister a missing subscriber. Activity results are
 * forwarded recursively to all fragments and their children.
 */
package com.jalsalor.niushi.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseBindingActivity;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBindBaseActivity<VB extends ViewDataBinding> extends BaseBindingActivity<VB>{

    /**
     * Looked up inside the binding root; it stays null when mBinding is null or the layout has no
     * tv_title, and then both setTitle overloads do nothing.
     */
    protected TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus Resiter
        if (userEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCommon() {
        super.onCommon();
        getWindow().setBackgroundDrawableResource(R.color.page_background_color);
        StatusBarUtil.setLightMode(this);
        if (mBinding != null) {
            View view = mBinding.getRoot().findViewById(R.id.ic_back);
            if (view != null) {
                view.setOnClickListener(v -> onBackPressed());
            }
            this.tv_title = mBinding.getRoot().findViewById(R.id.tv_title);
        }
    }

    /**
     * An overload beside Activity's setTitle(CharSequence), not an override; the text passes
     * through DataUtils.getSafeString before it is shown.
     */
    public void setTitle(String title)
    {
        if (tv_title != null) {
            tv_title.setText(DataUtils.getSafeString(title));
        }
    }

    @Override
    public void setTitle(int titleId)
    {
        if (tv_title != null) {
            tv_title.setText(getString(titleId));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }

        }
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        // Same depth-first forwarding as the plain base: each fragment gets the result before its
        // children do.
        for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
            if (childFragment != null) {
                handleResult(childFragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 申请所需的运行时权限
     */
    protected void requestNeedPermissions() {
        PermissionUtils.permission("LOCATION", "STORAGE")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Unlike the plain base, only permanently denied permissions open the
                        // settings page; an ordinary denial just ends the request.
                        if (!permissionsDeniedForever.isEmpty()) {
                            // 跳转系统权限设置界面
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                }).request();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus unRegister
        if (userEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否需要使用EventBus
     *
     * @return 			boolean
     */
    @Override
    protected boolean userEventBus() {
        // Overrides the superclass hook; a subclass that returns true needs @Subscribe methods, or
        // register throws.
        return false;
    }
}
