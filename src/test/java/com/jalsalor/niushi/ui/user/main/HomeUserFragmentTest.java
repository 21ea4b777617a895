/*
 * Checks the worker's home tab in UserMainActivity against what the StandIn server serves. Each
 * test first adds demands, each a copy of seeded demand 1 with a new title, industry, city and
 * price. openHome then builds the activity and waits until the first tab's list holds the first
 * page of open demands. The tests go on to drive the industry tiles, the search screen, the city
 * and filter screens and the refresh layout. They compare list titles and the page numbers
 * recorded in the server's requests. The main field is set by openHome and receives the results
 * given back from the city and filter screens.
 */
package com.jalsalor.niushi.ui.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.common.AddressSelectActivity;
import com.jalsalor.niushi.ui.common.SearchActivity;
import com.jalsalor.niushi.ui.user.DemandFilterActivity;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandIn;

/**
 * The worker's home tab: what the server serves is shown, a demand opens its detail, an industry
 * and a search open the demand list they ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUserFragmentTest {

    /**
     * The demand page endpoint; its recorded requests show which pageNum each load asked for.
     */
    private static final String DEMANDS = "api/app/index/demand/page";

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

    /** Adds a recruiting demand (a copy of the seeded first one) with this title, industry, city and price. */
    private void addDemand(String title, long industryId, String cityCode, int price) {
        // deepCopy leaves the seeded demand unchanged. The copy keeps every other field of demand
        // 1, including its status, so it counts as open like the seeded one.
        JsonObject demand = server.find("demands", 1).deepCopy();
        demand.addProperty("title", title);
        demand.addProperty("industryId", industryId);
        demand.addProperty("cityCode", cityCode);
        demand.addProperty("price", price);
        server.add("demands", demand);
    }

    /** The titles a demand list shows. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The cast assumes that the list's adapter holds DemandBean rows.
        for (DemandBean demand : ((BaseQuickAdapter<DemandBean, ?>) list.getAdapter()).getData()) {
            titles.add(demand.getTitle());
        }
        return titles;
    }

    /** Waits until the list shows titles (in the stand-in's order, newest first). */
    private static void assertShows(RecyclerView list, String... titles) throws Exception {
        // The wait only matches the row count. The titles are compared afterwards, so a wrong
        // order or title fails with both lists shown.
        StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == titles.length);
        assertEquals(Arrays.asList(titles), titles(list));
    }

    /**
     * Set by openHome; the city and filter screens give their results back to this activity.
     */
    private Activity main;

    /** The worker home as the launcher opens it, and its first tab, listing the stand-in's open demands (a page of 10). */
    private View openHome() throws Exception {
        // Counts demands with status 1 or 2, capped at the page size of 10. With 12 open demands
        // the first page shows 10.
        int open = Math.min(10, server.where("demands", d -> StandIn.l(d, "status") == 1 || StandIn.l(d, "status") == 2).size());
        main = Screens.build(UserMainActivity.class).setup().get();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        HomeUserFragment home = (HomeUserFragment) tabs.getItem(0);
        // The fragment's view exists only after the pager has created it, so both the view and the
        // list count are polled.
        assertTrue(StandInHelper.idleUntil(() -> home.getView() != null
                && ((RecyclerView) home.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == open));
        // and its banners, notices and industries
        assertTrue(StandInHelper.answered());
        // The looper runs 100 ms so that the banners, notices and industries are bound before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home.getView();
    }

    @Test
    public void theHomeShowsWhatIsServedAndItsEntriesOpenTheirScreens() throws Exception {
        // the seeded demands are of sub-industries (木工, ...): one of the first industry
        JsonObject industry = server.table("industries").get(0);
        // Its industryId is the first top-level industry's id, so a click on the first industry
        // tile lists only this demand.
        addDemand("水管维修", StandIn.l(industry, "id"), "310115", 800);
        View home = openHome();

        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_banner).getVisibility());
        assertEquals(server.table("banners").size(), ((ViewPager) home.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(StandIn.s(server.table("notices").get(0), "title"), ((TextView) home.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(server.table("industries").size(), ((RecyclerView) home.findViewById(R.id.rv_industries)).getAdapter().getItemCount());
        // The first load asks for pageNum 1, which is recorded as a string.
        assertEquals("1", server.requests(DEMANDS).get(0).str("pageNum"));

        Screens.click(home.findViewById(R.id.rv_list), 0, 0);
        // A click on the first row starts the detail screen; the test only checks that it was
        // started.
        assertNotNull(Screens.next(UserDemandDetailActivity.class));

        Screens.click(home.findViewById(R.id.rv_industries), 0, 0);
        Activity industryList = Screens.open(UserDemandListActivity.class);
        // The industry list is titled with the industry's name.
        assertEquals(StandIn.s(industry, "name"), ((TextView) industryList.findViewById(R.id.tv_title)).getText().toString());
        assertShows(industryList.findViewById(R.id.rv_list), "水管维修");
    }

    @Test
    public void aSearchFromTheHomeListsTheDemandsOfItsKeyword() throws Exception {
        // 吊顶: the seeded 客厅吊顶施工 (木工) and one of another industry (保洁); 办公室墙面刷漆 does not match
        addDemand("吊顶维修", 21, "310101", 900);
        View home = openHome();

        home.findViewById(R.id.tv_search).performClick();
        Activity search = Screens.open(SearchActivity.class);
        // nothing typed: its reminder, no search
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty search leaves the search screen open.
        assertFalse(search.isFinishing());
        ((EditText) search.findViewById(R.id.et_search)).setText("吊顶");
        search.findViewById(R.id.tv_search).performClick();
        // A search with text finishes the search screen and opens the demand list titled with the
        // keyword.
        assertTrue(search.isFinishing());

        Activity demandList = Screens.open(UserDemandListActivity.class);
        assertEquals("吊顶", ((TextView) demandList.findViewById(R.id.tv_title)).getText().toString());
        assertShows(demandList.findViewById(R.id.rv_list), "吊顶维修", "客厅吊顶施工");

        // the next search keeps the keyword in its history
        home.findViewById(R.id.tv_search).performClick();
        Activity again = Screens.open(SearchActivity.class);
        // The history adapter's data holds exactly the one keyword searched.
        assertEquals(Arrays.asList("吊顶"), ((BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rv_search_history)).getAdapter()).getData());
    }

    @Test
    public void theChosenCityAndFilterNarrowTheDemands() throws Exception {
        // the first hot city (上海市 310100; the seeded demands are of districts): two demands there, and one
        // elsewhere at the filtered price
        JsonObject hotCity = server.table("hotCities").get(0);
        // Worked case: two demands in the hot city at 150 and 500 and one in 440100 at 150.
        // Choosing the city leaves two, and the price range 100 to 200 then leaves one.
        addDemand("水电改造", 11, StandIn.s(hotCity, "cityCode"), 150);
        addDemand("全屋保洁", 21, StandIn.s(hotCity, "cityCode"), 500);
        addDemand("外地水电改造", 11, "440100", 150);
        View home = openHome();
        RecyclerView demands = home.findViewById(R.id.rv_list);

        home.findViewById(R.id.tv_city).performClick();
        Activity city = Screens.open(AddressSelectActivity.class);
        // AMap's location gives no fix here: no current city, and a tap on it chooses nothing
        TextView current = city.findViewById(R.id.tv_current_city);
        current.performClick();
        assertEquals("", current.getText().toString());
        // The current-city text stays empty, so a tap on it neither sets a city nor closes the
        // screen.
        assertFalse(city.isFinishing());
        RecyclerView hotCities = city.findViewById(R.id.rv_hot_city);
        // The hot cities load from the server, so the list is polled until it holds them all.
        assertTrue(StandInHelper.idleUntil(() -> hotCities.getAdapter().getItemCount() == server.table("hotCities").size()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        hotCities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The chosen city is handed back to the main activity. The home tab then shows the city's
        // name and lists only that city's demands.
        Screens.giveBack(city, main);
        assertEquals(StandIn.s(hotCity, "cityName"), ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // Newest first: 全屋保洁 was added after 水电改造.
        assertShows(demands, "全屋保洁", "水电改造");

        home.findViewById(R.id.tv_filter).performClick();
        Activity filter = Screens.open(DemandFilterActivity.class);
        ((EditText) filter.findViewById(R.id.et_price_min)).setText("100");
        ((EditText) filter.findViewById(R.id.et_price_max)).setText("200");
        filter.findViewById(R.id.tv_verify).performClick();
        // The filter's result goes back to the main activity, and the list is loaded again with
        // the city still applied.
        Screens.giveBack(filter, main);
        // the price within the chosen city, as a fresh first page
        assertShows(demands, "水电改造");
    }

    @Test
    public void theDemandsPageOnAndRefresh() throws Exception {
        // twelve open demands: the seeded two and ten more
        for (int i = 1; i <= 10; i++) {
            // Ten demands are added at prices 100 to 1000; with the two seeded ones that makes
            // twelve open demands, two pages of 10.
            addDemand("零工" + i, 11, "310115", 100 * i);
        }
        View home = openHome();
        RecyclerView demands = home.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = home.findViewById(R.id.srl);

        // Loading more requests page 2, and its two remaining rows bring the list to 12.
        refresh.autoLoadMore();
        assertTrue(StandInHelper.idleUntil(() -> demands.getAdapter().getItemCount() == 12));
        assertEquals("2", server.requests(DEMANDS).get(1).str("pageNum"));
        // The oldest seeded demand, 客厅吊顶施工, ends up last at index 11.
        assertEquals("客厅吊顶施工", titles(demands).get(11));

        // a new demand is on top after a refresh, which starts again at the first page
        addDemand("新发布的需求", 11, "310115", 500);
        // (once the loading footer has gone back)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Refreshing asks for the first page again and replaces the data.
        refresh.autoRefresh();
        assertTrue(StandInHelper.idleUntil(() -> "新发布的需求".equals(titles(demands).get(0))));
        // After the refresh the list is back to one page of 10 rows.
        assertEquals(10, demands.getAdapter().getItemCount());
    }
}
