package com.jalsalor.niushi.ui.user;

import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.ui.common.UserOrderDetailActivity;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandIn;

/**
 * The worker's orders: the order tab's lists by status, the counts in "我的", the order list opened
 * from a count, and an order's detail with the business's evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** The titles an order list shows, once it has count rows. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(View tab, int count) throws Exception {
        RecyclerView list = tab.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == count));
        List<String> titles = new ArrayList<>();
        for (DemandBean demand : ((BaseQuickAdapter<DemandBean, ?>) list.getAdapter()).getData()) {
            titles.add(demand.getTitle());
        }
        return titles;
    }

    @Test
    public void theOrdersAreListedByStatusCountedAndDetailedWithTheEvaluation() throws Exception {
        // the seeded worker: 别墅木地板铺设 in progress, 厨房橱柜安装 finished and evaluated by the business
        Activity main = Screens.build(UserMainActivity.class).setup().get();
        main.findViewById(R.id.rb_order).performClick();
        View orders = Screens.page(main, R.id.vp_home, 1);
        assertEquals(Arrays.asList("厨房橱柜安装", "别墅木地板铺设"), titles(Screens.page(orders, R.id.vp, 0), 2));
        assertEquals(Arrays.asList(), titles(Screens.page(orders, R.id.vp, 1), 0));
        assertEquals(Arrays.asList("别墅木地板铺设"), titles(Screens.page(orders, R.id.vp, 2), 1));
        assertEquals(Arrays.asList("厨房橱柜安装"), titles(Screens.page(orders, R.id.vp, 3), 1));
        Screens.failedLoadMoreAgain(server, Screens.page(orders, R.id.vp, 0).findViewById(R.id.srl), "api/app/demand/yh/page", "pageNum");

        // the counts in "我的": one in progress, none waiting (its badge keeps its place)
        main.findViewById(R.id.rb_center).performClick();
        TextView processing = main.findViewById(R.id.tv_order_order_processing_count);
        assertTrue(StandInHelper.idleUntil(() -> processing.getVisibility() == View.VISIBLE));
        assertEquals("1", processing.getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_order_wait_verify_count).getVisibility());

        // the finished ones, on their tab of the order list
        main.findViewById(R.id.cl_order_finish).performClick();
        Activity list = Screens.open(UserOrderListActivity.class);
        ViewPager pager = list.findViewById(R.id.vp);
        assertEquals(3, pager.getCurrentItem());
        View finished = Screens.page(list, R.id.vp, 3);
        assertEquals(Arrays.asList("厨房橱柜安装"), titles(finished, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) finished.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity detail = Screens.open(UserOrderDetailActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> text(detail, R.id.tv_business_eva_content).length() > 0));
        assertEquals("厨房橱柜安装", text(detail, R.id.tv_demand_title));
        assertEquals("结算金额： ¥2500.00", text(detail, R.id.tv_pay_price));
        assertEquals("做工细致，准时完工。", text(detail, R.id.tv_business_eva_content));
        assertEquals("好评", text(detail, R.id.tv_business_eva));
        // not yet evaluated by the worker: no own evaluation, its button shown
        assertEquals(View.GONE, detail.findViewById(R.id.ll_user_eva).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_evaluate).getVisibility());
    }
}
