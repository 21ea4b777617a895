/*
 * Hosts four UserOrderFragment lists in a ViewPager linked to a TabLayout: one unfiltered list
 * (status -1) and lists for statuses 2, 3 and 4. Swiping a page moves the tab through
 * TabLayoutOnPageChangeListener, and tapping a tab moves the pager through selectMenu. The first
 * page and tab are selected when the view loads.
 */
package com.jalsalor.niushi.ui.business.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lib.common.base.BaseFragment;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.PageAdapter;

import java.util.ArrayList;
import java.util.List;

//个人接单
public class UserHomeOrderFragment extends BaseFragment {
    private TabLayout tb_menu;
    private ViewPager vp;
    private PageAdapter pageAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    private final int pagePosition = 0;

    @Override
    protected int getLayoutId() {
        //加载页面
        return R.layout.fragment_user_home_order;
    }

    @Override
    protected void loadData(View view) {
        tb_menu = view.findViewById(R.id.tb_menu);
        vp = view.findViewById(R.id.vp);
        //添加页面
        fragments.add(new UserOrderFragment(-1));
        fragments.add(new UserOrderFragment(2));
        fragments.add(new UserOrderFragment(3));
        fragments.add(new UserOrderFragment(4));
        //切换页面
        pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the page count, so all four lists stay alive while the user
        // swipes.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setAdapter(pageAdapter);
        // This listener keeps the selected tab in step with swipes; the tab listener below handles
        // the other direction.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_menu));
        //页面切换监听
        tb_menu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectMenu(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectMenu(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // The first page is shown without animation, and the first tab is selected to match it
        // when the tab exists.
        vp.setCurrentItem(0, false);
        TabLayout.Tab tabAt = tb_menu.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    private void selectMenu(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Passing false switches pages without the smooth-scroll animation.
        vp.setCurrentItem(position, false);
    }
}
