/*
 * Hosts three tribe tabs in one container and switches them with a radio group: joined tribes, own
 * tribes and a create-tribe form. Each tab fragment is created the first time it is needed, then
 * kept and only hidden or shown. Before each switch, fragments that the child manager restored
 * after a configuration change or process restart are picked up by tag. This stops new copies from
 * stacking in the container.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.create.CreateOrEditTribeFragment;
import com.garberen.kangkang.schooltribe.ui.tribe.list.TribeListFragment;

public class MyTribeFragment extends BaseFragment {



    @BindView(R.id.rgroup_type)
    RadioGroup mRgroupType;

    public static MyTribeFragment newInstance() {
        Bundle args = new Bundle();
        MyTribeFragment fragment = new MyTribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_my_tribe;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mRgroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio ids map to the switchTab indexes: joined tribes is 0, my tribes is 1 and
                // create is 2.
                switch (i){
                    case R.id.rbtn_my_tribe:
                        switchTab(1);
                        break;
                    case R.id.rbtn_create_tribe:
                        switchTab(2);
                        break;
                    case R.id.rbtn_joined_tribe:
                        switchTab(0);
                        break;
                }
            }
        });
        // Shows the joined-tribes tab when the view is set up.
        switchTab(0);
    }

    /**
     * Tab fragments. Each stays null until it is first shown or found again by tag.
     */
    private TribeListFragment joinedTribeListFragment;
    private TribeListFragment myTribeListFragment;
    private CreateOrEditTribeFragment createTribeFragment;

    public void switchTab(int position) {
        // This must run before the null checks below. Otherwise a restored fragment would be
        // missed and a second copy would be added.
        findRestoredFragments();
        switch (position) {
            case 0:
                if(joinedTribeListFragment==null) {
                    // TribeListFragment gets argument 1 for the joined tab and 2 for the my-tribes
                    // tab.
                    joinedTribeListFragment = TribeListFragment.newInstance(1);
                }
                showFragment(joinedTribeListFragment);
                break;
            case 1:
                if(myTribeListFragment==null) {
                    myTribeListFragment= TribeListFragment.newInstance(2);
                }
                showFragment(myTribeListFragment);
                break;
            case 2:
                if(createTribeFragment==null) {
                    createTribeFragment= CreateOrEditTribeFragment.newInstance();
                }
                showFragment(createTribeFragment);
                break;
        }
    }
    /**
     * 显示Fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // All three known tabs are hidden first and then the target is shown, so after commit the
        // target is the only visible one of the three.
        hideFragment(transaction, joinedTribeListFragment);
        hideFragment(transaction, myTribeListFragment);
        hideFragment(transaction, createTribeFragment);
        if (!fragment.isAdded()) {
            // Adding with a tag is what lets findRestoredFragments find this fragment again later.
            transaction.add(R.id.flayout_main, fragment, tagOf(fragment));
        }
        transaction.show(fragment);
        transaction.commit();
    }

    private static final String TAG_JOINED = "tab_joined_tribe";
    private static final String TAG_MINE = "tab_my_tribe";
    private static final String TAG_CREATE = "tab_create_tribe";

    /**
     * Compares by identity against the fields, so the field must already hold the fragment; any
     * other fragment gets null.
     */
    private String tagOf(Fragment fragment) {
        if (fragment == joinedTribeListFragment) return TAG_JOINED;
        if (fragment == myTribeListFragment) return TAG_MINE;
        if (fragment == createTribeFragment) return TAG_CREATE;
        return null;
    }

    private void findRestoredFragments() {
        FragmentManager manager = getChildFragmentManager();
        if (joinedTribeListFragment == null) {
            joinedTribeListFragment = (TribeListFragment) manager.findFragmentByTag(TAG_JOINED);
        }
        if (myTribeListFragment == null) {
            myTribeListFragment = (TribeListFragment) manager.findFragmentByTag(TAG_MINE);
        }
        if (createTribeFragment == null) {
            createTribeFragment = (CreateOrEditTribeFragment) manager.findFragmentByTag(TAG_CREATE);
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param fragment
     */
    public void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        // Skips tabs that have not been created or are not added to the manager.
        if (null != fragment) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
    }


    /**
     * Logging in and out need no handling on this screen.
     */
    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }
}
