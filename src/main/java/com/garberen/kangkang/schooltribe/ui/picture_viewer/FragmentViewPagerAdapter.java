/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, with optional tab titles
 * taken from a parallel list at the same position.
 */
package com.garberen.kangkang.schooltribe.ui.picture_viewer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> tab_titles;
    private List<Fragment> tab_fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<String> tab_titles, List<Fragment> tab_fragments) {
        super(fm);
        this.tab_titles = tab_titles;
        this.tab_fragments = tab_fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return tab_fragments.get(position);
    }

    @Override
    public int getCount() {
        return tab_fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives every page an empty title; otherwise the list needs an entry for
        // each page position, or get throws.
        return tab_titles != null ? tab_titles.get(position) : "";
    }

}
