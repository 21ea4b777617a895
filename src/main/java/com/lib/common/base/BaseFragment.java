/*
 * Base class for fragments without data binding. onCreateView inflates the layout from
 * getLayoutId, passes it to loadData and returns it. onStart and onStop register and unregister
 * the fragment with the default EventBus while userEventBus returns true. The isRegistered checks
 * keep a repeated start from registering twice and a stop from unregistering a subscriber that is
 * absent.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The view is handed over before it is returned, so loadData finds its children there.
        loadData(view);
        return view;
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 加载数据
     */
    protected abstract void loadData(View view);

    /**
     * 是否使用eventBus
     * @return 默认返回false
     */
    protected boolean userEventBus() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // As in BaseBindFragment: registered only while started, so userEventBus must return the
        // same value in onStart and onStop.
        if (userEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (userEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
