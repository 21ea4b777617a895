/*
 * Screen that only sets its title and layout; it loads no data and registers no listeners.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;

public class PictureManagerActivity extends AppBaseActivity {

    @Override
    protected void loadData() {
        setTitle("图片管理");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_manager;
    }
}
