/*
 * Shows the SOS records of one user. start stores the user id, an id and a token in static fields
 * and then launches the screen, and onDoSelf reads those fields to make a single request with act
 * get_sos_list and ctl task. The records are appended to the adapter's list once, with no paging
 * or refresh.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.UserSosRecordAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeSOSRecordEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityUserBjjlBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录 - 人员信息
 */
public class BusinessBjjlActivity extends AppBindBaseActivity<ActivityUserBjjlBinding> {

    /**
     * The static fields are shared by every instance; the most recent start call decides what any
     * open or new screen requests.
     */
    private static String aqmId;
    private static String aqmToken;
    private UserSosRecordAdapter userSosRecordAdapter;
    private final List<RunDeSOSRecordEntity> runDeSOSRecordEntities = new ArrayList<>();
    private static Object runDeUserId;

    /**
     * Fields must be set before the launch, because onDoSelf reads them when the screen builds.
     */
    public static void start(Object userId, String id, String token) {
        runDeUserId = userId;
        aqmId = id;
        aqmToken = token;
        ActivityUtils.startActivity(BusinessBjjlActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_bjjl;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDoSelf() {
        setTitle("记录详情");
        userSosRecordAdapter = new UserSosRecordAdapter(runDeSOSRecordEntities);
        mBinding.rvList.setAdapter(userSosRecordAdapter);
        rundeUserBjRecord();
    }

    /**
     * 拉取报警记录
     */
    private void rundeUserBjRecord() {
        // Sends 0, aqmId, runDeUserId, the action get_sos_list, the controller task and the token,
        // in the order the service method takes them.
        HttpUtils.getAqmRundeServices()
                .rundeUserBjRecord(RundeUtils.URL, 0, aqmId, runDeUserId, "get_sos_list", "task", aqmToken)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<RunDeSOSRecordEntity>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<RunDeSOSRecordEntity>> listBaseRunDeEntity) {
                        if (listBaseRunDeEntity != null) {
                            List<RunDeSOSRecordEntity> runDeEntities = listBaseRunDeEntity.getData();
                            if (runDeEntities != null) {
                                // A null or empty data list leaves the screen empty.
                                runDeSOSRecordEntities.addAll(runDeEntities);
                            }
                        }
                        // Runs even when the response is null, so the list is redrawn in every
                        // success case.
                        userSosRecordAdapter.notifyDataSetChanged();
                    }
                });
    }

}
