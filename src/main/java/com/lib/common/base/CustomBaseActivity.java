/*
 * Base activity that sets the subclass's layout on creation and declares a loadData hook, which
 * onCreate does not call.
 */
package com.lib.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CustomBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Because null is passed, the superclass restores no saved state.
        super.onCreate(null);
        setContentView(getLayoutId());
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 加载数据
     */
    protected abstract void loadData();

}
