/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, one page per list entry. It
 * also remembers which fragment the pager last made primary, so callers can reach the visible page
 * through getCurrentFragment.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Main页面Pager适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {


    private Context context;
    private List<Fragment> fragments;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;

    public MainPagerAdapter(FragmentManager fm, Context context,
                            List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Taken from the list by position, not from the object argument.
        currentFragment = fragments.get(position);
        super.setPrimaryItem(container, position, object);

    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

}
