/*
 * Collects a device choice, a reason and photo URLs and submits them as a repair request. The
 * device comes from SelectDevicePopup, and photos are appended as URLs arrive in callBack and
 * removed by their delete buttons. The return address is fetched in loadData for display.
 * Submitting needs a device, asks for confirmation through VerifyPopup, sends the user id, device
 * id, trimmed reason and the joined image list, and on success opens RepairRecordActivity and
 * finishes.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;
import com.jalsalor.niushi.aqm.bean.ReturnAddressEntity;
import com.jalsalor.niushi.aqm.ui.popup.SelectDevicePopup;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.ui.dialog.VerifyPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

/**
 * 维修
 */
public class RepairActivity extends BaseTakePhotoActivity {
    private TextView tv_device_name;
    private EditText et_reason;
    private TextView tv_device;
    private TextView tv_address;
    private RecyclerView rv_pics;
    /**
     * URLs of uploaded photos in display order; shared with picListAdapter, which is notified
     * after each add or removal.
     */
    private final List<String> imgs = new ArrayList<>();
    private PicListSmallAdapter picListAdapter;
    /**
     * Null until a device is picked in the popup; submit stops with a toast while it is null.
     */
    private AqmDeviceInfoEntity aqmDeviceInfo;//选中的设备信息

    @Override
    protected void loadData() {
        setTitle("维修");

        tv_device_name = findViewById(R.id.tv_device_name);
        et_reason = findViewById(R.id.et_reason);
        tv_device = findViewById(R.id.tv_device);
        tv_address = findViewById(R.id.tv_address);
        rv_pics = findViewById(R.id.rv_pics);
        picListAdapter = new PicListSmallAdapter(imgs);
        rv_pics.setAdapter(picListAdapter);

        findViewById(R.id.fl_select_device).setOnClickListener(v -> new SelectDevicePopup(RepairActivity.this, deviceInfoEntity -> {
            aqmDeviceInfo = deviceInfoEntity;//选中的设备
            // The label becomes fixed text and the value shows the device id as a string.
            tv_device_name.setText("设备ID");
            tv_device.setText(String.valueOf(aqmDeviceInfo.getDeviceId()));
        }).showDevice());

        // 删除图片
        delUploadPic();

        findViewById(R.id.img_add_pic).setOnClickListener(v -> startTakePhoto());
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (aqmDeviceInfo == null) {
                ToastUtils.showShort("请选择设备");
                return;
            }
            // Read and trimmed at click time, before the confirmation; an empty reason is not
            // rejected here.
            String reason = et_reason.getText().toString().trim();
            // The request is built only inside the confirmation callback, so imgs is joined by
            // DataUtils.parseListToStr at that moment.
            new VerifyPopup(RepairActivity.this, "确认提交？",
                    verify -> HttpUtils.getAqmServices().repairDevice(DataUtils.getUserId(),
                            aqmDeviceInfo.getDeviceId(), reason, DataUtils.parseListToStr(imgs))
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Only a successful submit opens the record list and closes
                                    // this form.
                                    ActivityUtils.startActivity(RepairRecordActivity.class);
                                    finish();
                                }
                            })).showVerify();
        });

        getReturnAddress();
    }

    /**
     * 维修回寄地址
     */
    private void getReturnAddress() {
        HttpUtils.getAqmServices().repairAddress()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<ReturnAddressEntity>() {
                    @Override
                    public void onSuccess(ReturnAddressEntity returnAddressEntity) {
                        // The three fields go into the one address view, separated by line breaks.
                        tv_address.setText("回寄地址: " + returnAddressEntity.getHjdz() + "\n联系人: " + returnAddressEntity.getHjlxr() + "\n电话: " + returnAddressEntity.getHjdh());
                    }
                });
    }

    /**
     * 删除图片
     */
    private void delUploadPic() {
        // Four photos per row.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        picListAdapter.addChildClickViewIds(R.id.img_del);
        picListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_del) {
                // The position matches the index in imgs because the adapter shows that same list.
                imgs.remove(position);
                refreshUploadPics();
            }
        });
    }

    /**
     * 刷新图片
     */
    private void refreshUploadPics() {
        picListAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String url) {
        // Each URL is appended and the grid redrawn.
        imgs.add(url);
        refreshUploadPics();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed file path, not the original.
        uploadFile(result.getImage().getCompressPath());
    }

    /**
     * A failed or cancelled photo pick changes nothing.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
