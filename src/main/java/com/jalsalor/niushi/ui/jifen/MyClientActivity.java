/*
 * Lists invited clients under three radio tabs: all, type 1 and type 2. Changing the tab bolds the
 * checked button, sets the other two to normal and refetches the list with the matching filter;
 * the first load fetches the unfiltered list. Each response replaces the shared inviteres list
 * that the adapter reads. The counts in all three tab labels are then recomputed from that
 * response.
 */
package com.jalsalor.niushi.ui.jifen;

import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.ShareUser2Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InviterBean;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClientActivity extends AppBaseActivity {

    private final List<InviterBean> inviteres = new ArrayList<>();
    private RecyclerView rv_inviters;
    private ShareUser2Adapter shareUser2Adapter;
    private RadioGroup rg_menu;
    private RadioButton rb_all;
    private RadioButton rb_type1;
    private RadioButton rb_type2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_client;
    }

    @Override
    protected void loadData() {

        setTitle(getString(R.string.my_invite_client));
        rg_menu = findViewById(R.id.rg_menu);
        rb_all = findViewById(R.id.rb_all);
        rb_type1 = findViewById(R.id.rb_type1);
        rb_type2 = findViewById(R.id.rb_type2);

        // rb_all is bolded up front because the listener runs only on a change, and the first
        // fetch below is the unfiltered one.
        rb_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Each case maps a radio id to a request type: rb_all to 0, rb_type1 to 1 and rb_type2 to
        // 2. Any other id is ignored and sends no request.
        rg_menu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_all:
                    rb_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_type1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_type2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    getInviteres(0);
                    break;
                case R.id.rb_type1:
                    rb_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_type1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_type2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    getInviteres(1);
                    break;
                case R.id.rb_type2:
                    rb_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_type1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_type2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    getInviteres(2);
                    break;
            }
        });


        rv_inviters = findViewById(R.id.rv_inviters);
        shareUser2Adapter = new ShareUser2Adapter(inviteres);
        rv_inviters.setAdapter(shareUser2Adapter);

        getInviteres(0);

    }

    /**
     * Type 0 sends an empty map, so no filter is applied; 1 or 2 is sent as the type parameter.
     * Example: checking rb_type2 sends {type=2}.
     */
    private void getInviteres(int type) {
        Map<String, Object> map = new HashMap<>();
        if (type != 0)
            map.put("type", type);
        HttpUtils.getServices().getInviteres(map).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<InviterBean>>() {
                    @Override
                    public void onSuccess(List<InviterBean> inviterBeans) {
                        // The list is cleared before adding, so switching tabs replaces the
                        // entries instead of appending them. A null response leaves the list
                        // empty.
                        inviteres.clear();
                        if (inviterBeans != null)
                            inviteres.addAll(inviterBeans);
                        // Counts come from the returned list itself, not from a separate total.
                        // Example: types "1", "2", "1" give all(3), zhijie 2 and xiaxiaji 1.
                        // Entries with any other type, or null, count only toward the total. If a
                        // filtered response holds only one type, the other label shows 0 until the
                        // all tab is reloaded.
                        int zhijie = 0;
                        int xiaxiaji = 0;
                        for (InviterBean inviterBean : inviteres) {
                            String inviteType = inviterBean.getType();
                            if ("1".equals(inviteType))
                                zhijie++;
                            else if ("2".equals(inviteType))
                                xiaxiaji++;
                        }
                        rb_all.setText("全部(" + inviteres.size() + ")");
                        rb_type1.setText("直属用户(" + zhijie + ")");
                        rb_type2.setText("下下级用户(" + xiaxiaji + ")");
                        shareUser2Adapter.notifyDataSetChanged();
                    }
                });
    }
}
