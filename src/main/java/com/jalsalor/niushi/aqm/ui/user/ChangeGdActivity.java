/*
 * Lists the user's site demands requested with aqm set to 1 and lets the user pick one, handing it
 * to the callback given to start. The callback is passed before the activity exists, so it is kept
 * in a static field and cleared in onDestroy. onDoSelf builds the adapter over demandBeans and
 * loads the first page. addListener relies on that adapter and attaches item clicks plus refresh
 * and load-more, which move the page counter and call checkAqmDemand again.
 */
package com.jalsalor.niushi.aqm.ui.user;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandListAdapter;
import com.jalsalor.niushi.aqm.bean.UserAqmInfoEntity;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.databinding.ActivityChangeGdBinding;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换工地
 */
public class ChangeGdActivity extends AppBindBaseActivity<ActivityChangeGdBinding> {
    private DemandListAdapter demandListAdapter;
    /**
     * Static so that start can set it before any instance exists; a second start call replaces the
     * first callback.
     */
    private static SimpleCallBack<DemandBean> simpleCallBack;
    private final List<DemandBean> demandBeans = new ArrayList<>();
    /**
     * Page requested by checkAqmDemand; load-more raises it before the call and refresh resets it
     * to 1.
     */
    private int page = 1;

    public static void start(SimpleCallBack<DemandBean> callBack) {
        simpleCallBack = callBack;
        ActivityUtils.startActivity(ChangeGdActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_gd;
    }

    @Override
    protected void onDoSelf() {
        setTitle("切换工地");
        demandListAdapter = new DemandListAdapter(demandBeans, false);
        mBinding.in.rvList.setAdapter(demandListAdapter);

        // page is still 1 here, so this first response fills the empty list.
        checkAqmDemand();
    }

    /**
     * Asks for the user's demands with aqm=1, one page at a time. Page 1 replaces the list and
     * later pages append. The refresh layout is told to finish once a page arrives.
     */
    private void checkAqmDemand() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("aqm", 1);
        HttpUtils.getServices().userDemands(map)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    mBinding.in.srl.finishRefresh();
                    mBinding.in.srl.finishLoadMore();
                })
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demandList) {
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        if (demandList != null) {
                            demandBeans.addAll(demandList);
                        }
                        demandListAdapter.notifyDataSetChanged();
                        mBinding.in.srl.finishRefresh();
                        mBinding.in.srl.finishLoadMore();
                    }
                });
    }

    @Override
    protected void addListener() {
        demandListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (simpleCallBack != null) {
                // position indexes demandBeans directly, since that is the adapter's own backing
                // list.
                DemandBean demandBean = demandBeans.get(position);
                // aqmuserid is JSON text held on the demand's child record, which DataUtils picks
                // out.
                String aqmuserid = DataUtils.userGetChildDemand(demandBean).getAqmuserid();
                try {
                    // 校验工地的安全帽用户数据能否解析
                    UserAqmInfoEntity userAqmInfoEntity = GsonUtils.fromJson(aqmuserid, UserAqmInfoEntity.class);
                    // Reached only if parsing did not throw; the chosen demand goes back to the
                    // caller and the screen closes.
                    simpleCallBack.callBack(demandBean);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the screen stays open, so another site can be picked.
                    CToastUtils.showShort("数据异常");
                }
            }
        });
        mBinding.in.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the error path in checkAqmDemand steps it back if
                // the load fails.
                page++;
                checkAqmDemand();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccess clear the old list before adding the new
                // page.
                page = 1;
                checkAqmDemand();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference releases whatever the caller's callback holds, and a later
        // start must supply a new one.
        simpleCallBack = null;
    }
}
