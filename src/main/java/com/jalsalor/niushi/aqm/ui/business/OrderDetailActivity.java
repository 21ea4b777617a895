/*
 * Shows one order's details and offers the action its status allows. start stores the order id in
 * a static field and then opens the screen. loadData sends two independent requests, one for the
 * general price and one for the order, and each fills its own views whenever it arrives. The
 * action button pays for an order in status 0 through PayPopup, or marks an order in status 2 as
 * received. Both success paths refetch the order so the screen shows its new status.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.bean.AqmPrepEntity;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.dialog.PayPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class OrderDetailActivity extends AppBaseActivity {

    /**
     * Static, so only one pending id exists. A second start call before the screen loads replaces
     * the first, and every instance reads the latest value.
     */
    private static long orderId;

    private TextView tv_status;
    private TextView tv_name;
    private TextView tv_color;
    private TextView tv_address;
    private TextView tv_contact;
    private TextView tv_mobile;
    private TextView tv_order_no;
    private TextView tv_order_time;
    private TextView tv_price;
    private TextView tv_pay_price;
    private TextView tvAction;
    private View cl_action;
    private ImageView img_pic;
    /**
     * Null until orderDetail first succeeds; doAction does nothing before then.
     */
    private OrderEntity orderEntity;
    /**
     * Package-private so OrderDetailPayConsumer can dismiss it after a successful payment.
     */
    PayPopup payPopup;


    public static void start(long id) {
        orderId = id;
        ActivityUtils.startActivity(OrderDetailActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle("订单详情");
        tv_status = findViewById(R.id.tv_status);
        tv_name = findViewById(R.id.tv_name);
        tv_color = findViewById(R.id.tv_color);
        tv_address = findViewById(R.id.tv_address);
        tv_contact = findViewById(R.id.tv_contact);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_price = findViewById(R.id.tv_price);
        tv_pay_price = findViewById(R.id.tv_pay_price);

        tvAction = findViewById(R.id.tv_action);
        cl_action = findViewById(R.id.cl_action);
        img_pic = findViewById(R.id.img_pic);

        tvAction.setOnClickListener(view -> doAction());


        getAqmPrep();
        orderDetail();
    }

    private void doAction() {
        if (orderEntity != null) {
            int status = orderEntity.getStatus();
            if (status == 0) {
                // The amount comes from the text orderDetail put on screen, already formatted by
                // PriceUtils, not from the entity.
                String payMoney = tv_pay_price.getText().toString().trim();
                payPopup = new PayPopup(this, payMoney, new PayPopup.OnVerifyListener() {
                    @Override
                    public void onVerify(String strPwd) {
                        HttpUtils.getAqmServices().orderPay(orderEntity.getId(), strPwd)
                                .compose(HttpUtils.schedulersTransformer())
                                .subscribe(new OrderDetailPayConsumer(OrderDetailActivity.this));
                    }
                });
                payPopup.showPay();
            } else if (status == 2) {
                HttpUtils.getAqmServices().orderReceive(orderEntity.getId())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // Refetching the order updates the status text and the action bar
                                // to match the new status.
                                orderDetail();
                            }
                        });
            }
        }
    }

    /**
     * Package-private so OrderDetailPayConsumer can call it. Each call refetches the order by the
     * static id and overwrites every field shown.
     */
    final void orderDetail() {
        HttpUtils.getAqmServices().orderDetail(orderId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity entity) {
                        orderEntity = entity;
                        int status = entity.getStatus();
                        tv_status.setText(AqmUtils.getStatus(status));
                        tv_name.setText(entity.getHelmentName());
                        tv_address.setText(entity.getReceiveAddress());
                        tv_contact.setText(entity.getReceiveName());
                        tv_mobile.setText(entity.getReceiveMobile());
                        tv_order_no.setText(entity.getOrdernum());
                        tv_order_time.setText(entity.getCreateTime());
                        tv_pay_price.setText(PriceUtils.getPrice(entity.getPrice()));
                        // Colour and quantity share one line; for example, colour "Red" and
                        // quantity 2 give "Red x2".
                        tv_color.setText(entity.getColor() + " x" + entity.getQuantity());
                        PictureUtils.loadPicture(img_pic, DataUtils.fullUrl(entity.getBanner()));
                        // The action bar appears only for the two statuses doAction handles, and
                        // its label comes from AqmUtils for that same status.
                        boolean showAction = status == 0 || 2 == status;
                        cl_action.setVisibility(showAction ? View.VISIBLE : View.GONE);
                        tvAction.setText(AqmUtils.getOrderAction(status));
                    }
                });
    }

    private void getAqmPrep() {
        HttpUtils.getAqmServices().aqmPrep()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<AqmPrepEntity>() {
                    @Override
                    public void onSuccess(AqmPrepEntity entity) {
                        // tv_price shows the price from aqmPrep, which is separate from the
                        // order's own price in tv_pay_price.
                        tv_price.setText(PriceUtils.getPrice(entity.getPrice()));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqm_order_detail;
    }
}
