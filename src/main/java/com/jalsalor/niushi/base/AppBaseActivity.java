/*
 * Shared base for the app's non-binding screens. On creation it may register with EventBus, then
 * paints the window background and light status bar, wires the back view, caches the title view
 * and finally calls loadData. Results from started activities are passed down to every fragment,
 * including nested children. On each resume, a logged-in user triggers an IM login-status query.
 * Subclasses opt into EventBus by overriding userEventBus, which must give the same answer in
 * onCreate and onDestroy so that registering and unregistering pair up.
 */
package com.jalsalor.niushi.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.CustomBaseActivity;
import com.lib.common.utils.CommonDataUtils;
import com.lib.common.view.BackView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBaseActivity extends CustomBaseActivity {

    /**
     * Request codes for startActivityForResult; results carrying them reach fragments through
     * onActivityResult below.
     */
    public static final int REQUEST_CODE_SELECT_INDUSTRY = 1000;
    /**
     * 信息补充
     */
    public static final int REQUEST_CODE_INPUT_INFO = 1001;

    /**
     * Stays null when the layout has no tv_title view, and then setTitle does nothing.
     */
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus Resiter
        if (userEventBus()) {
            // EventBus throws on register when the class has no @Subscribe methods, so a subclass
            // that returns true from userEventBus must declare at least one.
            EventBus.getDefault().register(this);
        }
        // Runs after super.onCreate, so the back and title views are found only if the content
        // view is already set by then.
        unifySetting();
        // Called last, so loading code can already rely on setTitle and the back handler.
        loadData();
    }

    private void unifySetting() {
        getWindow().setBackgroundDrawableResource(R.color.page_background_color);
        StatusBarUtil.setLightMode(this);
        final BackView view = findViewById(R.id.ic_back);
        if (view != null) {
            view.setOnClickListener(it -> onBackPressed());
        }
        tvTitle = findViewById(R.id.tv_title);
    }

    protected void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(CommonDataUtils.getString(title));
        }
    }

    /**
     * 是否需要使用EventBus
     *
     * @return 			boolean
     */
    protected boolean userEventBus() {
        // Read in both onCreate and onDestroy; if it returns different values at those two times,
        // the activity either stays registered or tries to unregister without ever registering.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus unRegister
        if (userEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment list is fetched again on every pass, and null slots are skipped.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }

        }
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        // Recurses depth-first, so a fragment nested several levels deep still receives the
        // result, always after its parent.
        for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
            if (childFragment != null) {
                handleResult(childFragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 已登录时查询当前的IM登录状态
        if (DataUtils.isLogin()) {
            V2TIMManager.getInstance().getLoginStatus();
        }
    }

    /**
     * 申请所需的运行时权限
     */
    protected void requestNeedPermissions() {
        // Requests the location and storage permission groups; the rationale callback always asks
        // again without showing anything first.
        PermissionUtils.permission("LOCATION", "STORAGE")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Any denial, permanent or not, opens the app's system settings page; a
                        // full grant does nothing.
                        if (!permissionsDeniedForever.isEmpty() || !permissionsDenied.isEmpty()) {
                            // 跳转系统权限设置界面
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                }).request();

    }

}
