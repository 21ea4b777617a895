/*
 * Lets the user build a list of child demands, each made from a mobile number, and returns that
 * list to the caller as an activity result. start keeps the caller's list in a static field before
 * launching. loadData gives that same list object to the adapter, so adding and deleting rows
 * change it in place. The submit button sends it back under "child_demand", and onDestroy drops
 * the static reference.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.PublishZPAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandChildBean;
import com.jalsalor.niushi.utils.CToastUtils;

import java.util.ArrayList;

public class BusinessAddOrUpdateChildActivity extends AppBaseActivity {

    private EditText et_mobile;
    private TextView tv_submit;
    private RecyclerView rv_child_demands;
    /**
     * Static so that start can hand the list over before the activity exists; since only the
     * reference is stored, edits here also show in the list object the caller passed.
     */
    private static ArrayList<DemandChildBean> demandChildBeans;
    private PublishZPAdapter publishZPAdapter;

    public static void start(Activity activity, int requestCode, ArrayList<DemandChildBean> demandChildBeans) {
        BusinessAddOrUpdateChildActivity.demandChildBeans = demandChildBeans;
        ActivityUtils.startActivityForResult(activity, BusinessAddOrUpdateChildActivity.class, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_add_or_update_child;
    }

    @Override
    protected void loadData() {
        setTitle("添加子任务");

        et_mobile = findViewById(R.id.et_mobile);
        tv_submit = findViewById(R.id.tv_submit);
        rv_child_demands = findViewById(R.id.rv_child_demands);


        // A null list, from a null argument or after onDestroy cleared it, becomes an empty list
        // so that the add and submit handlers can use it.
        if (demandChildBeans == null) {
            demandChildBeans = new ArrayList<>();
        }
        publishZPAdapter = new PublishZPAdapter(demandChildBeans);
        publishZPAdapter.addChildClickViewIds(R.id.tv_delete);

        publishZPAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (null != demandChildBeans) {
                // Removal works only on a non-null list; loadData supplies an empty list when
                // start passed none.
                demandChildBeans.remove(position);
                // notifyItemRemoved uses the same position that was just removed from the list, so
                // the rows after it shift up without a full redraw.
                publishZPAdapter.notifyItemRemoved(position);
            }
        });
        rv_child_demands.setAdapter(publishZPAdapter);

        findViewById(R.id.tv_add).setOnClickListener(v -> {
            String input = et_mobile.getText().toString().trim();
            // A number that fails the simple mobile check only shows a toast and is not added.
            // Duplicates are not checked, so the same number can be added twice.
            if (!RegexUtils.isMobileSimple(input)) {
                CToastUtils.showShort(getString(R.string.input_mobile));
                return;
            }

            DemandChildBean demandChildBean = new DemandChildBean(input);
            demandChildBeans.add(demandChildBean);

            publishZPAdapter.notifyDataSetChanged();


            // Clearing the field happens only after a successful add, so rejected input stays in
            // the field for correction.
            et_mobile.setText("");

        });

        addChildDemand();

    }

    /**
     * 添加子任务
     */
    private void addChildDemand() {
        tv_submit.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The caller must read the extra key "child_demand". Leaving without pressing submit
            // sets no result, so Android reports RESULT_CANCELED.
            intent.putParcelableArrayListExtra("child_demand", demandChildBeans);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference once the screen closes (a recreated screen keeps it), so the
        // next start must supply a fresh list.
        if (isFinishing()) {
            demandChildBeans = null;
        }
    }
}
