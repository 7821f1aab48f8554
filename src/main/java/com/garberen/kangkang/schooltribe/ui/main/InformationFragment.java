/*
 * Hosts a four-tab pager (school, profession, followed, ask for help) under a title-bar tab
 * layout, and shows a red dot on the message entry when the notice list has changed. initView
 * builds the child fragments and their titles in matching order, wires them through
 * MyFragmentPagerAdapter and registers with RxBus; onDestroyView unregisters. Becoming visible, or
 * receiving a REFRESH_NOTICE event, requests the notice list from offset 0 through
 * InformationPresenter. Results arrive in getNoticeListSuccess, which compares the raw JSON with
 * the copy saved in SimpleCache under "NoticeJson", or in getNoticeListFailed. Login changes and
 * refreshCurrent are forwarded to the child on the current page.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.entity.InformationMsgResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.information.AskHelpFragment;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.ui.information.msg.IGetNoticeListView;
import com.garberen.kangkang.schooltribe.ui.information.msg.InformationMsgActivity;
import com.garberen.kangkang.schooltribe.ui.information.msg.InformationMsgRefreshEvent;
import com.garberen.kangkang.schooltribe.utils.SimpleCache;
import com.garberen.kangkang.schooltribe.views.TitleBar_Tablayout;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements IGetNoticeListView
{
    private static final String TAG = InformationFragment.class.getName();

    @BindView(R.id.titlebar_tablayout)
    TitleBar_Tablayout titlebar_tablayout;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.flayout_msg)
    View flayout_msg;

    /**
     * Its visibility changes only in the notice callbacks and when the message entry is opened.
     */
    @BindView(R.id.v_red_point)
    View v_red_point;//根据服务器接口返回的之和本地的数据进行对比是否有红点显示

    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;

    /**
     * Kept index-aligned with mStringList, so entry i is the page whose tab title is mStringList
     * entry i. onLogined and onLoginOut rely on index 2 being the InformationListFragment.
     */
    private List<Fragment> mFragmentLists = new ArrayList<>();
    private List<String> mStringList = new ArrayList<>();

    /**
     * Created in initView, so notice requests only work after initView has run.
     */
    private InformationPresenter mInformationPresenter;
    public static final String REFRESH_NOTICE = "REFRESH_NOTICE";

    /**
     * The argument bundle is empty, so this returns the same fragment the constructor would.
     */
    public static InformationFragment newInstance()
    {
        Bundle args = new Bundle();
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResLayoutId()
    {
        return R.layout.fragment_information;
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void initView()
    {
        mInformationPresenter = new InformationPresenter(this);
        // Paired with the unregister in onDestroyView, so the @Subscribe methods receive events
        // only while the view exists.
        RxBus.get().register(this);
        titlebar_tablayout.setBackVisibility(View.GONE);
        // Clearing first keeps the tabs from doubling if initView runs again for a recreated view.
        mStringList.clear();
        mFragmentLists.clear();
        mStringList.add("学校");
        mStringList.add("专业");
        mStringList.add("关注");
        mStringList.add("求助");

        SchoolFragment schoolFragment = new SchoolFragment();
        mFragmentLists.add(schoolFragment);

        ProfessionFragment professionFragment = new ProfessionFragment();
        mFragmentLists.add(professionFragment);

        // Added third, at index 2, which onLogined and onLoginOut cast back to
        // InformationListFragment.
        InformationListFragment followedInformationListFragment = InformationListFragment.newInstance(6);
        mFragmentLists.add(followedInformationListFragment);

        AskHelpFragment askHelpFragment = AskHelpFragment.newInstance();
        mFragmentLists.add(askHelpFragment);

        try
        {
            // The child fragment manager makes the pages belong to this fragment rather than to
            // the activity.
            mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentLists, mStringList);
            mViewpager.setAdapter(mMyFragmentPagerAdapter);
            // A limit of 4 with only four pages keeps every page alive once it has been created.
            mViewpager.setOffscreenPageLimit(4);//设置预加载
            try
            {
                mMyFragmentPagerAdapter.notifyDataSetChanged();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Must come after setAdapter, because the tabs take their labels from the adapter's
            // getPageTitle.
            titlebar_tablayout.getXtablayout().setupWithViewPager(mViewpager);//在viewpager初始化时需要调用这句设置tablayout
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * ViewPager的adapter
     */
    public static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter
    {
        private List<Fragment> mFragmentList;

        /**
         * Swaps the list that getItem and getCount read from.
         */
        public void setmFragmentList(List<Fragment> mFragmentList)
        {
            this.mFragmentList = mFragmentList;
        }

        private List<String> mStringList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> stringList)
        {
            super(fm);
            this.mFragmentList = fragments;
            this.mStringList = stringList;
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            // If there are fewer titles than fragments, the missing positions throw
            // IndexOutOfBoundsException, which is caught, and get an empty title.
            try
            {
                return mStringList.get(position);
            } catch (Exception e)
            {
                e.printStackTrace();
                return "";
            }
        }
    }

    @OnClick({R.id.flayout_msg})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.flayout_msg:
            {//如果是未登录的话直接跳转到登录页
                // When the user is not logged in, this returns early, so the red dot stays as it
                // was and no screen opens.
                if (!SchoolTribeApp.isLoginedWithAction((BaseActivity) getActivity(), null))
                {
                    return;
                }
                // Opening the message screen hides the dot straight away, without waiting for the
                // next notice request.
                v_red_point.setVisibility(View.GONE);
                InformationMsgActivity.actionStart(getContext(),"");
            }
            default:
            {
            }
        }
    }

    /**
     * 获取通知列表
     *
     * @param responseData
     */
    @Override
    public void getNoticeListSuccess(InformationMsgResponse responseData,String curResponseJson)
    {
        List<InformationMsgResponse.InformationMsg> mInformationMsgList = responseData.getData();
        SimpleCache cache = new SimpleCache(SchoolTribeApp.instance);
        // Holds the previous raw response, saved at the end of this method. The comparison below
        // is a plain string comparison, so any change in the response text counts as new.
        String textLastJson = cache.getData("NoticeJson");
        // Worked cases: with no cached JSON and 3 messages, the dot shows; with no cached JSON and
        // an empty list, it hides. When the cache matches the current JSON, it hides; when they
        // differ, it shows, even if the new list is empty.
        if (TextUtils.isEmpty(textLastJson))
        {
            if (mInformationMsgList == null || mInformationMsgList.size() == 0)
            {
                v_red_point.setVisibility(View.GONE);
            } else
            {
                v_red_point.setVisibility(View.VISIBLE);
            }
        } else if (!textLastJson.equals(curResponseJson))
        {
            v_red_point.setVisibility(View.VISIBLE);
        } else
        {
            v_red_point.setVisibility(View.GONE);
        }
        try
        {
            // The cache is written only on API 19 and later. On older versions it stays empty, so
            // the dot simply follows whether the list is non-empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                cache.setData("NoticeJson",curResponseJson);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A failed request hides the dot and leaves the cached JSON unchanged.
     */
    @Override
    public void getNoticeListFailed()
    {
        //TODO 有待商榷
        v_red_point.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    /**
     * Receives InformationMsgRefreshEvent while registered, but takes no action.
     */
    @Subscribe
    public void refreshInformationMsgList(InformationMsgRefreshEvent informationMsgRefreshEvent)
    {
    }

    @Override
    public void onLogined()
    {
        try
        {
            // Only forwarded while the followed tab at index 2 is the page being shown.
            if (mViewpager.getCurrentItem() == 2)
            {
                InformationListFragment informationListFragment = (InformationListFragment) mFragmentLists.get(2);
                informationListFragment.onLogined();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOut()
    {
        try
        {
            if (mViewpager.getCurrentItem() == 2)
            {
                // The cast depends on index 2 of mFragmentLists, as filled in initView.
                InformationListFragment informationListFragment = (InformationListFragment) mFragmentLists.get(2);
                informationListFragment.onLoginOut();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The notice offset, sent as a string. refreshNoticeList resets it to 0, and no other shown
     * code changes it.
     */
    private int start = 0;

    private void refreshNoticeList()
    {
        start = 0;
        requestNoticeList();
    }

    private void requestNoticeList()
    {
        // With start at 0 this sends "0" as the offset and an empty second argument.
        mInformationPresenter.mGetNoticeListPresenter.requestNoticeList(start + "","");
    }

    /**
     * 显示一个fragment 调用onResume方法
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * 做第一次显示的时候不会先调用hide，所以不会执行onHiddenChanged方法，但是肯定是会执行onResume方法的
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Each time the fragment is shown again, the notice list is reloaded from offset 0.
        super.onHiddenChanged(hidden);
        Log.e("生命周期", "**********///////////////**********");
        if (!hidden)
        {
            Log.e("生命周期", "********************");
            refreshNoticeList();
        }
    }

    public void refreshCurrent()
    {
        try
        {
            // Uses the current pager index to pick the child. Dispatch then goes by type rather
            // than by position, so the order of the pages does not matter here.
            Fragment fragment = mFragmentLists.get(mViewpager.getCurrentItem());
            if (fragment instanceof SchoolFragment)
            {
                SchoolFragment schoolFragment = (SchoolFragment) fragment;
                schoolFragment.refreshCurrent();
            } else if (fragment instanceof ProfessionFragment)
            {
                ProfessionFragment professionFragment = (ProfessionFragment) fragment;
                professionFragment.refreshCurrent();
            } else if (fragment instanceof AskHelpFragment)
            {
                AskHelpFragment askHelpFragment = (AskHelpFragment) fragment;
                askHelpFragment.refreshCurrent();
            } else if (fragment instanceof InformationListFragment)
            {
                InformationListFragment informationListFragment = (InformationListFragment) fragment;
                informationListFragment.refreshCurrent();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * RxBus delivers UserEvent here. A null event, or any tag other than REFRESH_NOTICE, is
     * ignored.
     */
    @Subscribe
    public void refreshNotice(UserEvent eventBusEventTag)
    {
        if (eventBusEventTag == null)
        {
            return;
        }
        if (eventBusEventTag.tag.equals(REFRESH_NOTICE))
        {//已读消息通知
            refreshNoticeList();
        }
    }
}
