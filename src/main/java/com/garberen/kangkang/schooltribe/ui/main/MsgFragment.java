/*
 * Message tab screen that shows two pages, a conversation list and a contacts list, in a ViewPager
 * whose tabs come from the title bar's tab layout. initView builds parallel title and fragment
 * lists and passes both to a state pager adapter. The data and login hooks are empty.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.friends.MailListFragments;
import com.garberen.kangkang.schooltribe.ui.friends.im.HeyStuConversationListFragment;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 【消息】界面内容：消息与通讯录两个分页
 */
public class MsgFragment extends BaseFragment {

    @BindView(R.id.titlebar_tablayout)
    TitleBar_Tablayout titlebar_tablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Kept index-aligned with mStringList: position 0 is the conversation list titled "消息",
     * position 1 the contacts list titled "通讯录".
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mStringList = new ArrayList<>();
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;

    /**
     * Attaches an empty arguments bundle, so no values are passed in.
     */
    public static MsgFragment newInstance() {

        Bundle args = new Bundle();

        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {

        titlebar_tablayout.setBackVisibility(View.GONE);

        // Both lists are cleared before filling, so a repeated initView keeps two pages instead of
        // growing to four with duplicates.
        mStringList.clear();
        mStringList.add("消息");
        mStringList.add("通讯录");

        mFragmentList.clear();
        mFragmentList.add(HeyStuConversationListFragment.newInstance());
        mFragmentList.add(MailListFragments.newInstance());
        // The child fragment manager is used because the pages live inside this fragment. The
        // adapter stores these same list objects, so later changes to them show through to it.
        mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mStringList);
        mViewpager.setAdapter(mMyFragmentPagerAdapter);
        // Linked after setAdapter, so the pager already has its two pages when the tabs are set
        // up.
        titlebar_tablayout.getXtablayout().setupWithViewPager(mViewpager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {
    }

    /**
     * A static nested class, so it holds no reference to the enclosing fragment. getPageTitle
     * assumes the title list is at least as long as the fragment list; otherwise it throws
     * IndexOutOfBoundsException.
     */
    public static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList;
        private List<String> mStringList;


        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> mStringList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mStringList = mStringList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating one, so each time the adapter
            // asks for a position again it gets the same object back.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mStringList.get(position);
        }
    }
}
