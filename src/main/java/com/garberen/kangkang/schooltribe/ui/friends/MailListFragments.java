/*
 * Contacts screen: a tab bar over a pager of four FriendsFragment pages, built once in initView;
 * the login and logout hooks do nothing here.
 */
package com.garberen.kangkang.schooltribe.ui.friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.friends.list.FriendsFragment;
import com.garberen.kangkang.schooltribe.ui.main.adapter.XFragmentStateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description：通讯录
 */
public class MailListFragments extends BaseFragment {
    @BindView(R.id.xtablayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private XFragmentStateAdapter xFragmentStateAdapter;
    /**
     * Attaches an empty argument bundle, so the fragment always has its arguments set.
     */
    public static MailListFragments newInstance(){
        Bundle bundle = new Bundle();
        MailListFragments fragments = new MailListFragments();
        fragments.setArguments(bundle);
        return fragments;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_mail_list;
    }

    @Override
    public void initView() {
        // Titles and pages are paired by index: the first title goes with
        // FriendsFragment.newInstance(2), the second with 1, the third with 0 and the fourth with
        // 3. Both lists must keep the same length and order.
        String[] titles = new String[]{"密友","我的粉丝","我关注的","黑名单"};
        List<Fragment> list = new ArrayList<>();
        list.add(FriendsFragment.newInstance(2));
        list.add(FriendsFragment.newInstance(1));
        list.add(FriendsFragment.newInstance(0));
        list.add(FriendsFragment.newInstance(3));
        // The child fragment manager keeps the pages nested within this fragment's lifecycle.
        xFragmentStateAdapter = new XFragmentStateAdapter(getChildFragmentManager(), list, Arrays.asList(titles));
        viewPager.setAdapter(xFragmentStateAdapter);
        // Called after setAdapter so the tab bar builds its tabs from the adapter's pages and
        // titles.
        xTabLayout.setupWithViewPager(viewPager);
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
}
