/*
 * Lists this month's members with missed punches. Three requests run as a chain, each started from
 * the previous one's success: the backend's Runde admin id, the token for that admin, then the
 * Runde monthly counts. If a step yields nothing, the chain just stops and the screen stays as
 * laid out. The last reply rebuilds datas in place and shows tv_empty when no row qualifies.
 */
package com.jalsalor.niushi.aqm.ui.business.kq;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.RunDeKqDateTjAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeUserSignCountEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 补卡申请：本月有缺卡的人员。安全帽管理页不等运德登录就打开本页，所以运德的 admin_id 和
 * token 由后台给出（helment-runde/admin-id，helment-runde/token-adminid）。
 */
public class KqApplyActivity extends AppBaseActivity {

    private TextView tv_empty;
    private RunDeKqDateTjAdapter runDeKqDateTjAdapter;
    /**
     * Shared with the adapter and changed in place, never replaced, so notifyDataSetChanged() sees
     * the new rows.
     */
    private final List<RunDeUserSignCountEntity.Count> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kq_apply;
    }

    @Override
    protected void loadData() {
        setTitle("补卡申请");
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        runDeKqDateTjAdapter = new RunDeKqDateTjAdapter(datas);
        rv_list.setAdapter(runDeKqDateTjAdapter);
        // Starts the request chain; the list stays empty until its last step returns.
        rundeAdminId();
    }

    private void rundeAdminId() {
        HttpUtils.getAqmServices().rundeAdminId()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<String>() {
                    @Override
                    public void onSuccess(String adminId) {
                        // An empty or null id ends the chain here.
                        if (!TextUtils.isEmpty(adminId)) {
                            rundeTokenAdminId(adminId);
                        }
                    }
                });
    }

    private void rundeTokenAdminId(String adminId) {
        HttpUtils.getAqmServices().rundeTokenAdminId(adminId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<RunDeTokenAdminEntity>() {
                    @Override
                    public void onSuccess(RunDeTokenAdminEntity tokenAdmin) {
                        // The admin id used next is the one returned with the token, not the one
                        // that was requested.
                        if (tokenAdmin != null) {
                            rundeMonthCount(tokenAdmin.getAdminId(), tokenAdmin.getToken());
                        }
                    }
                });
    }

    /**
     * Attendance counts of the whole site from the first of this month to today; the rows with a
     * missed punch (缺卡, "forget" other than 0) are shown.
     */
    private void rundeMonthCount(String adminId, String token) {
        // Query for work/get_work_count covering the month so far, with p set to 1.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("act", "get_work_count");
        map.put("ctl", "work");
        map.put("admin_id", adminId);
        map.put("p", 1);
        // The range runs from the first of the current month to today in yyyy-MM-dd form; on the
        // 1st, both ends are the same day.
        map.put("start", TimeUtils.date2String(DateUtils.getCurrentMonthFirst(), "yyyy-MM-dd"));
        map.put("end", TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd"));
        HttpUtils.getAqmRundeServices().rundeWorkSignCount(RundeUtils.URL, map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<RunDeUserSignCountEntity>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<RunDeUserSignCountEntity> data) {
                        // Cleared before the checks, so a reply with no data shows an empty list
                        // rather than old rows.
                        datas.clear();
                        if (data != null && data.getData() != null && data.getData().getData() != null) {
                            for (RunDeUserSignCountEntity.Count count : data.getData().getData()) {
                                // Keeps a row only when forget is non-empty and not the text "0":
                                // "2" is kept, while "0", "" and null are skipped. "00" would be
                                // kept, because the comparison is on text.
                                if (!TextUtils.isEmpty(count.getForget()) && !"0".equals(count.getForget())) {
                                    datas.add(count);
                                }
                            }
                        }
                        // Refreshes after every reply, even an empty one, so the list and tv_empty
                        // agree.
                        runDeKqDateTjAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
