/*
 * Lists the user's jobs in four tabbed pages, each one a UserWorkFragment built from an int and a
 * flag. The second page also reports an amount through a callback, and that amount drives the
 * tv_delay_amount badge. The tabs and the pager are kept in step both ways: swiping moves the tab
 * indicator through TabLayoutOnPageChangeListener, and tapping a tab moves the pager through
 * selectMenu.
 */
package com.jalsalor.niushi.ui.user.center;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.common.PageAdapter;
import com.jalsalor.niushi.ui.business.fragment.UserWorkFragment;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class UserWorksActivity extends AppBaseActivity {
    private TabLayout tb_menu;
    private ViewPager vp;
    private PageAdapter pageAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    private TextView tv_delay_amount;

    @Override
    protected void loadData() {
        setTitle("我的工作");
        tb_menu = findViewById(R.id.tb_menu);
        vp = findViewById(R.id.vp);
        tv_delay_amount = findViewById(R.id.tv_delay_amount);

        fragments.add(new UserWorkFragment(-1, false));
        // This page and the next are built with the same int and differ only in the flag; only the
        // flagged one reports an amount.
        UserWorkFragment fragmentDelay = new UserWorkFragment(3, true);
        fragmentDelay.setCallBack(amount -> {
            // An amount of zero or less hides the badge; otherwise DataUtils.getMessageAmount
            // formats the text.
            tv_delay_amount.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
            tv_delay_amount.setText(DataUtils.getMessageAmount(amount));
        });
        fragments.add(fragmentDelay);
        fragments.add(new UserWorkFragment(3, false));
        fragments.add(new UserWorkFragment(4, false));

        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        // Setting the limit to the page count keeps all four fragments created and alive, not just
        // the neighbours of the current page.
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
    }

    private void selectMenu(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Passing false jumps straight to the page without a scroll animation. The reselect case
        // calls this too, so tapping the current tab keeps the pager on that page.
        vp.setCurrentItem(position, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_works;
    }
}
