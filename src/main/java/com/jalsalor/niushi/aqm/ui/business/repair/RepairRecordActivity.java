/*
 * Shows the repair records returned by repairDeviceList for the user id from DataUtils, fetched in
 * loadData; tapping a record opens RepairRecordDetailActivity with its id. The list has no paging
 * and no refresh.
 */
package com.jalsalor.niushi.aqm.ui.business.repair;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.repair.RepairRecordAdapter;
import com.jalsalor.niushi.aqm.bean.RepairRecordEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修记录
 */
public class RepairRecordActivity extends AppBaseActivity {
    private RecyclerView rv_list;
    /**
     * Backing list shared with repairRecordAdapter; item clicks index into it by position.
     */
    private final List<RepairRecordEntity> repairRecordEntities = new ArrayList<>();
    private RepairRecordAdapter repairRecordAdapter;

    @Override
    protected void loadData() {
        setTitle("维修记录");
        rv_list = findViewById(R.id.rv_list);
        repairRecordAdapter = new RepairRecordAdapter(repairRecordEntities);
        repairRecordAdapter.setOnItemClickListener((adapter, view, position) -> RepairRecordDetailActivity.start(repairRecordEntities.get(position).getId()));
        rv_list.setAdapter(repairRecordAdapter);

        getRecords();
    }

    /**
     * 维修记录
     */
    private void getRecords() {
        // Appends without clearing, since getRecords is called only from loadData here. A null
        // response adds nothing, but the adapter is still notified.
        HttpUtils.getAqmServices().repairDeviceList(DataUtils.getUserId())
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<RepairRecordEntity>>() {
                    @Override
                    public void onSuccess(List<RepairRecordEntity> repairRecordEntityList) {
                        if (repairRecordEntityList != null) {
                            repairRecordEntities.addAll(repairRecordEntityList);
                        }
                        repairRecordAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_record;
    }
}
