/*
 * Collects a device return request for one order: a reason and at least one uploaded image. It
 * also shows the order summary and the address to send the device to. start stores the order id
 * statically. loadData wires the image grid and the buttons, then fires two independent requests,
 * orderDetail and getReturnAddress; their replies can arrive in either order because each fills
 * only its own views. Taking a photo leads to takeSuccess, which passes the compressed file to the
 * inherited uploadFile, and callBack appends each URL it receives to imgs. After a successful
 * submit, the screen opens the return records list and closes itself.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.aqm.bean.ReturnAddressEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

public class ReturnApplyActivity extends BaseTakePhotoActivity {
    private PicListSmallAdapter picListAdapter;
    /**
     * Uploaded image URLs in the order they were added. The adapter displays this list directly,
     * and submit joins it into one string with DataUtils.parseListToStr.
     */
    private final List<String> imgs = new ArrayList<>();
    /**
     * Written by start just before launch and read by orderDetail and the submit request. No
     * intent extras carry it.
     */
    private static long orderId;

    private TextView tv_name;
    private TextView tv_color;
    private TextView tv_price;
    private ImageView img_pic;
    private EditText et_reason;
    private TextView tv_address;
    private RecyclerView rv_pics;
    private OrderEntity orderEntity;

    public static void start(long orderId) {
        ReturnApplyActivity.orderId = orderId;
        ActivityUtils.startActivity(ReturnApplyActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle("退还详情");

        tv_name = findViewById(R.id.tv_name);
        tv_color = findViewById(R.id.tv_color);
        tv_price = findViewById(R.id.tv_price);
        img_pic = findViewById(R.id.img_pic);
        et_reason = findViewById(R.id.et_reason);
        tv_address = findViewById(R.id.tv_address);
        rv_pics = findViewById(R.id.rv_pics);


        picListAdapter = new PicListSmallAdapter(imgs);
        rv_pics.setAdapter(picListAdapter);
        // Must run after picListAdapter is created, because it registers the delete listener on
        // that adapter.
        delUploadPic();
        findViewById(R.id.img_add_pic).setOnClickListener(v -> startTakePhoto());

        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The text is trimmed, so a reason made only of spaces counts as empty and is
            // rejected.
            String reason = et_reason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort("请输入原因");
                return;
            }

            // The checks run in order, so a missing reason is reported before missing images.
            // Either check returns before any request is sent.
            if ((imgs.size() <= 0)) {
                ToastUtils.showShort("请上传说明图片");
                return;
            }
            HttpUtils.getAqmServices().returnDevice(orderId, reason, DataUtils.parseListToStr(imgs))
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The records list is opened before this screen finishes, so back
                            // navigation does not return to the filled form.
                            ActivityUtils.startActivity(DeviceReturnRecordActivity.class);
                            ReturnApplyActivity.this.finish();
                        }
                    });
        });

        orderDetail();
        getReturnAddress();
    }

    /**
     * Needs nothing from the order reply. It fills only tv_address, so it can run at the same time
     * as orderDetail.
     */
    private void getReturnAddress() {
        HttpUtils.getAqmServices().returnAddress()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<ReturnAddressEntity>() {
                    @Override
                    public void onSuccess(ReturnAddressEntity returnAddressEntity) {
                        tv_address.setText("回寄地址: " + returnAddressEntity.getHjdz()
                                + "\n联系人: " + returnAddressEntity.getHjlxr()
                                + "\n电话: " + returnAddressEntity.getHjdh());
                    }
                });
    }

    private void orderDetail() {
        HttpUtils.getAqmServices().orderDetail(orderId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity entity) {
                        // The reply is saved to the field before the views are filled from it.
                        orderEntity = entity;
                        tv_name.setText(orderEntity.getHelmentName());
                        // Colour, quantity and days are combined into one line by AqmUtils.
                        tv_color.setText(AqmUtils.getColorAndOther(
                                orderEntity.getColor(),
                                orderEntity.getQuantity(),
                                orderEntity.getDays()
                        ));
                        tv_price.setText(PriceUtils.getPrice(orderEntity.getPrice()));
                        // The banner path is turned into a full URL before the picture is loaded.
                        PictureUtils.loadPicture(img_pic, DataUtils.fullUrl(entity.getBanner()));
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_apply;
    }

    /**
     * Sets the four-column layout and makes each image's delete icon remove its entry. The whole
     * grid is then redrawn, so later items move up by one: deleting position 1 of three images
     * puts the third image at position 1.
     */
    private void delUploadPic() {
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_del) {
                // The position comes straight from the adapter's click, and the adapter is backed
                // by this same list, so the two indexes match.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    private void refreshUploadPics() {
        picListAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String url) {
        // Adds one URL and redraws the grid. No size limit or duplicate check is applied here.
        imgs.add(url);
        refreshUploadPics();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed copy of the photo is uploaded, not the original file.
        uploadFile(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
