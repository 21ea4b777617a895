/*
 * Shows one repair record and lets the user add a return courier to it while the repair is in
 * progress. start stores the id in a static field and then launches the screen. loadData binds the
 * views and the read-only image grid, wires the courier menu, and then calls orderDetail.
 * orderDetail fetches the record and writes every view from the reply. A successful courier
 * submission calls orderDetail again, so the tracking block refreshes in place.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListSmallAdapter;
import com.jalsalor.niushi.aqm.bean.RepairRecordEntity;
import com.jalsalor.niushi.aqm.utils.AqmUtils;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.dialog.KuaiDiPopup;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairRecordDetailActivity extends AppBaseActivity {

    /**
     * Written by start just before launch. loadData's courier request and orderDetail both read
     * the id from here, because the launch passes no intent extras.
     */
    private static long repairId;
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
     * The adapter is built on this list and keeps it. orderDetail updates the grid by changing
     * this list in place and then notifying the adapter; it never replaces the adapter.
     */
    private final List<String> imgs = new ArrayList<>();
    private TextView tv_menu_right;
    private View ll_menus;
    private TextView tv_status;
    private TextView tv_name;

    public static void start(long repairId) {
        RepairRecordDetailActivity.repairId = repairId;
        ActivityUtils.startActivity(RepairRecordDetailActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle("记录详情");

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
        tv_name = findViewById(R.id.tv_name);

        picListAdapter = new PicListSmallAdapter(imgs);
        // Images on this screen can only be viewed, so the delete icons are turned off.
        picListAdapter.setShowDel(false);
        // The grid has four columns, so six images show as one row of four and one row of two.
        rv_pics.setLayoutManager(new GridLayoutManager(this, 4));
        rv_pics.setAdapter(picListAdapter);


        tv_menu_right.setText("请输入快递单号");
        // The popup returns a company and a number. Both are sent with repairId, and the detail is
        // reloaded only in onSuccess, so the screen shows the saved courier without being
        // reopened.
        findViewById(R.id.tv_menu_right).setOnClickListener(v -> {
            new KuaiDiPopup(this, object -> {
                HttpUtils.getAqmServices().repairKuaiDi(repairId, object.getCompany(), object.getNo())
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                orderDetail();
                            }
                        });
            }).showKuaiDi();
        });

        // This first load must come after the findViewById calls, because its callback writes to
        // those views.
        orderDetail();
    }

    /**
     * Runs on first load and after each courier submission, so every step must give the same
     * result when repeated. Each call overwrites the texts and visibilities from the latest reply.
     */
    final void orderDetail() {
        HttpUtils.getAqmServices().repairDetail(repairId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<RepairRecordEntity>() {
                    @Override
                    public void onSuccess(RepairRecordEntity orderEntity) {
                        tv_name.setText("设备ID:" + orderEntity.getDeviceId());
                        tv_address.setText("回寄地址: " + orderEntity.getHjdz()
                                + "\n联系人: " + orderEntity.getHjlxr()
                                + "\n电话: " + orderEntity.getHjdh());
                        tv_kuaidi_info.setText("快递公司: " + orderEntity.getKdgs()
                                + "\n快递单号: " + orderEntity.getKddh());
                        tv_reason.setText(DataUtils.getSafeString(orderEntity.getReason()));
                        tv_apply_time.setText("申请时间: " + DataUtils.getSafeString(orderEntity.getCreateTime()));
                        // Clearing first means a reload replaces the images instead of adding a
                        // second copy of each one.
                        imgs.clear();
                        // The reply holds all image URLs in one string, which is split into list
                        // entries here.
                        imgs.addAll(DataUtils.parseStrToList(orderEntity.getImgurls()));
                        picListAdapter.notifyDataSetChanged();


                        int status = orderEntity.getStatus();
                        // One status check drives three views together: the processing block and
                        // the menu show only while the repair is 处理中 (2), when tracking input is
                        // allowed, and the finished block shows otherwise.
                        boolean canInputReturnKuaiDi = status == 2;
                        ll_processing.setVisibility(canInputReturnKuaiDi ? View.VISIBLE : View.GONE);
                        ll_menus.setVisibility(canInputReturnKuaiDi ? View.VISIBLE : View.GONE);
                        ll_finished.setVisibility(canInputReturnKuaiDi ? View.GONE : View.VISIBLE);
                        tv_status.setText(AqmUtils.getRepairStatus(status));

                        // The courier block is shown only when a company name is present. If the
                        // company is null or empty, the block stays hidden, even though
                        // tv_kuaidi_info was filled above.
                        boolean isImportant = !TextUtils.isEmpty(orderEntity.getKdgs());
                        ll_kuaidi.setVisibility(isImportant ? View.VISIBLE : View.GONE);

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_detail;
    }

}
