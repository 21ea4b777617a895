/*
 * Shows one device return for an order: the helmet summary, the reason, the images, the return
 * address, the courier details and the status. start stores the order id statically. loadData
 * binds the views and a read-only image grid and then calls orderDetail, which fills everything
 * from the order reply. While AqmUtils.canInputReturnKuaiDi accepts the status, the processing
 * block and the menu stay visible. The menu opens a courier popup, and a successful submission
 * reloads the detail.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.dialog.KuaiDiPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnDetailActivity extends AppBaseActivity {

    /**
     * Written by start just before launch. The courier request and orderDetail both read it from
     * here, because no intent extras carry it.
     */
    private static long orderId;
    private TextView tv_name;
    private TextView tv_color;
    private TextView tv_price;
    private ImageView img_pic;
    private TextView tv_reason;
    private TextView tv_address;
    private RecyclerView rv_pics;
    private View ll_processing;
    private View ll_finished;
    private TextView tv_apply_time;
    private TextView tv_kuaidi_info;
    private View ll_kuaidi;
    private PicListSmallAdapter picListAdapter;
    /**
     * The adapter is built on this list and keeps it. orderDetail refreshes the grid by clearing
     * and refilling this list, then notifying the adapter.
     */
    private final List<String> imgs = new ArrayList<>();
    private TextView tv_menu_right;
    private View ll_menus;
    /**
     * Holds the latest order reply and is replaced on every successful orderDetail.
     */
    private OrderEntity orderEntity;
    private TextView tv_status;

    public static void start(long orderId) {
        ReturnDetailActivity.orderId = orderId;
        ActivityUtils.startActivity(ReturnDetailActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle("记录详情");

        tv_name = findViewById(R.id.tv_name);
        tv_color = findViewById(R.id.tv_color);
        tv_price = findViewById(R.id.tv_price);
        img_pic = findViewById(R.id.img_pic);
        tv_reason = findViewById(R.id.tv_reason);
        tv_address = findViewById(R.id.tv_address);
        rv_pics = findViewById(R.id.rv_pics);
        ll_processing = findViewById(R.id.ll_processing);
        ll_finished = findViewById(R.id.ll_finished);
        tv_apply_time = findViewById(R.id.tv_apply_time);
        tv_kuaidi_info = findViewById(R.id.tv_kuaidi_info);
        ll_kuaidi = findViewById(R.id.ll_kuaidi);
        tv_menu_right = findViewById(R.id.tv_menu_right);
        ll_menus = findViewById(R.id.ll_menus);
        tv_status = findViewById(R.id.tv_status);

        picListAdapter = new PicListSmallAdapter(imgs);
        // Images here are for viewing only, so the delete icons are hidden.
        picListAdapter.setShowDel(false);
        // The grid has four columns, so five images show as a row of four and a row of one.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        rv_pics.setAdapter(picListAdapter);


        tv_menu_right.setText("请输入快递单号");
        // The popup returns a company and a number, which are sent with orderId to the return
        // courier endpoint. The detail is reloaded only in onSuccess, so the courier block and
        // status update without reopening the screen.
        findViewById(R.id.tv_menu_right).setOnClickListener(v -> {
            new KuaiDiPopup(this, object -> {
                HttpUtils.getAqmServices().returnKuaiDi(orderId, object.getCompany(), object.getNo())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                orderDetail();
                            }
                        });
            }).showKuaiDi();
        });

        // Runs after the views are bound, because the callback writes to all of them.
        orderDetail();
    }

    /**
     * Called on first load and after each courier submission. Every call overwrites the texts, the
     * image list and the visibilities from the newest reply.
     */
    final void orderDetail() {
        HttpUtils.getAqmServices().orderDetail(orderId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity entity) {
                        orderEntity = entity;
                        tv_name.setText(orderEntity.getHelmentName());
                        tv_color.setText(AqmUtils.getColorAndOther(
                                orderEntity.getColor(),
                                orderEntity.getQuantity(),
                                orderEntity.getDays()
                        ));
                        tv_price.setText(PriceUtils.getPrice(orderEntity.getPrice()));
                        PictureUtils.loadPicture(img_pic, DataUtils.fullUrl(entity.getBanner()));
                        // The return address and contact come from the order reply itself, not
                        // from a separate address request.
                        tv_address.setText("回寄地址: " + entity.getHjdz()
                                + "\n联系人: " + entity.getHjlxr()
                                + "\n电话: " + entity.getHjdh());
                        tv_kuaidi_info.setText("快递公司: " + entity.getKdgs()
                                + "\n快递单号: " + entity.getKddh());
                        tv_reason.setText(DataUtils.getSafeString(entity.getReason()));
                        // The date shown is the return application time from the order, not the
                        // order's creation time.
                        tv_apply_time.setText("申请时间: " + DataUtils.getSafeString(entity.getReturnapptime()));
                        // Clearing first means a reload replaces the images instead of adding a
                        // second copy of each one.
                        imgs.clear();
                        imgs.addAll(DataUtils.parseStrToList(entity.getImgurls()));
                        picListAdapter.notifyDataSetChanged();


                        int status = entity.getStatus();
                        // The status rule lives in AqmUtils. The three visibility lines below
                        // depend on this one boolean, so the processing and finished blocks are
                        // never visible together.
                        boolean canInputReturnKuaiDi = AqmUtils.canInputReturnKuaiDi(status);
                        ll_processing.setVisibility(canInputReturnKuaiDi ? View.VISIBLE : View.GONE);
                        ll_menus.setVisibility(canInputReturnKuaiDi ? View.VISIBLE : View.GONE);
                        ll_finished.setVisibility(canInputReturnKuaiDi ? View.GONE : View.VISIBLE);
                        // The label is produced by the return-specific status mapping.
                        tv_status.setText(AqmUtils.getReturnStatus(status));

                        // The courier block is shown only when a company name is present. If the
                        // company is null or empty, the block stays hidden, even though
                        // tv_kuaidi_info was set above.
                        boolean isImportant = !TextUtils.isEmpty(entity.getKdgs());
                        ll_kuaidi.setVisibility(isImportant ? View.VISIBLE : View.GONE);

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_detail;
    }

}
