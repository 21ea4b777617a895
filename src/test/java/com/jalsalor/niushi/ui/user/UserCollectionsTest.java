/*
 * Checks the worker's collection screen. A collection row is added for uid 1 to what the server
 * already holds, the screen must list both demands, and the edit menu must uncollect only the
 * checked one. Each step is verified on screen and also in the server's demandCollections table or
 * its request log.
 */
package com.jalsalor.niushi.ui.user;

import static com.jalsalor.niushi.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.adapter.user.UserCollectDemandAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import server.StandIn;

/**
 * The worker's collected demands, and uncollecting the checked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionsTest {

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

    /**
     * Reads the titles from the adapter's data in display order, not from the row views.
     */
    private static List<String> titles(RecyclerView list) {
        return ((UserCollectDemandAdapter) list.getAdapter()).getData().stream().map(d -> d.getTitle()).collect(Collectors.toList());
    }

    @Test
    public void theCheckedDemandsAreUncollected() throws Exception {
        // collected: the seeded 办公室墙面刷漆, and 客厅吊顶施工
        server.add("demandCollections", StandIn.o("uid", 1, "demandId", 1));
        UserCollectionsActivity collections = Screens.build(UserCollectionsActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(List.of("办公室墙面刷漆", "客厅吊顶施工"), titles(list));

        // tv_save enters edit mode, which shows the ll_menus bar that holds the uncollect action.
        collections.findViewById(R.id.tv_save).performClick();
        assertEquals(View.VISIBLE, collections.findViewById(R.id.ll_menus).getVisibility());
        // none checked: a reminder, nothing sent
        collections.findViewById(R.id.tv_menu_right).performClick();
        assertEquals("请选择需求", ShadowToast.getTextOfLatestToast());
        // Only POSTs are counted, because the request that loaded the list is logged under the
        // same path.
        assertTrue(server.requests("api/app/user/my-collection-demand").stream().noneMatch(q -> q.method.equals("POST")));

        // Checking row 0's img_check selects the first demand, which the assertions below show to
        // be the one removed.
        click(list, 0, R.id.img_check);
        collections.findViewById(R.id.tv_menu_right).performClick();
        // After the uncollect, the list drops to one item and edit mode ends, which hides the menu
        // bar again.
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(List.of("客厅吊顶施工"), titles(list));
        assertEquals(View.GONE, collections.findViewById(R.id.ll_menus).getVisibility());
        // One collection row for uid 1 remains on the server, so the removal was stored there and
        // not only hidden on screen.
        assertEquals(1, server.where("demandCollections", "uid", 1).size());
    }
}
