/*
 * Checks the worker's customer screen against rows added to the server's customers table, after
 * setUp has logged in as WORKER. The screen loads its list after setup, so the test waits for the
 * adapter before it reads the summary line.
 */
package com.jalsalor.niushi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/**
 * The worker's customers and the sum of their after-tax earnings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomerTest {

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

    @Test
    public void theCustomersAreListedWithTheirEarningsSummed() throws Exception {
        // Both rows belong to uid 1, with p values of 12.5 and 7.5; 12.5 + 7.5 gives the 20.00
        // that the summary shows with two decimals.
        server.add("customers", StandIn.o("uid", 1, "name", "老张", "imgurl", "", "d", "2023-07-01", "p", 12.5));
        server.add("customers", StandIn.o("uid", 1, "name", "小刘", "imgurl", "", "d", "2023-08-01", "p", 7.5));
        MyCustomerActivity customers = Screens.build(MyCustomerActivity.class).setup().get();
        RecyclerView list = customers.findViewById(R.id.rv_list);
        // Reading the summary before the adapter holds three items would race the asynchronous
        // load.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("客户总数：3   税后收益合计：¥20.00", ((TextView) customers.findViewById(R.id.tv_gk_amount)).getText().toString());
    }
}
