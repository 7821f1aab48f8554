/*
 * Feeds a view pager with fragments and tab titles taken from two caller-supplied lists that share
 * the same position index.
 */
package com.garberen.kangkang.schooltribe.ui.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class XFragmentStateAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mStringList;

    public XFragmentStateAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> mStringList) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.mStringList = mStringList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's stored instance; the state pager adapter saves the state of
        // off-screen pages and calls getItem again when a page returns.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so mStringList needs at least as many
        // entries or getPageTitle throws IndexOutOfBoundsException.
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mStringList.get(position);
    }
}
