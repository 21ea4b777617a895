/*
 * Serves a caller-owned list of Fragments to a ViewPager: the page count is the list size, and
 * each position returns the list entry at that index.
 */
package com.jalsalor.niushi.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，页面就是传入的列表
 */
public class PageAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied. After changing the list, call notifyDataSetChanged on this
     * adapter so the pager rereads the count.
     */
    private final List<Fragment> fragments;

    @SuppressWarnings("deprecation")
    public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The old behaviour resumes every page the ViewPager keeps, so each page loads in its own
        // onResume even while it is not shown; the screens rely on that.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a position every time. FragmentPagerAdapter asks only when
        // it holds no fragment for that position yet, and an index outside the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
