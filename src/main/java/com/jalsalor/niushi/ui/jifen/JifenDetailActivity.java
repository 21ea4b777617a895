/*
 * Shows a list of points-detail records. loadData binds a RecyclerView adapter to the jifenDetails
 * list and then fetches the records once. The response is appended to that same list, and the
 * adapter is notified.
 */
package com.jalsalor.niushi.ui.jifen;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.JifenDetailAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.jifen.JifenDetailBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class JifenDetailActivity extends AppBaseActivity {

    /**
     * Shared with the adapter by reference, so the list is filled in place rather than replaced.
     */
    private final List<JifenDetailBean> jifenDetails = new ArrayList<>();
    private RecyclerView rv_jifen_details;
    private JifenDetailAdapter jifenDetailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jifen_detail;
    }

    @Override
    protected void loadData() {

        setTitle("积分明细");
        rv_jifen_details = findViewById(R.id.rv_jifen_details);
        jifenDetailAdapter = new JifenDetailAdapter(jifenDetails);
        rv_jifen_details.setAdapter(jifenDetailAdapter);

        jifenDetail();
    }

    private void jifenDetail() {
        HttpUtils.getServices().getJifenDetails().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<JifenDetailBean>>() {
                    @Override
                    public void onSuccess(List<JifenDetailBean> jifenDetailBeans) {
                        // A null response leaves the list unchanged, but notifyDataSetChanged
                        // still runs. Records are appended without clearing first, so calling
                        // jifenDetail a second time would duplicate entries.
                        if (jifenDetailBeans != null) {
                            jifenDetails.addAll(jifenDetailBeans);
                        }
                        jifenDetailAdapter.notifyDataSetChanged();
                    }
                });
    }
}
