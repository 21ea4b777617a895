/*
 * Loads an admin's groups from the runde endpoint, turns each raw map into an AqmFzEntity, and
 * shows them in a list. The admin id and token come from static fields set by start. Tapping a
 * group opens its member list, passing on the group's id together with the same admin id and
 * token.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.AmqFzAdapter;
import com.jalsalor.niushi.aqm.bean.AqmFzEntity;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityFzListBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FzListActivity extends AppBindBaseActivity<ActivityFzListBinding> {
    private final List<AqmFzEntity> fzEntities = new ArrayList<>();
    private static Object aqmId;
    private static Object aqmToken;
    private AmqFzAdapter amqFzAdapter;

    /**
     * The values are static, so they persist after this screen is left and are replaced by the
     * next call.
     */
    public static void start(Object aqmId, Object aqmToken) {
        FzListActivity.aqmId = aqmId;
        FzListActivity.aqmToken = aqmToken;
        ActivityUtils.startActivity(FzListActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("分组");
        amqFzAdapter = new AmqFzAdapter(fzEntities);
        mBinding.rvList.setAdapter(amqFzAdapter);
        fzList();
    }

    @Override
    protected void addListener() {
        amqFzAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes fzEntities directly, and the adapter was built over the same list,
            // so both refer to the same row.
            BusinessFzMemberActivity.start(fzEntities.get(position).getRundeId(),aqmId,aqmToken);
        });
    }

    private void fzList() {
        Map<String, Object> map = new HashMap<>();
        map.put("ctl", "bruce");
        map.put("act", "get_group_list_v2");
        map.put("admin_id", aqmId);
        // A new random udid is generated for every request.
        map.put("udid", UUID.randomUUID().toString());
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL,map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, Object>> data = listBaseRunDeEntity.getData();
                            if (data != null) {
                                // Entities are appended in response order without clearing first,
                                // so a repeat call would duplicate groups.
                                for (int i = 0; i < data.size(); i++) {
                                    Map<String, Object> stringObjectMap = data.get(i);
                                    AqmFzEntity aqmFzEntity = new AqmFzEntity();
                                    // g_name and g_id must be strings. num is read as a number
                                    // and intValue truncates it (5.0 becomes 5); a missing or
                                    // non-numeric num counts as 0.
                                    aqmFzEntity.setName((String) stringObjectMap.get("g_name"));
                                    aqmFzEntity.setRundeId((String) stringObjectMap.get("g_id"));
                                    Object num = stringObjectMap.get("num");
                                    aqmFzEntity.setCount(num instanceof Number ? ((Number) num).intValue() : 0);
                                    fzEntities.add(aqmFzEntity);
                                }
                            }
                        }
                        // Runs even when the response or its data is null, in which case the list
                        // is left as it was.
                        amqFzAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fz_list;
    }
}
