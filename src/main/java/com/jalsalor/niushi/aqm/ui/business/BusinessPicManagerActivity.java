/*
 * Pages through one user's images from the runde endpoint into a pull-to-refresh list. Refresh
 * resets page to 1 and load-more increments it, and either one then calls picList, which reads
 * page when it builds the request. A successful page 1 replaces the list while later pages append
 * to it. A failure rolls page back and stops both refresh indicators. The user id and token come
 * from static fields set by start.
 */
package com.jalsalor.niushi.aqm.ui.business;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.adapter.AqmPicManagerAdapter;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivityBusinessPicManagerBinding;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessPicManagerActivity extends AppBindBaseActivity<ActivityBusinessPicManagerBinding> {
    private int page = 1;
    private final List<Map<String, String>> datas = new ArrayList<>();
    private AqmPicManagerAdapter aqmPicManagerAdapter;

    private static Object userId;
    private static String aqmToken;

    /**
     * Stores the id and token statically before launching, so the screen uses the values from the
     * most recent call.
     */
    public static void start(Object runDeUserId, String aqmToken) {
        BusinessPicManagerActivity.userId = runDeUserId;
        BusinessPicManagerActivity.aqmToken = aqmToken;
        ActivityUtils.startActivity(BusinessPicManagerActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("图片详情");
        aqmPicManagerAdapter = new AqmPicManagerAdapter(datas);
        mBinding.in.rvList.setAdapter(aqmPicManagerAdapter);
        picList();
    }

    @Override
    protected void addListener() {
        mBinding.in.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request is sent. For example, page 3 asks for 3, and
                // if that fails it drops back to 2, so the next load-more asks for 3 again.
                page++;
                picList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                picList();
            }
        });
    }

    /**
     * The request carries the current page, the user id, the act/ctl pair and the token.
     */
    private void picList() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", page);
        params.put("act", "get_user_image");
        params.put("ctl", "report");
        params.put("token", aqmToken);
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, params)
                .compose(HttpUtils.schedulersTransformer())
                .doOnError(throwable -> {
                    // A failed page is taken back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    mBinding.in.srl.finishRefresh();
                    mBinding.in.srl.finishLoadMore();
                })
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<List<Map<String,String>>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<List<Map<String,String>>> listBaseRunDeEntity) {
                        // Both indicators are finished whichever action started the request, since
                        // only one is active at a time.
                        mBinding.in.srl.finishLoadMore();
                        mBinding.in.srl.finishRefresh();
                        // Clearing only on page 1 lets a refresh replace stale rows while
                        // load-more appends to them.
                        if (page == 1 ) datas.clear();
                        if (listBaseRunDeEntity != null) {
                            List<Map<String, String>> data = listBaseRunDeEntity.getData();
                            if (data != null) {
                                datas.addAll(data);
                            }
                        }
                        aqmPicManagerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_business_pic_manager;
    }
}
