// Stand-in for the XTabLayout library: the design TabLayout with XTabLayout's own tab-selected listener type.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * newTab()/addTab/setupWithViewPager are the design TabLayout's. XTabLayout.Tab wraps the design tab
 * handed to an XTabLayout.OnTabSelectedListener.
 */
public class XTabLayout extends TabLayout {
    private TabLayout.OnTabSelectedListener mSelectedListener;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the listener set before through this method. */
    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        if (mSelectedListener != null) removeOnTabSelectedListener(mSelectedListener);
        mSelectedListener = null;
        if (listener == null) return;
        mSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each callback wraps the design tab in a new Tab, so one tab yields a fresh
                // object on every call, unlike XTabLayout, which passes the Tab it keeps.
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        };
        addOnTabSelectedListener(mSelectedListener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout.Tab mTab;

        Tab(TabLayout.Tab tab) {
            mTab = tab;
        }

        public int getPosition() {
            return mTab.getPosition();
        }
    }
}
