/*
 * Shows the user's orders as four swipeable pages, each a UserOrderFragment built with a different
 * int argument (-1, 2, 3, 4), kept in step with a tab strip. start stores the page to open in a
 * static field before launching, and loadData reads it once the layout is inflated. Swipes move
 * the tabs through TabLayoutOnPageChangeListener, and tab taps or reselects move the pager through
 * selectMenu.
 */
package com.jalsalor.niushi.ui.user;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.fragment.UserOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListActivity extends AppBaseActivity {
    /**
     * Static so start can hand the first page to the instance that ActivityUtils creates; it keeps
     * its last value between launches, which is why start() with no argument passes 0 explicitly.
     */
    private static int pagePosition = 0;
    private final List<Fragment> fragments = new ArrayList<>();
    private TabLayout tb_menu;
    private ViewPager vp;
    private PageAdapter pageAdapter;

    public static void start(int pagePosition) {
        UserOrderListActivity.pagePosition = pagePosition;
        ActivityUtils.startActivity(UserOrderListActivity.class);
    }

    public static void start() {
        UserOrderListActivity.start(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order_list;
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_order));

        tb_menu = findViewById(R.id.tb_menu);
        vp = findViewById(R.id.vp);

        fragments.add(new UserOrderFragment(-1));
        fragments.add(new UserOrderFragment(2));
        fragments.add(new UserOrderFragment(3));
        fragments.add(new UserOrderFragment(4));
        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        // Keeping all four pages alive means switching tabs does not recreate the fragments.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setAdapter(pageAdapter);
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_menu));
        tb_menu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectMenu(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectMenu(tab);
            }
        });
        // A pagePosition outside 0..3 makes getTabAt return null, so the tab select is skipped.
        vp.setCurrentItem(pagePosition, false);
        TabLayout.Tab tab = tb_menu.getTabAt(pagePosition);
        if (tab != null) tab.select();
    }

    private void selectMenu(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // false jumps straight to the page without the scroll animation.
        vp.setCurrentItem(position, false);
    }
}
