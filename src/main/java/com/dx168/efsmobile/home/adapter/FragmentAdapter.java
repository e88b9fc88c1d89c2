/*
 * Serves a pager's pages and titles by index from the lists given at construction. The page count
 * is the size of the fragment list, so a title list must be at least that long.
 */
package com.dx168.efsmobile.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; titles may be null.
 */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        // With no title list, every page title is null.
        return titles == null ? null : titles.get(position);
    }
}
