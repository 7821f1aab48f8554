/*
 * Shows a list of items as swipeable pages with a row of dot images at the bottom centre marking
 * the current page. setPages installs an adapter that builds each page from a new Holder and
 * rebuilds the dots; swipes and automatic turns both move the dots through the page-change
 * listener. Automatic turning is one Runnable that reposts itself while mTurning is true, and
 * dispatchTouchEvent removes it while a finger is down and reposts it a full interval after
 * release. The adapter reads mDatas and mHolderCreator when it builds a page and
 * mOnItemClickListener when a page is clicked.
 */
package com.garberen.kangkang.schooltribe.views.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberen.kangkang.schooltribe.views.convenientbanner.holder.CBViewHolderCreator;
import com.garberen.kangkang.schooltribe.views.convenientbanner.holder.Holder;
import com.garberen.kangkang.schooltribe.views.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 ViewPager 的轮播图：每页由 CBViewHolderCreator 创建的 Holder 显示，底部居中为页码指示器，
 * startTurning 后按间隔自动翻页（最后一页之后回到第一页），手指按住时暂停。
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mIndicatorViews = new ArrayList<>();
    /**
     * setPages stores the caller's list itself; the adapter and the dot count both read it.
     */
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    /**
     * Fewer than two ids, or none, leaves the dot row empty.
     */
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    /**
     * 0 until startTurning; dispatchTouchEvent skips all pause handling while it is 0.
     */
    private long mTurningTime;
    private boolean mTurning;

    private final Runnable mTurningTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mDatas.size();
            if (count > 1) {
                // Wraps after the last page: with 3 items on page 2, next is (2 + 1) % 3 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // The jump back to page 0 is made without animation; forward steps animate.
                mViewPager.setCurrentItem(next, next != 0);
            }
            // Reposts even with 0 or 1 item, so turning begins by itself once pages are set.
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicatorLayout, lp);

        // Page changes from swipes and from setCurrentItem both reach the dots through here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 设置每页的数据及其 Holder，替换原有的页
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas != null ? datas : new ArrayList<T>();
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);
        buildIndicator();
        return this;
    }

    /**
     * 页码指示器图片：[0] 未选中，[1] 选中
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        // Works before or after setPages; the dots are rebuilt for whatever data is set at the
        // time.
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 开始自动翻页，间隔 autoTurningTime 毫秒；页面尚未设置时也可先调用
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Clearing any pending task first means repeated calls leave only one task posted.
        stopTurning();
        mTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mTurningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurningTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mTurningTime > 0) {
            if (action == MotionEvent.ACTION_DOWN && mTurning) {
                // Paused while the finger is down; turning resumes on release.
                removeCallbacks(mTurningTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
                removeCallbacks(mTurningTask);
                // The next turn comes a full interval after release, not what was left of the old
                // interval.
                postDelayed(mTurningTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        mIndicatorViews.clear();
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            mIndicatorLayout.addView(point);
            mIndicatorViews.add(point);
        }
        // Dots are built without an image, so the current page must be marked right away.
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mIndicatorViews.size(); i++) {
            // Image 1 for the selected dot, image 0 for the rest; a selected value outside the dot
            // range leaves all unselected.
            mIndicatorViews.get(i).setImageResource(i == selected ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder for every page built; the unchecked cast assumes the creator yields
            // holders of this banner's item type.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the data index, since pages and items correspond one to one
                        // through getCount.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            // The page view itself is the key object, compared by identity in isViewFromObject and
            // removed in destroyItem.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
