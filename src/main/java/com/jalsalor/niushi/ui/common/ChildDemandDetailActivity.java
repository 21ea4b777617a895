/*
 * Shows one child task's name, price, description and contact number, taken from a DemandUserBean
 * that start() places in a static field before launching the screen.
 */
package com.jalsalor.niushi.ui.common;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.utils.PriceUtils;

public class ChildDemandDetailActivity extends AppBaseActivity {
    private TextView tv_name, tv_price, tv_demand_description,tv_mobile;
    private View ll_mobile;

    /**
     * The bean goes through the static field instead of the intent, so loadData reads whatever the
     * latest start() call stored.
     */
    public static void start(DemandUserBean demandUserBean) {
        ChildDemandDetailActivity.demandUserBean = demandUserBean;
        ActivityUtils.startActivity(ChildDemandDetailActivity.class);
    }

    private static DemandUserBean demandUserBean;

    @Override
    protected void loadData() {
        setTitle("任务详情");
        tv_demand_description = findViewById(R.id.tv_demand_description);
        tv_mobile=findViewById(R.id.tv_mobile);
        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);
        ll_mobile = findViewById(R.id.ll_mobile);
        // Either bean may be null, and the text views then keep their layout defaults; ll_mobile
        // is looked up but its visibility is not changed here.
        if (demandUserBean != null) {
            DemandBean demandBean = demandUserBean.getItem();
            if (demandBean != null) {
                tv_name.setText(demandBean.getName());
                // PriceUtils formats the price with the RMB marker before it is displayed.
                tv_price.setText(PriceUtils.getPriceWithRMB(demandBean.getPrice()));
                tv_demand_description.setText(demandBean.getRemark());
                tv_mobile.setText(demandBean.getZpmobile());
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static does not keep the bean after the screen closes (a recreated screen
        // keeps it); a second instance opened before this one is destroyed would also lose it.
        if (isFinishing()) {
            demandUserBean = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_demand;
    }

}
