/*
 * Base class for data-binding screens. onCreate inflates the subclass's layout through
 * DataBindingUtil and keeps the binding in mBinding. It then runs the hooks onCommon, onDoSelf and
 * addListener in that fixed order. userEventBus is only a flag here, and registering with EventBus
 * is left to the subclass.
 */
package com.lib.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    protected VB mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in CustomBaseActivity, the saved state is not restored.
        super.onCreate(null);
        // mBinding is assigned before any hook runs, so all three hooks can use it.
        mBinding = DataBindingUtil.setContentView(this, getLayout());
        // onCommon runs first so the common views are wired before the screen's own work, and
        // addListener last so the views and adapters made in onDoSelf exist.
        onCommon();
        onDoSelf();
        addListener();
    }

    /**
     * 所有页面共同的设置，mBinding已赋值
     */
    protected void onCommon() {
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayout();

    /**
     * 页面自己的初始化和数据加载
     */
    protected abstract void onDoSelf();

    /**
     * 监听
     */
    protected abstract void addListener();

    /**
     * 是否使用eventBus，注册由子类完成
     * @return 默认返回false
     */
    protected boolean userEventBus() {
        return false;
    }
}
