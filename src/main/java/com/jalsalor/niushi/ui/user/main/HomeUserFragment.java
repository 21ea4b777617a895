/*
 * User home screen: banners, a scrolling notice line, an industry grid and a paged demand list,
 * with city, search and filter buttons. loadHome fills the three top parts through three
 * independent requests. loadDemands is the one demand fetch, and it builds its query from page,
 * cityCode and filter. First load and pull-to-refresh run both loaders, while load-more, a new
 * city or a new filter run only loadDemands. onActivityResult updates cityCode or filter and
 * restarts at page 1, and BannerAdapter pages over the shared banners list.
 */
package com.jalsalor.niushi.ui.user.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.common.base.BaseFragment;
import com.lib.common.view.MarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.UserIndexIndustryAdapter;
import com.jalsalor.niushi.adapter.demand.UserHomeDemandListAdapter;
import com.jalsalor.niushi.bean.BannerBean;
import com.jalsalor.niushi.bean.NoticeBean;
import com.jalsalor.niushi.bean.addres.AddressBean;
import com.jalsalor.niushi.bean.common.FilterDemandEntity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.ui.common.AddressSelectActivity;
import com.jalsalor.niushi.ui.common.SearchActivity;
import com.jalsalor.niushi.ui.user.DemandFilterActivity;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.GlideImageLoader;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户端首页：城市、搜索、筛选，轮播图、公告、行业和需求列表（下拉刷新，上拉加载下一页）
 */
public class HomeUserFragment extends BaseFragment {

    /**
     * Request code for DemandFilterActivity. The city picker uses AddressSelectActivity's own
     * code, and onActivityResult tells the two results apart by it.
     */
    private static final int REQUEST_CODE_FILTER = 2001;

    private SmartRefreshLayout srl;
    private TextView tv_city;
    private ViewPager vp_banner;
    private View ll_notice;
    private MarqueeTextView tv_notice;

    /**
     * Each list here is shared with its adapter and is only cleared and refilled, never replaced,
     * so each adapter keeps reading the current data.
     */
    private final List<BannerBean> banners = new ArrayList<>();
    private final List<IndustryBean> industries = new ArrayList<>();
    private final List<DemandBean> demandBeans = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private UserIndexIndustryAdapter industryAdapter;
    private UserHomeDemandListAdapter demandListAdapter;

    /**
     * Pages start at 1. Page 1 means a fresh list.
     */
    private int page = 1;
    /**
     * The city chosen on AddressSelectActivity; empty means no limit.
     */
    private String cityCode;
    /**
     * The conditions chosen on DemandFilterActivity; null until the first choice.
     */
    private FilterDemandEntity filter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_user;
    }

    @Override
    protected void loadData(View v) {
        srl = v.findViewById(R.id.srl);
        tv_city = v.findViewById(R.id.tv_city);
        vp_banner = v.findViewById(R.id.vp_banner);
        ll_notice = v.findViewById(R.id.ll_notice);
        tv_notice = v.findViewById(R.id.tv_notice);
        RecyclerView rv_industries = v.findViewById(R.id.rv_industries);
        RecyclerView rv_list = v.findViewById(R.id.rv_list);

        // The results come back to the host activity, which hands them to its fragments.
        tv_city.setOnClickListener(view -> AddressSelectActivity.start(getActivity(), AddressSelectActivity.REQUEST_CODE_CITY_CODE));
        v.findViewById(R.id.tv_search).setOnClickListener(view -> ActivityUtils.startActivity(SearchActivity.class));
        v.findViewById(R.id.tv_filter).setOnClickListener(view -> DemandFilterActivity.start(getActivity(), REQUEST_CODE_FILTER));

        bannerAdapter = new BannerAdapter();
        vp_banner.setAdapter(bannerAdapter);

        industryAdapter = new UserIndexIndustryAdapter(industries);
        // An industry opens the demand list of that industry, titled with its name.
        industryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes industries, the same list the adapter was built on.
            IndustryBean industryBean = industries.get(position);
            UserDemandListActivity.demandList("", industryBean.getId(), industryBean.getName());
        });
        rv_industries.setAdapter(industryAdapter);

        demandListAdapter = new UserHomeDemandListAdapter(demandBeans, false);
        demandListAdapter.setOnItemClickListener((adapter, view, position) ->
                UserDemandDetailActivity.detail(demandBeans.get(position).getId()));
        rv_list.setAdapter(demandListAdapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request. onError steps it back, so if page 4 fails, the next
                // load-more asks for 4 again.
                page++;
                loadDemands();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh also reloads banners, notices and industries; load-more only pages the
                // demand list.
                page = 1;
                loadHome();
                loadDemands();
            }
        });

        loadHome();
        loadDemands();
    }

    /**
     * Banners, notices and industries; each part stays hidden or empty when its request fails.
     */
    private void loadHome() {
        // The three requests run independently and may finish in any order; each touches only its
        // own list and views.
        HttpUtils.getServices().homeBanners()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<BannerBean>>() {
                    @Override
                    public void onSuccess(List<BannerBean> bannerBeans) {
                        // The list is cleared first, so a refresh with a null body empties the
                        // banners and hides the pager.
                        banners.clear();
                        if (bannerBeans != null) {
                            banners.addAll(bannerBeans);
                        }
                        bannerAdapter.notifyDataSetChanged();
                        vp_banner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });

        HttpUtils.getServices().notices()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<NoticeBean>>() {
                    @Override
                    public void onSuccess(List<NoticeBean> noticeBeans) {
                        // All notices run in one scrolling line.
                        List<String> titles = new ArrayList<>();
                        if (noticeBeans != null) {
                            for (NoticeBean noticeBean : noticeBeans) {
                                // Blank titles are skipped, so a reply made only of untitled
                                // notices hides the notice bar.
                                if (!TextUtils.isEmpty(noticeBean.getTitle())) {
                                    titles.add(noticeBean.getTitle());
                                }
                            }
                        }
                        ll_notice.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
                        // MarqueeTextView.init needs the activity's WindowManager, so nothing is
                        // set or started once the fragment has no activity.
                        if (!titles.isEmpty() && getActivity() != null) {
                            // Titles are joined with a run of spaces into one line, so "A" and "B"
                            // become "A        B".
                            tv_notice.setText(TextUtils.join("        ", titles));
                            tv_notice.init(getActivity().getWindowManager());
                            tv_notice.startScroll();
                        }
                    }
                });

        HttpUtils.getServices().getUserIndexIndustries()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<IndustryBean>>() {
                    @Override
                    public void onSuccess(List<IndustryBean> industryBeans) {
                        industries.clear();
                        if (industryBeans != null) {
                            industries.addAll(industryBeans);
                        }
                        industryAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadDemands() {
        // Built fresh on every call, so a condition cleared since the last request is not sent
        // again.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        // A null or empty cityCode sends no cityCode at all, which leaves the city unlimited.
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        // Only the conditions that were chosen are sent; 0 ids and empty prices mean no limit.
        if (filter != null) {
            if (filter.getEduId() > 0) {
                params.put("eduId", filter.getEduId());
            }
            if (filter.getIndustryId() > 0) {
                params.put("industryId", filter.getIndustryId());
            }
            // maxPrice is tied to minPrice: both are sent only when minPrice is not empty.
            if (!TextUtils.isEmpty(filter.getMinPrice())) {
                params.put("minPrice", filter.getMinPrice());
                params.put("maxPrice", filter.getMaxPrice());
            }
        }
        HttpUtils.getServices().userHomeDemands(params)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandBean>>() {
                    @Override
                    public void onSuccess(List<DemandBean> demands) {
                        // Stops both the refresh and the load-more indicator, whichever one
                        // started this request.
                        finishRefresh();
                        // Page 1 replaces the rows and later pages append; a null body on page 1
                        // leaves an empty list.
                        if (page == 1) {
                            demandBeans.clear();
                        }
                        if (demands != null) {
                            demandBeans.addAll(demands);
                        }
                        demandListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Never drops below 1, so a failed first load keeps page at 1.
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    private void finishRefresh() {
        // srl is only assigned in loadData, so it is null before the views are bound.
        if (srl != null) {
            srl.finishRefresh();
            srl.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or Intent-less result is ignored for both requests, keeping the current city
        // and filter.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == AddressSelectActivity.REQUEST_CODE_CITY_CODE) {
            AddressBean addressBean = data.getParcelableExtra("select_address");
            if (addressBean != null) {
                // "不限" comes back with an empty code.
                cityCode = addressBean.getCode();
                // An empty code puts the label back to 城市; any other code shows the chosen city's
                // name.
                tv_city.setText(TextUtils.isEmpty(cityCode) ? "城市" : addressBean.getName());
                // A new city restarts at page 1, so the list is replaced rather than extended.
                page = 1;
                loadDemands();
            }
        } else if (requestCode == REQUEST_CODE_FILTER) {
            // A missing extra gives null, and loadDemands then sends no filter conditions.
            filter = data.getParcelableExtra("filter");
            page = 1;
            loadDemands();
        }
    }

    /**
     * One ImageView a banner, drawn by GlideImageLoader.
     */
    private class BannerAdapter extends PagerAdapter {
        /**
         * One loader serves every page of this adapter.
         */
        private final GlideImageLoader imageLoader = new GlideImageLoader();

        @Override
        public int getCount() {
            // Reads the fragment's banners list directly, so notifyDataSetChanged after a refill
            // updates the page count.
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView returned by instantiateItem.
            return view == object;
        }

        /**
         * Redraws every page on a refresh, also when the number of banners stays the same.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView per page is added to the container and returned as its key, and
            // destroyItem removes that same view.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The banner's imgurl goes through DataUtils.fullUrl before it is loaded.
            imageLoader.displayImage(container.getContext(), DataUtils.fullUrl(banners.get(position).getImgurl()), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
