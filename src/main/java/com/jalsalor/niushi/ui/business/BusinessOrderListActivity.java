/*
 * Tabbed list of the business account's orders, with five BusinessOrderFragment pages in a
 * ViewPager linked both ways to a TabLayout. Callers pick the first page with start, which stores
 * it in a static field before launching; loadData then moves both pager and tab there. Swiping
 * updates the tab through the page change listener, and choosing a tab moves the pager through
 * selectMenu.
 */
package com.jalsalor.niushi.ui.business;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.fragment.BusinessOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderListActivity extends AppBaseActivity {

    /**
     * The position is kept in a static so loadData can read it after launch; it stays set for
     * later launches until start is called again.
     */
    public static void start(int pagePosition) {
        BusinessOrderListActivity.pagePosition = pagePosition;
        ActivityUtils.startActivity(BusinessOrderListActivity.class);
    }

    public static void start() {
        // Opens the first page, the one built with -1.
        start(0);
    }

    private TabLayout tb_menu;
    private ViewPager vp;

    private PageAdapter pageAdapter;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void loadData() {
        setTitle(getString(R.string.my_order));
        tb_menu = findViewById(R.id.tb_menu);
        vp = findViewById(R.id.vp);
        // Page order is list order, so pagePosition indexes this list: start(1) opens the page
        // built with 0.
        fragments.add(new BusinessOrderFragment(-1));
        fragments.add(new BusinessOrderFragment(0));
        fragments.add(new BusinessOrderFragment(2));
        fragments.add(new BusinessOrderFragment(3));
        fragments.add(new BusinessOrderFragment(4));
        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count keeps all five fragments alive once created, so
        // switching tabs does not rebuild them.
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
                // Reselecting also moves the pager, keeping it on the tab's page.
                selectMenu(tab);
            }
        });
        // Jumps without animation; the tab is selected separately because getTabAt returns null
        // for a position with no tab, which the check guards.
        vp.setCurrentItem(pagePosition, false);
        TabLayout.Tab tabAt = tb_menu.getTabAt(pagePosition);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    private static int pagePosition;

    private void selectMenu(TabLayout.Tab tab) {
        int position = tab.getPosition();
        vp.setCurrentItem(position, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_order_list;
    }
}
