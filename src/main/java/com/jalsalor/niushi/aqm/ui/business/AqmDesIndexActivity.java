/*
 * Shows the helmet product card. loadData() binds the three text views, wires the buy and order
 * buttons, then requests the product once. The reply fills in the title, the price formatted in
 * yuan by PriceUtils, and the stock. Nothing is refreshed later.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.AqmPrepEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

/**
 * 安全帽采购：商品介绍（名称、单价、库存），去购买（BuyAqmActivity）或看我的订单（MyOrderActivity）
 */
public class AqmDesIndexActivity extends AppBaseActivity {

    private TextView tv_aqm_title;
    private TextView tv_price;
    private TextView tv_stock;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqm_des_index;
    }

    @Override
    protected void loadData() {
        setTitle("安全帽采购");
        // Views are looked up once here and kept in fields for the network callback.
        tv_aqm_title = findViewById(R.id.tv_aqm_title);
        tv_price = findViewById(R.id.tv_price);
        tv_stock = findViewById(R.id.tv_stock);
        //立即购买
        findViewById(R.id.tv_buy).setOnClickListener(v -> ActivityUtils.startActivity(BuyAqmActivity.class));
        //我的订单
        findViewById(R.id.tv_my_order).setOnClickListener(v -> ActivityUtils.startActivity(MyOrderActivity.class));
        // Must come after the findViewById calls, since the reply writes into those fields.
        getPrep();
    }

    private void getPrep() {
        HttpUtils.getAqmServices().aqmPrep()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<AqmPrepEntity>() {
                    @Override
                    public void onSuccess(AqmPrepEntity aqmPrepEntity) {
                        // A null payload leaves the views with their layout defaults.
                        if (aqmPrepEntity != null) {
                            tv_aqm_title.setText(aqmPrepEntity.getTitle());
                            tv_price.setText(PriceUtils.getPriceWithYuan(aqmPrepEntity.getPrice()));
                            // Stock is shown as 库存： followed by the raw integer, e.g. a stock of
                            // 25 gives 库存：25.
                            tv_stock.setText("库存：" + aqmPrepEntity.getStock());
                        }
                    }
                });
    }
}
