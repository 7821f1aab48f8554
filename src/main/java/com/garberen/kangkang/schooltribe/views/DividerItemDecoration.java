/*
 * getItemOffsets leaves a gap of dividerSize after each item, below it when vertical and to its
 * right otherwise. onDraw paints the divider into that gap for each attached child. Both skip the
 * last adapter position through isEndFooter when the footer flag is set. The divider is the given
 * resource, else the theme's listDivider, else a flat light grey.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：可指定分割线 drawable；列表末尾是 footer 时（setHaveEndFooter(true)）最后一项下不画分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final Drawable mDivider;
    private final int mOrientation;
    private boolean mHaveEndFooter;
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 0);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        mOrientation = orientation;
        // 0 means no resource was given.
        Drawable divider = drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes) : null;
        if (divider == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        mDivider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
    }

    public DividerItemDecoration setHaveEndFooter(boolean haveEndFooter) {
        mHaveEndFooter = haveEndFooter;
        return this;
    }

    private int dividerSize() {
        // Any orientation other than VERTICAL is handled as horizontal.
        int size = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // A ColorDrawable reports -1 as its intrinsic size, so a plain colour divider is 1px
        // thick.
        return size > 0 ? size : 1;
    }

    private boolean isEndFooter(View child, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return mHaveEndFooter && adapter != null
                && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isEndFooter(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // The gap equals the drawn thickness, so the divider never covers the next item.
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isEndFooter(child, parent)) {
                continue;
            }
            // The decorated bounds include this decoration's offsets and the child's margins, so
            // their bottom is the bottom of the gap. With bottom 300 and size 1, the divider
            // covers 299 to 300.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                // Adding the translation keeps the divider with its item while the item animates.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // Spans the parent's width inside its padding.
                mDivider.setBounds(parent.getPaddingLeft(), bottom - size, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - size, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
