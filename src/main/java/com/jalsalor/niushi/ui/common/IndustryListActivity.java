/*
 * A two-level industry picker that fetches the industry tree once and returns the chosen
 * IndustryBean to the caller under the extra "industry" with RESULT_OK. The left list holds
 * top-level industries. Tapping one fills the right list with its children, and tapping a child
 * returns it. A top-level entry whose children are null is returned directly.
 */
package com.jalsalor.niushi.ui.common;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.IndustrySelectDataAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class IndustryListActivity extends AppBaseActivity {
    private RecyclerView rv_level1, rv_level2;
    private IndustrySelectDataAdapter selectDataAdapter1, selectDataAdapter2;
    /**
     * Assigned only on a second-level tap; top-level picks go straight to selectIndustry without
     * it.
     */
    private IndustryBean selectIndustry;
    private final List<IndustryBean> industries = new ArrayList<>();
    private final List<IndustryBean> industries2 = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, IndustryListActivity.class, requestCode);
    }

    @Override
    protected void loadData() {
        setTitle("选择行业");
        rv_level1 = findViewById(R.id.rv_level1);
        rv_level2 = findViewById(R.id.rv_level2);
        selectDataAdapter1 = new IndustrySelectDataAdapter(industries);
        selectDataAdapter2 = new IndustrySelectDataAdapter(industries2);
        rv_level1.setAdapter(selectDataAdapter1);
        rv_level2.setAdapter(selectDataAdapter2);
        selectDataAdapter1.setOnItemClickListener((adapter, view, position) -> {
            selectDataAdapter1.setSelectPos(position);
            IndustryBean industryBean = industries.get(position);
            List<IndustryBean> children = industryBean.getChildren();
            // The right list is cleared and its highlight reset on every top-level tap, so a child
            // selected under another parent never stays marked.
            industries2.clear();
            // Only null children finish the screen; an empty, non-null list leaves the right
            // column empty and the user stays here.
            if (children != null) {
                industries2.addAll(children);
                selectDataAdapter2.setSelectPos(-1);
                selectDataAdapter2.notifyDataSetChanged();
            } else {
                // 没有二级行业时直接选中一级行业
                selectDataAdapter2.setSelectPos(-1);
                selectDataAdapter2.notifyDataSetChanged();
                selectIndustry(industryBean);
            }
        });
        selectDataAdapter2.setOnItemClickListener((adapter, view, position) -> {
            selectDataAdapter2.setSelectPos(position);
            selectIndustry = industries2.get(position);
            selectIndustry(selectIndustry);
        });
        HttpUtils.getServices().getIndustries().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<IndustryBean>>() {
                    @Override
                    public void onSuccess(List<IndustryBean> industryBeans) {
                        // Appends to industries; a null response leaves the left list empty.
                        if (industryBeans != null) industries.addAll(industryBeans);
                        selectDataAdapter1.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Finishes at once, so the first tap on a leaf industry ends the picker.
     */
    private void selectIndustry(IndustryBean industry) {
        Intent intent = new Intent();
        intent.putExtra("industry", industry);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry;
    }
}
