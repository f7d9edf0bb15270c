/*
 * Serves a fragment list passed in by the caller to a view pager, with optional tab titles. The
 * list reference is kept, so the item and count lookups read the caller's list directly.
 */
package com.tornevio.rabbit.print.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The empty list is always replaced by the constructor's argument.
     */
    private List<Fragment> list = new ArrayList<>();
    private String[] tabTitle;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> list, String[] tabTitles) {
        super(fm);
        this.list = list;
        this.tabTitle = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With null or empty titles, every page title is "". Otherwise titles are indexed by
        // position, so they need at least as many entries as there are fragments.
        return tabTitle == null || isNullOrEmpty(Arrays.asList(tabTitle)) ? "" : tabTitle[position];
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

}
