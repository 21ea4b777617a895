package com.jalsalor.niushi.ui.business.demand;

import static com.jalsalor.niushi.ui.business.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.mian.BusinessMainActivity;
import com.jalsalor.niushi.ui.business.wallet.BusinessCZWalletActivity;
import com.jalsalor.niushi.ui.common.ChildDemandDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PayDemandTest {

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
    public void pay() throws Exception {
        server.add("items", StandIn.o("demandId", 5, "workUid", 3, "zpmobile", "13800000003", "status", 0, "ys", 0, "price", 1200));
        BusinessMainActivity main = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        Fragment orders = ((PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter()).getItem(1);
        PageAdapter tabs = (PageAdapter) ((ViewPager) orders.getView().findViewById(R.id.vp)).getAdapter();
        RecyclerView unpaid = tabs.getItem(1).getView().findViewById(R.id.rv_list);
        StandInHelper.idleUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        System.out.println("UNPAID " + text(row(unpaid, 0), R.id.tv_demand_title) + " " + text(row(unpaid, 0), R.id.tv_demand_price));
        row(unpaid, 0).findViewById(R.id.tv_order_pay).performClick();
        BusinessDemandPayActivity pay = open(BusinessDemandPayActivity.class);
        RecyclerView children = pay.findViewById(R.id.rv_child_demands);
        StandInHelper.idleUntil(() -> text(pay, R.id.tv_yue).length() > 0 && children.getAdapter().getItemCount() == 1);
        System.out.println("PAY " + text(pay, R.id.tv_total_price) + " " + text(pay, R.id.tv_yue));
        row(children, 0).performClick();
        ChildDemandDetailActivity child = open(ChildDemandDetailActivity.class);
        System.out.println("CHILD " + text(child, R.id.tv_name) + " " + text(child, R.id.tv_price) + " " + text(child, R.id.tv_mobile));

        pay.findViewById(R.id.tv_verify).performClick();
        android.app.Dialog pp = popup();
        System.out.println("JINE " + text(pp.getWindow().getDecorView(), R.id.tv_jine));
        ((EditText) pp.findViewById(R.id.et_input_pwd)).setText("111111");
        StandInHelper.idleUntil(() -> false);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + pp.isShowing());
        pay.findViewById(R.id.tv_verify).performClick();
        pp = popup();
        ((EditText) pp.findViewById(R.id.et_input_pwd)).setText(StandInHelper.PASSWORD);
        StandInHelper.idleUntil(pay::isFinishing);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("REC5 " + server.find("demands", 5) + " " + server.find("users", 2).get("balance"));

        server.find("users", 2).addProperty("balance", 100);
        server.find("demands", 2).addProperty("status", 0);
        org.robolectric.Shadows.shadowOf(main).resetIsFinishing();
        StandInHelper.idleUntil(() -> false);
        // resume the list
        tabs.getItem(1).onResume();
        StandInHelper.idleUntil(() -> unpaid.getAdapter().getItemCount() == 1);
        row(unpaid, 0).findViewById(R.id.tv_order_pay).performClick();
        BusinessDemandPayActivity pay2 = open(BusinessDemandPayActivity.class);
        StandInHelper.idleUntil(() -> text(pay2, R.id.tv_yue).contains("100"));
        pay2.findViewById(R.id.tv_verify).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("CZ " + next(BusinessCZWalletActivity.class));
    }
}
