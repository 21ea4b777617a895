/*
 * A screen that only sets its layout and the title, and loads no data of its own.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

public class GjViewActivity extends AppBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gj_view;
    }

    @Override
    protected void loadData() {
        setTitle("轨迹回放");
    }
}
