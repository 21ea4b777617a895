/*
 * Checks the business home tab under Robolectric against a StandIn server. The worker list must
 * match the users whose role is "yh", a row tap starts BusinessUserDetailActivity, and a keyword
 * search through SearchActivity opens UserAllListActivity with only the matching workers. Expected
 * labels are built from the server's records with DataUtils.getName, so they follow the same
 * naming call rather than hard-coded text. The BUSINESS login is set up and torn down around each
 * test.
 */
package com.jalsalor.niushi.ui.business.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.BusinessUserDetailActivity;
import com.jalsalor.niushi.ui.business.UserAllListActivity;
import com.jalsalor.niushi.ui.common.SearchActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import server.StandIn;

/**
 * The business's home tab: the served workers are listed, one opens its detail, and a search
 * lists the workers of its keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBusinessFragmentTest {

    /**
     * Replaced in each setUp; only its users table is read here.
     */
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

    /** The name a worker of the stand-in is listed with. */
    private static String name(JsonObject worker) {
        // Builds a worker's expected label from the record's nickname and name through
        // DataUtils.getName.
        return DataUtils.getName(StandIn.s(worker, "nickname"), StandIn.s(worker, "name"));
    }

    private static String nameAt(RecyclerView list, int position) {
        // Reads tv_name from a bound row; the position must already be laid out, or the view
        // holder lookup returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void theHomeListsTheServedWorkersAndASearchListsThoseOfItsKeyword() throws Exception {
        // the seeded workers: 李建国 (李师傅) and 王小明 (小王)
        List<JsonObject> workers = server.where("users", "role", "yh");
        // Only the controller's activity is kept; the home fragment is reached through the
        // ViewPager's PageAdapter.
        Activity main = Screens.build(BusinessMainActivity.class).setup().get();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        // Tab 0 is taken as the home fragment.
        HomeBusinessFragment homeFragment = (HomeBusinessFragment) tabs.getItem(0);
        // Waits both for the fragment's view to exist and for its list to hold one row per "yh"
        // user.
        assertTrue(StandInHelper.idleUntil(() -> homeFragment.getView() != null
                && ((RecyclerView) homeFragment.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == workers.size()));
        // Lets the looper lay out the rows before their view holders are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View home = homeFragment.getView();

        RecyclerView users = home.findViewById(R.id.rv_list);
        // Assumes the list order matches the order server.where returns.
        assertEquals(name(workers.get(0)), nameAt(users, 0));
        // Any row opens the detail; the second is used so a non-first row is exercised too.
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(Screens.next(BusinessUserDetailActivity.class));

        home.findViewById(R.id.tv_search).performClick();
        Activity search = Screens.open(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        search.findViewById(R.id.tv_search).performClick();

        // Submitting the search opens the user list, which loads the keyword's matches from the
        // server.
        Activity userList = Screens.open(UserAllListActivity.class);
        RecyclerView found = userList.findViewById(R.id.rv_list);
        // 李 is in the first worker's names only
        assertTrue(StandInHelper.idleUntil(() -> found.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(name(workers.get(0)), nameAt(found, 0));
    }
}
