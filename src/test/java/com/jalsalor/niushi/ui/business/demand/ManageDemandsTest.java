package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.ui.business.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ManageDemandsTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void manage() throws Exception {
        BusinessMainActivity main = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        ((PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter()).getItem(3).getView().findViewById(R.id.ll_demand).performClick();
        BusinessDemandListActivity list = open(BusinessDemandListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        StandInHelper.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        System.out.println("ALL " + rows.getAdapter().getItemCount());
        TabLayout tabs = list.findViewById(R.id.tb_menu);
        System.out.println("TABS " + tabs.getTabCount());
        tabs.getTabAt(1).select();
        StandInHelper.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        System.out.println("T1 " + rows.getAdapter().getItemCount() + " " + text(row(rows, 0), R.id.tv_demand_title) + " " + text(row(rows, 0), R.id.tv_modify));

        row(rows, 0).findViewById(R.id.tv_modify).performClick();
        android.app.Dialog reasons = popup();
        reasons.findViewById(R.id.tv_verify).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        RecyclerView rr = reasons.findViewById(R.id.rv_reasons);
        StandInHelper.idleUntil(() -> rr.getAdapter().getItemCount() > 0);
        row(rr, 1).performClick();
        reasons.findViewById(R.id.tv_verify).performClick();
        StandInHelper.idleUntil(() -> false);
        System.out.println("REC2 " + server.find("demands", 2));
        android.app.Dialog ok = popup();
        System.out.println("POP " + text(ok.getWindow().getDecorView(), R.id.tv_title));
        ok.findViewById(R.id.tv_verify).performClick();
        StandInHelper.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        System.out.println("T1b " + rows.getAdapter().getItemCount());

        row(rows, 0).findViewById(R.id.tv_update_price).performClick();
        BusinessUpdatePriceActivity price = open(BusinessUpdatePriceActivity.class);
        StandInHelper.idleUntil(() -> text(price, R.id.tv_demand_price).length() > 0);
        price.findViewById(R.id.tv_submit).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.et_plus_price)).setText("200");
        System.out.println("LAST " + text(price, R.id.tv_last_price));
        price.findViewById(R.id.tv_submit).performClick();
        StandInHelper.idleUntil(price::isFinishing);
        System.out.println("REC1 " + server.find("demands", 1));

        row(rows, 0).findViewById(R.id.tv_update_time).performClick();
        BusinessUpdateTimeActivity time = open(BusinessUpdateTimeActivity.class);
        StandInHelper.idleUntil(() -> text(time, R.id.tv_work_end_time).length() > 0);
        System.out.println("END " + text(time, R.id.tv_work_end_time));
        time.findViewById(R.id.tv_work_end_time).performClick();
        android.app.Dialog picker = popup();
        turn(picker, 1, 12);
        click(picker, "确定");
        System.out.println("END2 " + text(time, R.id.tv_work_end_time));
        time.findViewById(R.id.tv_submit).performClick();
        StandInHelper.idleUntil(time::isFinishing);
        System.out.println("REC1 " + server.find("demands", 1));

        org.robolectric.Shadows.shadowOf(list).resetIsFinishing();
        row(rows, 0).performClick();
        BusinessDemandDetailActivity detail = open(BusinessDemandDetailActivity.class);
        StandInHelper.idleUntil(() -> text(detail, R.id.tv_demand_price).length() > 0);
        System.out.println("DET " + text(detail, R.id.tv_demand_price) + " " + text(detail, R.id.tv_work_time));
    }
}
