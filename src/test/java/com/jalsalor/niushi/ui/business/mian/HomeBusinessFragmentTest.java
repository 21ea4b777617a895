package com.jalsalor.niushi.ui.business.mian;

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
import com.jalsalor.niushi.ui.business.BusinessUserDetailActivity;
import com.jalsalor.niushi.ui.business.UserAllListActivity;
import com.jalsalor.niushi.ui.common.SearchActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The business's home tab: the served workers are listed, one opens its detail, and a search
 * lists the workers of its keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBusinessFragmentTest {

    private static final String USERS = "/api/app/index/yh/page";

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().clear();
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(GsonUtils.fromJson("{\"access_token\":\"t\",\"user\":{\"id\":4,\"role\":\"sh\"}}", LoginBean.class));
        TestServer.answer(USERS, "{\"code\":\"00\",\"data\":[{\"id\":21,\"nickname\":\"张三\",\"gender\":1},"
                + "{\"id\":22,\"nickname\":\"李四\",\"gender\":2}]}");
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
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

    @Test
    public void theHomeListsTheServedWorkersAndASearchListsThoseOfItsKeyword() throws Exception {
        Activity main = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        PageAdapter tabs = (PageAdapter) ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter();
        HomeBusinessFragment homeFragment = (HomeBusinessFragment) tabs.getItem(0);
        assertTrue(TestServer.idleUntil(() -> homeFragment.getView() != null
                && ((RecyclerView) homeFragment.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View home = homeFragment.getView();

        RecyclerView users = home.findViewById(R.id.rv_list);
        assertEquals("张三", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(nextStarted(BusinessUserDetailActivity.class));

        home.findViewById(R.id.tv_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("李");
        search.findViewById(R.id.tv_search).performClick();

        Activity userList = Robolectric.buildActivity(UserAllListActivity.class, nextStarted(UserAllListActivity.class)).setup().get();
        assertTrue(TestServer.idleUntil(() -> TestServer.requests(USERS).size() == 2));
        assertEquals("李", TestServer.requests(USERS).get(1).getRequestUrl().queryParameter("keyword"));
        assertTrue(TestServer.idleUntil(() -> ((RecyclerView) userList.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2));
    }
}
