/*
 * Menu screen for after-sales service and returns. Each of its four text views opens one screen
 * through ActivityUtils: RepairActivity, RepairRecordActivity, DeviceReturnActivity or
 * DeviceReturnRecordActivity, with no extras passed. The screen holds no state and loads no data.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.ui.business.repair.DeviceReturnActivity;
import com.jalsalor.niushi.aqm.ui.business.repair.DeviceReturnRecordActivity;
import com.jalsalor.niushi.aqm.ui.business.repair.RepairActivity;
import com.jalsalor.niushi.aqm.ui.business.repair.RepairRecordActivity;
import com.jalsalor.niushi.base.AppBaseActivity;

public class STAqmActivity extends AppBaseActivity {

    @Override
    protected void loadData() {
        setTitle("售后/退还");


        findViewById(R.id.tv_wx).setOnClickListener(view -> {
            ActivityUtils.startActivity(RepairActivity.class);
        });

        findViewById(R.id.tv_wxjl).setOnClickListener(view -> {
            ActivityUtils.startActivity(RepairRecordActivity.class);
        });

        findViewById(R.id.tv_sbth).setOnClickListener(view -> {
            ActivityUtils.startActivity(DeviceReturnActivity.class);
        });


        findViewById(R.id.tv_thjl).setOnClickListener(view -> {
            ActivityUtils.startActivity(DeviceReturnRecordActivity.class);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_st_aqm;
    }
}
