package com.jalsalor.niushi.ui.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.TestServer;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.common.AddressSelectActivity;
import com.jalsalor.niushi.ui.common.SearchActivity;
import com.jalsalor.niushi.ui.user.DemandFilterActivity;
import com.jalsalor.niushi.ui.user.demand.UserDemandDetailActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.HttpUrl;

/**
 * The worker's home tab: what the server serves is shown, a demand opens its detail, an industry
 * and a search open the demand list they ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUserFragmentTest {

    private static final String DEMANDS = "/api/app/index/demand/page";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().clear();
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(GsonUtils.fromJson("{\"access_token\":\"t\",\"user\":{\"id\":3,\"role\":\"yh\"}}", LoginBean.class));
        TestServer.answer("/api/app/index/banner", "{\"code\":\"00\",\"data\":[{\"imgurl\":\"upload/b1.png\"}]}");
        TestServer.answer("/api/app/index/notice", "{\"code\":\"00\",\"data\":[{\"title\":\"平台公告一\"}]}");
        TestServer.answer("/api/app/index/industry", "{\"code\":\"00\",\"data\":[{\"id\":7,\"name\":\"电工\"}]}");
        TestServer.answer(DEMANDS, "{\"code\":\"00\",\"data\":[{\"id\":11,\"title\":\"安装灯具\",\"status\":1},"
                + "{\"id\":12,\"title\":\"粉刷墙面\",\"status\":1}]}");
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    private Activity main;

    /** The worker home as the launcher opens it, and its first tab. */
    private View openHome() throws Exception {
        main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        HomeUserFragment home = (HomeUserFragment) tabs.getItem(0);
        assertTrue(TestServer.idleUntil(() -> home.getView() != null
                && ((RecyclerView) home.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home.getView();
    }

    /** The next started screen of the given class, skipping others (e.g. the permission request). */
    private static Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void clickItem(View home, int list, int position) {
        RecyclerView recyclerView = home.findViewById(list);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theHomeShowsWhatIsServedAndItsEntriesOpenTheirScreens() throws Exception {
        View home = openHome();

        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_banner).getVisibility());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals("平台公告一", ((TextView) home.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_industries)).getAdapter().getItemCount());
        assertEquals("1", TestServer.requests(DEMANDS).get(0).getRequestUrl().queryParameter("pageNum"));

        clickItem(home, R.id.rv_list, 0);
        assertNotNull(nextStarted(UserDemandDetailActivity.class));

        clickItem(home, R.id.rv_industries, 0);
        Intent list = nextStarted(UserDemandListActivity.class);
        Activity industryList = Robolectric.buildActivity(UserDemandListActivity.class, list).setup().get();
        assertEquals("电工", ((TextView) industryList.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(TestServer.idleUntil(() -> TestServer.requests(DEMANDS).size() == 2));
        assertEquals("7", TestServer.requests(DEMANDS).get(1).getRequestUrl().queryParameter("industryId"));
    }

    @Test
    public void aSearchFromTheHomeListsTheDemandsOfItsKeyword() throws Exception {
        View home = openHome();

        home.findViewById(R.id.tv_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("电工");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(search.isFinishing());

        Intent list = nextStarted(UserDemandListActivity.class);
        Activity demandList = Robolectric.buildActivity(UserDemandListActivity.class, list).setup().get();
        assertEquals("电工", ((TextView) demandList.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(TestServer.idleUntil(() -> TestServer.requests(DEMANDS).size() == 2));
        HttpUrl asked = TestServer.requests(DEMANDS).get(1).getRequestUrl();
        assertEquals("电工", asked.queryParameter("keyword"));
        assertEquals(null, asked.queryParameter("industryId"));
        assertEquals(2, ((RecyclerView) demandList.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /** Runs a screen opened for a result from the home, and hands its result back to the home. */
    private Activity forResult(Class<? extends Activity> screen) {
        Intent request = nextStarted(screen);
        assertNotNull(request);
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    private void giveBack(Activity screen, Class<? extends Activity> screenClass) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, screenClass), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Test
    public void theChosenCityAndFilterNarrowTheDemands() throws Exception {
        TestServer.answer("/api/app/index/hot-city", "{\"code\":\"00\",\"data\":[{\"id\":1,\"cityCode\":\"330100\",\"cityName\":\"杭州\"}]}");
        TestServer.answer("/api/app/user/edu", "{\"code\":\"00\",\"data\":[]}");
        View home = openHome();

        home.findViewById(R.id.tv_city).performClick();
        Activity city = forResult(AddressSelectActivity.class);
        RecyclerView hotCities = city.findViewById(R.id.rv_hot_city);
        assertTrue(TestServer.idleUntil(() -> hotCities.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        hotCities.findViewHolderForAdapterPosition(0).itemView.performClick();
        giveBack(city, AddressSelectActivity.class);
        assertEquals("杭州", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(TestServer.idleUntil(() -> TestServer.requests(DEMANDS).size() == 2));
        assertEquals("330100", TestServer.requests(DEMANDS).get(1).getRequestUrl().queryParameter("cityCode"));

        home.findViewById(R.id.tv_filter).performClick();
        Activity filter = forResult(DemandFilterActivity.class);
        ((EditText) filter.findViewById(R.id.et_price_min)).setText("100");
        ((EditText) filter.findViewById(R.id.et_price_max)).setText("200");
        filter.findViewById(R.id.tv_verify).performClick();
        giveBack(filter, DemandFilterActivity.class);
        assertTrue(TestServer.idleUntil(() -> TestServer.requests(DEMANDS).size() == 3));
        HttpUrl asked = TestServer.requests(DEMANDS).get(2).getRequestUrl();
        assertEquals("100", asked.queryParameter("minPrice"));
        assertEquals("200", asked.queryParameter("maxPrice"));
        assertEquals("330100", asked.queryParameter("cityCode"));
        assertEquals("1", asked.queryParameter("pageNum"));
    }
}
