/*
 * Shows a banner above a four-page pager, whose pages are chosen either by swiping or through a
 * radio group, with listeners keeping the two in step in both directions. Pages 0, 1 and 3 are
 * InformationListFragment instances created with arguments 1, 2 and 11. Page 2 is a
 * UniversityFragment, so calls that cast pages to InformationListFragment skip index 2. Refresh,
 * login and logout calls from outside are forwarded to the list pages, and the search icon opens
 * ConsultationActivity.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.main.search.consultation.ConsultationActivity;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends BaseFragment {

    ViewPager viewpager;
    RadioButton radiobuttonAll;
    RadioButton radiobuttonLocal;
    RadioButton radiobuttonActivity;
    RadioButton radiobuttonSchool;
    RadioGroup radiogroup;
    /**
     * Pages kept on the fragment instance, so initView builds them only once even if the view is
     * created again.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    HomeBannerFragment homeBannerFragment;

    @Override
    public void initView() {

        // Reused if already created, so a rebuilt view adds the same banner instance into
        // R.id.fragmentBanner.
        if (homeBannerFragment == null) {
            homeBannerFragment = new HomeBannerFragment();
        }
        addFragment(R.id.fragmentBanner, homeBannerFragment);
        viewpager = (ViewPager) getRootView().findViewById(R.id.viewpager);
        radiobuttonAll = (RadioButton) getRootView().findViewById(R.id.radiobuttonAll);
        radiobuttonLocal = (RadioButton) getRootView().findViewById(R.id.radiobuttonLocal);
        radiobuttonActivity = (RadioButton) getRootView().findViewById(R.id.radiobuttonActivity);
        radiobuttonSchool = (RadioButton) getRootView().findViewById(R.id.radiobuttonSchool);
        radiogroup = (RadioGroup) getRootView().findViewById(R.id.radiogroup);


        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button-to-page mapping: All goes to 0, Local to 1, School to 2 and Activity to
                // 3; the order of the buttons in the layout does not matter.
                switch (checkedId) {
                    case R.id.radiobuttonAll:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.radiobuttonLocal:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.radiobuttonSchool:
                        viewpager.setCurrentItem(2);
                        break;
                    case R.id.radiobuttonActivity:
                        viewpager.setCurrentItem(3);
                        break;
                }
            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reverse of the radio mapping, so a swipe checks the matching button.
                switch (position) {

                    case 0:
                        radiobuttonAll.setChecked(true);
                        break;
                    case 1:
                        radiobuttonLocal.setChecked(true);
                        break;
                    case 2:
                        radiobuttonSchool.setChecked(true);
                        break;
                    case 3:
                        radiobuttonActivity.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Titles line up with mFragmentList by index and go to the pager adapter together.
        List<String> titlelsit = new ArrayList<>();
        titlelsit.add("全国");
        titlelsit.add("本校");
        titlelsit.add("大学");
        titlelsit.add("活动");
        // Guard so running initView again on the same instance does not append a second set of
        // pages.
        if (mFragmentList.isEmpty()) {
            mFragmentList.add(InformationListFragment.newInstance(1));
            mFragmentList.add(InformationListFragment.newInstance(2));
            mFragmentList.add(UniversityFragment.newInstance(100));
            mFragmentList.add(InformationListFragment.newInstance(11));
        }
        InformationFragment.MyFragmentPagerAdapter informationFragmentPagerAdapter = new InformationFragment.MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, titlelsit);
        viewpager.setAdapter(informationFragmentPagerAdapter);
        // A limit of 4 covers all four pages, so none is destroyed while switching. The shared
        // scroll listener is then attached to pages 0, 1 and 3 only, since page 2 is not a list
        // page.
        viewpager.setOffscreenPageLimit(4);

        ((InformationListFragment) mFragmentList.get(0)).setScrollListener(scrollListener);
        ((InformationListFragment) mFragmentList.get(1)).setScrollListener(scrollListener);
        ((InformationListFragment) mFragmentList.get(3)).setScrollListener(scrollListener);
    }

    @Override
    public void initData() {

    }


    /**
     * Bound through SchoolFragment_ViewBinding, which calls this with the tapped view.
     */
    @OnClick(R.id.search_img)
    public void onSearch(View v) {
        startActivity(new Intent(getActivity(), ConsultationActivity.class));
    }


    @Override
    public int getResLayoutId() {
        return R.layout.fragment_school;
    }

    /**
     * Given to the three list pages; all of its callbacks are empty.
     */
    InformationListFragment.ScrollListener scrollListener=new InformationListFragment.ScrollListener() {
        @Override
        public void onTop() {

        }

        @Override
        public void onBottom() {

        }

        @Override
        public void onScroll() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void moveUp() {

        }

        @Override
        public void moveDown() {

        }
    };

    public void refreshCurrent() {
        // When the current page is index 2, the cast throws and the catch only prints it, so
        // nothing refreshes there.
        try {
            ((InformationListFragment) mFragmentList.get(viewpager.getCurrentItem())).refreshCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogined() {
        // Unlike refreshCurrent, login and logout go to all three list pages, not only the visible
        // one.
        try {
            ((InformationListFragment)mFragmentList.get(0)).onLogined();
            ((InformationListFragment)mFragmentList.get(1)).onLogined();
            ((InformationListFragment)mFragmentList.get(3)).onLogined();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOut() {
        try {
            ((InformationListFragment)mFragmentList.get(0)).onLoginOut();
            ((InformationListFragment)mFragmentList.get(1)).onLoginOut();
            ((InformationListFragment)mFragmentList.get(3)).onLoginOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
