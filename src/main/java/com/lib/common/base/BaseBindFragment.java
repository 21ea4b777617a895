/*
 * Base fragment that builds its view through a subclass data-binding hook, then runs the
 * subclass's data loading and listener setup before returning the root. Subclasses opt into
 * EventBus by overriding userEventBus. Registration happens in onStart and unregistration in
 * onStop, so events arrive only while the fragment is started.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBindFragment<VB extends ViewDataBinding> extends Fragment {

    protected VB mBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mBinding is set before loadData and addListener run, so both can use it. A null binding
        // fails at getRoot.
        mBinding = onCreateBind(inflater, container, savedInstanceState);

        loadData();
        addListener();

        return mBinding.getRoot();
    }
    /**
     * 加载布局
     */
    public abstract VB onCreateBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 监听
     */
    public abstract void addListener();

    /**
     * 是否使用eventBus
     * @return 默认返回false
     */
    public boolean userEventBus(){
        return false;
    }
    @Override
    public void onStart() {
        super.onStart();
        if(userEventBus()){
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // userEventBus must return the same value as in onStart so that each register has a
        // matching unregister.
        if(userEventBus()){
            EventBus.getDefault().unregister(this);
        }
    }
}
