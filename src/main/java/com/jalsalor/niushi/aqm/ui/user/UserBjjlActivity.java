/*
 * Shows one user's alarm (SOS) records in a list. start stores the user id in a static field and
 * opens the screen. onDoSelf then attaches the adapter to the activity's list and requests the
 * records at once, using the stored admin id and token, appending whatever comes back and
 * refreshing the adapter.
 */
package com.jalsalor.niushi.aqm.ui.user;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.UserSosRecordAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeSOSRecordEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityUserBjjlBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class UserBjjlActivity extends AppBindBaseActivity<ActivityUserBjjlBinding> {

    /**
     * Typed Object and kept static so that start can pass it without an Intent; it is sent to the
     * service unchanged and keeps its last value across launches.
     */
    private static Object runDeUserId;

    private final List<RunDeSOSRecordEntity> runDeSOSRecordEntities = new ArrayList<>();
    private UserSosRecordAdapter userSosRecordAdapter;

    public static void start(Object runDeUserId) {
        UserBjjlActivity.runDeUserId = runDeUserId;
        ActivityUtils.startActivity(UserBjjlActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("报警记录");

        userSosRecordAdapter = new UserSosRecordAdapter(runDeSOSRecordEntities);
        mBinding.rvList.setAdapter(userSosRecordAdapter);
        rundeUserBjRecord();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_bjjl;
    }

    private void rundeUserBjRecord() {
        RunDeTokenAdminEntity userByRundeToken = RundeUtils.getUserByRundeToken();
        if (userByRundeToken != null) {
            // Runs only when a token user is stored; otherwise the list stays empty. The literal 0
            // and the two strings are passed in the order that the service method takes them.
            HttpUtils.getAqmRundeServices().rundeUserBjRecord(RundeUtils.URL,
                    0, userByRundeToken.getAdminId(), runDeUserId,
                    "get_sos_list", "task", userByRundeToken.getToken())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<RunDeSOSRecordEntity>>>() {
                        @Override
                        public void onSuccess(BaseRunDeEntity<List<RunDeSOSRecordEntity>> t) {
                            if (t != null) {
                                List<RunDeSOSRecordEntity> data = t.getData();
                                if (data != null) {
                                    runDeSOSRecordEntities.addAll(data);
                                }
                            }
                            // Called even when the reply or its data is null. Records are only
                            // appended here and never cleared.
                            userSosRecordAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
