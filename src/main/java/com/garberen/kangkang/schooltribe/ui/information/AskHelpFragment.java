/*
 * Hosts three InformationListFragment pages in a ViewPager that can be switched by swiping or by a
 * radio group above it. initView builds the pages once and wires the radio group and the pager to
 * each other. It also gives every page a shared scroll listener that slides the radio group off
 * screen and back. The field current records which page is chosen and drives refreshCurrent, while
 * login and logout events go to whichever page the pager is showing. showFragment and hideFragment
 * offer a second way to show one page, inside the flayout_main container, through a fragment
 * transaction.
 */
package com.garberen.kangkang.schooltribe.ui.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.InformationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答
 */
public class AskHelpFragment extends BaseFragment {

    int current = 0;//当前本界面显示的状态

    List<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.rgroup_type)
    RadioGroup rgroupType;
    @BindView(R.id.rbtn_all_country)
    RadioButton rbtn_all_country;
    @BindView(R.id.rbtn_my_school)
    RadioButton rbtn_my_school;
    @BindView(R.id.rbtn_my_zhuxuejin)
    RadioButton rbtn_my_zhuxuejin;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Attaches an empty Bundle, so getArguments() is non-null for this fragment.
     */
    public static AskHelpFragment newInstance() {
        Bundle bundle  =new Bundle();
        AskHelpFragment askHelpFragment = new AskHelpFragment();
        askHelpFragment.setArguments(bundle);
        return askHelpFragment;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_ask_help;
    }
    /**
     * Each page is kept in its own field so a later initView can reuse it instead of creating a
     * new fragment.
     */
    private InformationListFragment countryInformationListFragment;//全校
    private InformationListFragment schoolInformationListFragment;//我的学校
    private InformationListFragment ZhuXueJinInformationListFragment;//我的助学金

    /**
     * Adapter class borrowed from InformationFragment; a new one is built on every initView, over
     * the same page objects.
     */
    InformationFragment.MyFragmentPagerAdapter mMyFragmentPagerAdapter;
    @Override
    public void initView() {
        // The null checks mean pages are created only on the first initView, and later calls keep
        // the same fragment objects. Each page gets its own code (3, 5 or 12) and the same
        // scrollListener.
        if (countryInformationListFragment == null) {
            countryInformationListFragment = InformationListFragment.newInstance(3, scrollListener);
        }
        if (schoolInformationListFragment == null) {
            schoolInformationListFragment = InformationListFragment.newInstance(5, scrollListener);
        }
        if (ZhuXueJinInformationListFragment == null) {
            ZhuXueJinInformationListFragment = InformationListFragment.newInstance(12, scrollListener);
        }
        // Clearing first keeps the list at exactly three entries in tab order. Indexes 0, 1 and 2
        // then line up with the three radio buttons and with the cases in switchTab and
        // onPageSelected.
        mFragmentList.clear();
        mFragmentList.add(countryInformationListFragment);
        mFragmentList.add(schoolInformationListFragment);
        mFragmentList.add(ZhuXueJinInformationListFragment);

        // An empty title list is passed, and the radio group serves as the page labels instead.
        mMyFragmentPagerAdapter = new InformationFragment.MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, new ArrayList<String>());
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        //设置预加载数量
        viewpager.setOffscreenPageLimit(3);
        // Tapping a radio button moves the pager through switchTab, which also records the index
        // in current.
        rgroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_all_country:
                        switchTab(0);
                        break;

                    case R.id.rbtn_my_school:
                        switchTab(1);
                        break;
                    case R.id.rbtn_my_zhuxuejin:
                        switchTab(2);
                        break;
                }
            }
        });

        // Swiping checks the matching radio button, and that check fires the radio group listener
        // above. switchTab therefore runs, so current follows swipes as well as taps.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Failures are printed and swallowed, so a page change never throws out of this
                // listener.
                try {
                    switch (i) {

                        case 0:
                            rbtn_all_country.setChecked(true);
                            break;

                        case 1:
                            rbtn_my_school.setChecked(true);
                            break;

                        case 2:
                            rbtn_my_zhuxuejin.setChecked(true);

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Values outside 0 to 2 match no case and change nothing. For example, switchTab(1) sets
     * current to 1 and shows the school page.
     */
    public void switchTab(int index) {
        switch (index) {

            case 0:
                try {
                    current = 0;
                    viewpager.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    current = 1;
                    viewpager.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    current = 2;
                    viewpager.setCurrentItem(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Hides each of the three pages that is already added, adds the requested one to flayout_main
     * if it was never added, and then shows it, all in one transaction. commitAllowingStateLoss
     * lets this run after state is saved without throwing, but the change may then be lost on
     * restore.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction, countryInformationListFragment);
        hideFragment(fragmentTransaction, schoolInformationListFragment);
        hideFragment(fragmentTransaction, ZhuXueJinInformationListFragment);
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.flayout_main, fragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Null or not-yet-added fragments are skipped, so the transaction only hides fragments already
     * held by the manager.
     */
    public void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (null != fragment && fragment.isAdded())
            ft.hide(fragment);
    }
    /**
     * Created as a field initializer, so it already exists when initView hands it to the pages.
     * Only moveUp and moveDown do anything.
     */
    InformationListFragment.ScrollListener scrollListener = new InformationListFragment.ScrollListener() {
        @Override
        public void onScroll() {

        }

        @Override
        public void moveUp() {
            // Slides the radio group up by its own height, out of view, with an ease-in-out curve.
            // moveDown brings it back to a translation of 0.
            rgroupType.animate().translationY(-rgroupType.getHeight()).setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        public void moveDown() {
            rgroupType.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator());

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onBottom() {

        }

        @Override
        public void onTop() {

        }
    };

    /**
     * 刷新当前界面
     */
    public void refreshCurrent() {
        // Only the page recorded in current is refreshed, and a null page (before initView has
        // run) is skipped. For example, after a swipe to the third page current is 2, so only the
        // third page reloads.
        switch (current) {
            case 0:
                if (countryInformationListFragment != null) {
                    countryInformationListFragment.refreshCurrent();
                }
                break;
            case 1:
                if (schoolInformationListFragment != null) {
                    schoolInformationListFragment.refreshCurrent();
                }

                break;
            case 2:
                if (ZhuXueJinInformationListFragment != null) {
                    ZhuXueJinInformationListFragment.refreshCurrent();
                }

                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLogined() {
        // Only the page the pager shows right now is told about the login. An unbound pager or an
        // empty list would throw here, and any such exception is printed rather than rethrown.
        try {
            ((InformationListFragment) mFragmentList.get(viewpager.getCurrentItem())).onLogined();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOut() {
        // Uses the same current-page lookup for logout, so the other pages are not notified here.
        try {
            ((InformationListFragment) mFragmentList.get(viewpager.getCurrentItem())).onLoginOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
