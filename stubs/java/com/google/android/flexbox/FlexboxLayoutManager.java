// Stand-in for the flexbox-layout library: a support RecyclerView LayoutManager that places items left to right and wraps them into rows.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Rows flow top to bottom and scroll vertically; each row is as tall as its tallest item. */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexWrap = FlexWrap.WRAP;
    private final List<Rect> mFrames = new ArrayList<>();
    private int mContentHeight;
    private int mScrollY;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mFrames.clear();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (mFlexWrap != FlexWrap.NOWRAP && x > left && x + w > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            mFrames.add(new Rect(x, y, x + w, y + h));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mContentHeight = y + lineHeight + getPaddingBottom();
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Rect r = mFrames.get(getPosition(child));
            if (isVisible(r)) {
                layoutDecoratedWithMargins(child, r.left, r.top - mScrollY, r.right, r.bottom - mScrollY);
            } else {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mContentHeight - getHeight(), mScrollY + dy));
        int consumed = target - mScrollY;
        if (consumed == 0) return 0;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!isVisible(mFrames.get(getPosition(child)))) removeAndRecycleView(child, recycler);
        }
        boolean[] attached = new boolean[mFrames.size()];
        for (int i = 0; i < getChildCount(); i++) attached[getPosition(getChildAt(i))] = true;
        for (int i = 0; i < mFrames.size(); i++) {
            Rect r = mFrames.get(i);
            if (attached[i] || !isVisible(r)) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, r.left, r.top - mScrollY, r.right, r.bottom - mScrollY);
        }
        return consumed;
    }

    private boolean isVisible(Rect r) {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) return true;
        return r.bottom > mScrollY && r.top < mScrollY + getHeight();
    }
}
