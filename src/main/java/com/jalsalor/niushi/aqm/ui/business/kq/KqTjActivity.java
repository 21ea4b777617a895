/*
 * Lists the site's groups so one can be chosen for attendance statistics. start() stores the admin
 * id and token statically and opens the screen. onDoSelf binds the adapter to fzDatas and asks for
 * the group list, and the reply refills fzDatas in place. A tap sends that row's g_id, with the
 * same id and token, to KqTjRecordActivity. The adapter comes from onDoSelf, so addListener must
 * run after it.
 */
package com.jalsalor.niushi.aqm.ui.business.kq;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.AqmFzStyle1Adapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityKqTjBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 考勤统计：工地的分组列表，点分组看该组的考勤统计（KqTjRecordActivity）
 */
public class KqTjActivity extends AppBindBaseActivity<ActivityKqTjBinding> {
    /**
     * Static so start() can hand them over without extras; a later start() overwrites them.
     */
    private static String aqmId;
    /**
     * Read only when a row is tapped, so the click passes the token from the most recent start().
     */
    private static String aqmToken;
    private AqmFzStyle1Adapter aqmFzStyle1Adapter;
    /**
     * The adapter renders this same list object, which is why it is final and refilled rather than
     * replaced.
     */
    private final List<Map<String, String>> fzDatas = new ArrayList<>();

    public static void start(String adminId, String token) {
        KqTjActivity.aqmId = adminId;
        KqTjActivity.aqmToken = token;
        ActivityUtils.startActivity(KqTjActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("考勤统计");
        aqmFzStyle1Adapter = new AqmFzStyle1Adapter(fzDatas);
        mBinding.rvList.setAdapter(aqmFzStyle1Adapter);
        // Loads once on creation; this screen has no pull to refresh, so the list changes only
        // when the activity is created again.
        rundeGroups();
    }

    @Override
    protected void addListener() {
        // The group's id is what KqTjRecordActivity sends as p_id.
        aqmFzStyle1Adapter.setOnItemClickListener((adapter, view, position) ->
                KqTjRecordActivity.start(aqmId, fzDatas.get(position).get("g_id"), aqmToken));
    }

    /**
     * Each group becomes a row with "name" (shown by the adapter) and "g_id"; g_name and g_id are
     * Strings in the reply, as FzListActivity reads them.
     */
    private void rundeGroups() {
        Map<String, Object> params = new HashMap<>();
        params.put("admin_id", aqmId);
        params.put("act", "get_group_list_v2");
        params.put("ctl", "bruce");
        params.put("token", aqmToken);
        // Each call carries its own random udid.
        params.put("udid", UUID.randomUUID().toString());
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String, Object>>> listBaseRunDeEntity) {
                        // Emptied first, so a reply without data leaves no stale groups on screen.
                        fzDatas.clear();
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, Object>> data = listBaseRunDeEntity.getData();
                            if (data != null) {
                                for (Map<String, Object> group : data) {
                                    Map<String, String> fz = new HashMap<>();
                                    // A non-String g_name or g_id throws ClassCastException here;
                                    // a missing key stores null, and a tap on that row then passes
                                    // null on.
                                    fz.put("name", (String) group.get("g_name"));
                                    fz.put("g_id", (String) group.get("g_id"));
                                    fzDatas.add(fz);
                                }
                            }
                        }
                        // Redraws after every successful reply, including an empty one.
                        aqmFzStyle1Adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kq_tj;
    }
}
