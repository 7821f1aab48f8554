/*
 * Hosts a two-tab page whose tab bar comes from the title bar and switches between a tribe list
 * child fragment and a my-tribe child fragment. initView builds the tabs and sends each tab
 * selection to switchTab, and initData then shows position 0. switchTab first looks up existing
 * children by their class-name tags, so a child already held by the child fragment manager is
 * reused instead of being created again. showFragment hides both children and shows the chosen one
 * in a single transaction.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.MyTribeFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.list.TribeListFragment;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

public class TribeFragment extends BaseFragment {
    @BindView(R.id.titlebar_tablayout)
    TitleBar_Tablayout titlebar_tablayout;
    XTabLayout mXtablayout;
    private TribeListFragment allTribeListFragment;
    private MyTribeFragment myTribeFragment;

    public static TribeFragment newInstance() {
        Bundle args = new Bundle();
        TribeFragment fragment = new TribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        titlebar_tablayout.setBackVisibility(View.GONE);
        mXtablayout = titlebar_tablayout.getXtablayout();

        // Tab order matters: position 0 maps to the tribe list in switchTab, and every other
        // position maps to the my-tribe fragment.
        mXtablayout.addTab(mXtablayout.newTab().setText("全部部落"));
        mXtablayout.addTab(mXtablayout.newTab().setText("我的部落"));

        // Only a change of selection switches the child; reselecting the current tab does nothing.
        mXtablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        // The listener is attached only after the tabs are added, so the first tab's initial
        // selection never reaches switchTab. This call shows position 0 directly.
        switchTab(0);
    }

    public void switchTab(int position) {
        // These lookups use the same class-name tags that showFragment adds under. A child that is
        // already in the child fragment manager is picked up here, so it is not added a second
        // time.
        if (allTribeListFragment == null) {
            allTribeListFragment = (TribeListFragment) getChildFragmentManager()
                    .findFragmentByTag(TribeListFragment.class.getName());
        }
        if (myTribeFragment == null) {
            myTribeFragment = (MyTribeFragment) getChildFragmentManager()
                    .findFragmentByTag(MyTribeFragment.class.getName());
        }
        switch (position) {
            case 0:
                if (allTribeListFragment == null) {
                    allTribeListFragment = TribeListFragment.newInstance(0);
                }
                showFragment(allTribeListFragment);
                break;
            // Any position other than 0 lands here, for example position 1 from the second tab.
            default:
                if (myTribeFragment == null) {
                    myTribeFragment = MyTribeFragment.newInstance();
                }
                showFragment(myTribeFragment);
                break;
        }
    }

    /**
     * tablayout跟fragment联动切换
     *
     * @param fragment
     */
    public void showFragment(android.support.v4.app.Fragment fragment) {
        // Both children are hidden before the target is shown, all in one transaction, so only the
        // target is visible once it runs. hideFragment skips children that are null or not yet
        // added.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragment(ft, allTribeListFragment);
        hideFragment(ft, myTribeFragment);
        // The fragment is added only on first show, under its class name, which is the tag that
        // switchTab looks up later.
        if (!fragment.isAdded()) {
            ft.add(R.id.flayout_main, fragment, fragment.getClass().getName());
        }
        ft.show(fragment);
        ft.commit();
    }

    /**
     * The null check covers a child that has not been created yet; isAdded covers one that was
     * created but never added to this manager.
     */
    public void hideFragment(FragmentTransaction ft, android.support.v4.app.Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            ft.hide(fragment);
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_tribe;
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }
}
