/*
 * Lets the user pick an education level, an industry and an experience range, and returns them as
 * a FilterDemandEntity under the "filter" extra with RESULT_OK. The education and industry options
 * come from the server in getDatas. The experience options are built locally by expDatas before
 * their adapter is created. Each grid's click stores the chosen item in a field, reset nulls those
 * fields, and confirm copies only the non-null ones into the result.
 */
package com.jalsalor.niushi.ui.user;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.FilterExpAdapter;
import com.jalsalor.niushi.adapter.FilterIndustryAdapter;
import com.jalsalor.niushi.adapter.FilterXueLiAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.common.ExpEntity;
import com.jalsalor.niushi.bean.common.FilterDemandEntity;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.bean.jianli.XueLiBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面
 */
public class UserFilterActivity extends AppBaseActivity {
    private RecyclerView rv_xueli;
    private RecyclerView rv_industries;
    private RecyclerView rv_exp;

    private final List<XueLiBean> xueLis = new ArrayList<>();
    private final List<IndustryBean> industries = new ArrayList<>();
    private final List<ExpEntity> expEntities = new ArrayList<>();

    private FilterXueLiAdapter xueLiAdapter;
    private FilterIndustryAdapter industryAdapter;
    private FilterExpAdapter expAdapter;

    private XueLiBean xueLiBean;
    private IndustryBean industryBean;
    /**
     * The selected experience option. When it is null, confirm sets no minimum or maximum
     * experience.
     */
    private ExpEntity expEntity;

    public static void start(Activity activity, int requestCode) {
        // Opened for a result. The caller reads the "filter" extra in onActivityResult under this
        // requestCode.
        ActivityUtils.startActivityForResult(activity, UserFilterActivity.class, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_filter;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.filter));

        rv_xueli = findViewById(R.id.rv_xueli);
        rv_industries = findViewById(R.id.rv_industries);
        rv_exp = findViewById(R.id.rv_exp);

        rv_xueli.setLayoutManager(new GridLayoutManager(this, 3));
        xueLiAdapter = new FilterXueLiAdapter(xueLis);
        rv_xueli.setAdapter(xueLiAdapter);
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

        rv_exp.setLayoutManager(new GridLayoutManager(this, 3));
        // The experience list is filled before the adapter is created, so the grid shows the
        // options without needing a notify call.
        expDatas();
        expAdapter = new FilterExpAdapter(expEntities);
        rv_exp.setAdapter(expAdapter);
        expAdapter.setOnItemClickListener((adapter, view, position) -> {
            expAdapter.setSelectPos(position);
            expEntity = expEntities.get(position);
        });

        // Reset nulls all three selections, so confirm sends none of them, and moves each grid's
        // highlight to position 0.
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            //清除筛选
            xueLiBean = null;
            industryBean = null;
            expEntity = null;
            xueLiAdapter.setSelectPos(0);
            industryAdapter.setSelectPos(0);
            expAdapter.setSelectPos(0);
        });

        // Only chosen dimensions are copied into the result. For example, picking "3-5年" sends a
        // minExp of 3 and a maxExp of 5. Picking the blank first entry copies whatever that empty
        // ExpEntity holds.
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            FilterDemandEntity demandEntity = new FilterDemandEntity();
            if (xueLiBean != null) {
                demandEntity.setEduId(xueLiBean.getId());
            }
            if (industryBean != null) {
                demandEntity.setIndustryId(industryBean.getId());
            }
            if (expEntity != null) {
                demandEntity.setMinExp(expEntity.getMinExp());
                demandEntity.setMaxExp(expEntity.getMaxExp());
            }

            Intent intent = new Intent();
            intent.putExtra("filter", demandEntity);
            setResult(RESULT_OK, intent);
            finish();
        });

        getDatas();
    }

    /**
     * Builds five options. Index 0 is an ExpEntity with no id, name or range set. The rest cover
     * 1–3, 3–5, 5–10 and 10+, with each boundary shared by neighbouring options. The open-ended
     * last option is given an upper bound of 1000.
     */
    private void expDatas() {
        //第一项为空，其余为 1-3 3-5 5-10 10年以上
        ExpEntity expEntity = new ExpEntity();
        ExpEntity expEntity1 = new ExpEntity();
        expEntity1.setId(1);
        expEntity1.setMinExp(1);
        expEntity1.setMaxExp(3);
        expEntity1.setName("1-3年");

        ExpEntity expEntity2 = new ExpEntity();
        expEntity2.setId(2);
        expEntity2.setMinExp(3);
        expEntity2.setMaxExp(5);
        expEntity2.setName("3-5年");

        ExpEntity expEntity3 = new ExpEntity();
        expEntity3.setId(3);
        expEntity3.setMinExp(5);
        expEntity3.setMaxExp(10);
        expEntity3.setName("5-10年");

        ExpEntity expEntity4 = new ExpEntity();
        expEntity4.setId(4);
        expEntity4.setMinExp(10);
        expEntity4.setMaxExp(1000);
        expEntity4.setName("10年以上");

        // The order in which entries are added fixes their grid order, and therefore the positions
        // that the click handler maps back to entries.
        expEntities.add(expEntity);
        expEntities.add(expEntity1);
        expEntities.add(expEntity2);
        expEntities.add(expEntity3);
        expEntities.add(expEntity4);
    }

    /**
     * Two independent requests. Education entries start at index 0 with no blank item in front.
     * Industries get a blank IndustryBean at index 0, so their real entries start at index 1.
     */
    private void getDatas() {
        HttpUtils.getServices()
                .getEdus()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<XueLiBean>>() {
                    @Override
                    public void onSuccess(List<XueLiBean> xueLiBeans) {
                        if (xueLiBeans != null) {
                            xueLis.addAll(xueLiBeans);
                        }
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
