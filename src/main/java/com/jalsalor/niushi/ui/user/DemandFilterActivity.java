/*
 * Lets the user pick an education level, an industry and a price range, and returns them to the
 * caller as a FilterDemandEntity under the "filter" extra with RESULT_OK. loadData binds the views
 * and wires both grids before getDatas fills their backing lists from the server, so the adapters
 * already exist when the responses arrive. The chosen education and industry are held in xueLiBean
 * and industryBean: item clicks set them and reset clears them. The price fields are read and
 * checked only when the user confirms.
 */
package com.jalsalor.niushi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.FilterIndustryAdapter;
import com.jalsalor.niushi.adapter.FilterXueLiAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.common.FilterDemandEntity;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.bean.jianli.XueLiBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求筛选：学历、行业、价格区间
 */
public class DemandFilterActivity extends AppBaseActivity {

    private RecyclerView rv_xueli;
    private EditText et_price_min;
    private EditText et_price_max;
    private RecyclerView rv_industries;

    /**
     * Backing lists passed by reference to the adapters. getDatas appends into these same
     * instances and then notifies, so they must never be reassigned.
     */
    private final List<XueLiBean> xueLis = new ArrayList<>();
    private final List<IndustryBean> industries = new ArrayList<>();

    private FilterXueLiAdapter xueLiAdapter;
    private FilterIndustryAdapter industryAdapter;

    /**
     * Current selections. Null means that dimension is left out, so confirm leaves its id unset in
     * the result.
     */
    private XueLiBean xueLiBean;
    private IndustryBean industryBean;

    /**
     * Opened for a result. The caller reads the "filter" extra in onActivityResult under this
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, DemandFilterActivity.class, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_filter;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.filter));

        rv_xueli = findViewById(R.id.rv_xueli);
        et_price_min = findViewById(R.id.et_price_min);
        et_price_max = findViewById(R.id.et_price_max);
        rv_industries = findViewById(R.id.rv_industries);

        rv_xueli.setLayoutManager(new GridLayoutManager(this, 3));
        xueLiAdapter = new FilterXueLiAdapter(xueLis);
        rv_xueli.setAdapter(xueLiAdapter);
        // A click both highlights the cell and records the bean at that index. Index 0 is the
        // blank bean that getDatas inserts ahead of the server items.
        xueLiAdapter.setOnItemClickListener((adapter, view, position) -> {
            xueLiAdapter.setSelectPos(position);
            xueLiBean = xueLis.get(position);
        });

        rv_industries.setLayoutManager(new GridLayoutManager(this, 3));
        industryAdapter = new FilterIndustryAdapter(industries);
        rv_industries.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener((adapter, view, position) -> {
            industryAdapter.setSelectPos(position);
            industryBean = industries.get(position);
        });

        // Reset nulls both selections so confirm sends no education or industry id, and empties
        // the prices. It then moves both highlights to position 0, the blank entry.
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            //清除筛选
            xueLiAdapter.setSelectPos(-1);
            xueLiBean = null;
            industryBean = null;
            et_price_min.setText("");
            et_price_max.setText("");
            xueLiAdapter.setSelectPos(0);
            industryAdapter.setSelectPos(0);
        });

        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            //需要考虑价格小于大于的关系
            String minStr = et_price_min.getText().toString().trim();
            String maxStr = et_price_max.getText().toString().trim();
            // The price range must be either fully empty or fully filled. For example, a max of
            // "500" with an empty min shows a toast and returns without a result.
            if (TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(maxStr)) {
                CToastUtils.showShort("请输入最小价格");
                return;
            }
            if (!TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
                CToastUtils.showShort("请输入最大价格");
                return;
            }

            if (!TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(maxStr)) {
                //都不空 判断大小
                float min = Float.parseFloat(minStr);
                float max = Float.parseFloat(maxStr);
                if (min > max) {
                    CToastUtils.showShort("最小价格不能大于最大价格");
                    return;
                }
            }
            FilterDemandEntity demandEntity = new FilterDemandEntity();
            // The trimmed text is passed through as typed, and is empty when no range was entered.
            demandEntity.setMinPrice(minStr);
            demandEntity.setMaxPrice(maxStr);

            if (xueLiBean != null) {
                demandEntity.setEduId(xueLiBean.getId());
            }
            if (industryBean != null) {
                demandEntity.setIndustryId(industryBean.getId());
            }

            Intent intent = new Intent();
            intent.putExtra("filter", demandEntity);
            setResult(RESULT_OK, intent);
            finish();
        });

        // The requests start only after the adapters and listeners exist, because the callbacks
        // call notifyDataSetChanged on them.
        getDatas();
    }

    /**
     * Fires two independent requests, for education levels and for industries. Each success first
     * adds a blank bean and then appends the server items, so real entries start at index 1. Only
     * onSuccess is overridden here.
     */
    private void getDatas() {
        HttpUtils.getServices()
                .getEdus()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<XueLiBean>>() {
                    @Override
                    public void onSuccess(List<XueLiBean> xueLiBeans) {
                        xueLis.add(new XueLiBean());
                        if (xueLiBeans != null) {
                            xueLis.addAll(xueLiBeans);
                        }
                        // Clears the education highlight after loading. The industry callback
                        // below makes no such call.
                        xueLiAdapter.setSelectPos(-1);
                        xueLiAdapter.notifyDataSetChanged();
                    }
                });

        HttpUtils.getServices()
                .getIndustries()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<IndustryBean>>() {
                    @Override
                    public void onSuccess(List<IndustryBean> industryBeans) {
                        industries.add(new IndustryBean());
                        if (industryBeans != null) {
                            industries.addAll(industryBeans);
                        }
                        industryAdapter.notifyDataSetChanged();
                    }
                });
    }
}
