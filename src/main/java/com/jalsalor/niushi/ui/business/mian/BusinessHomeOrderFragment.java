/*
 * Shows five order-list pages in a ViewPager that stays in step with a TabLayout. Swiping a page
 * moves the tab indicator through TabLayoutOnPageChangeListener. Tapping or reselecting a tab
 * moves the pager through selectMenu. Tabs and pages are matched purely by position.
 */
package com.jalsalor.niushi.ui.business.mian;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lib.common.base.BaseFragment;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.fragment.BusinessOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class BusinessHomeOrderFragment extends BaseFragment {

    private final List<Fragment> fragments = new ArrayList<>();

    private final int pagePosition = 0;
    private ViewPager vp;

    private PageAdapter pageAdapter;
    private TabLayout tb_menu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_home_order;
    }

    @Override
    protected void loadData(View view) {
        tb_menu = view.findViewById(R.id.tb_menu);
        vp = view.findViewById(R.id.vp);

        // The constructor arguments run -1, 0, 2, 3, 4 in list order. Tab i shows the fragment at
        // index i, so the tab order in the layout must follow this list.
        fragments.add(new BusinessOrderFragment(-1));
        fragments.add(new BusinessOrderFragment(0));
        fragments.add(new BusinessOrderFragment(2));
        fragments.add(new BusinessOrderFragment(3));
        fragments.add(new BusinessOrderFragment(4));
        pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps all five order lists alive while switching tabs.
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
        // This opens on the first page without animation and selects the first tab explicitly, so
        // both widgets start on position 0.
        vp.setCurrentItem(0, false);
        TabLayout.Tab tab = tb_menu.getTabAt(0);
        if (tab != null) tab.select();

    }

    /**
     * The switch is not animated; a reselected tab sets the pager to the page it already shows.
     */
    private void selectMenu(TabLayout.Tab tab) {
        int position = tab.getPosition();
        vp.setCurrentItem(position, false);
    }

}
