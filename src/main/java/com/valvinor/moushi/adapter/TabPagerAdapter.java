/*
 * Backs a tabbed ViewPager with a caller-supplied list of fragments and a parallel list of titles.
 * The page count comes from the fragment list, and titles are looked up by the same position. The
 * titles list therefore needs at least as many entries as the fragment list.
 */
package com.valvinor.moushi.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 与Tablayout共存的viewpager适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles = new ArrayList<>();

    public TabPagerAdapter(Fragment fragment, List<Fragment> fragments, List<String> titles) {
        // When nested inside a fragment, the pages are managed by that fragment's child fragment
        // manager.
        super(fragment.getChildFragmentManager());
        FragmentActivity activity = fragment.getActivity();
        this.fragments = fragments;
        this.titles = titles;
    }

    public TabPagerAdapter(FragmentActivity activity, List<Fragment> fragments, List<String> titles) {
        super(activity.getSupportFragmentManager());
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may hand back a fragment the manager already holds instead of the list entry. The
        // caller's list is updated to that live instance here, so it must support set.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * 能够刷新
     */
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged remove and re-instantiate all
        // pages instead of keeping them.
        return POSITION_NONE;
    }
}
