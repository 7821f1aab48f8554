/*
 * Adds the same pixel margin to every side of each RecyclerView item, given either as a raw pixel
 * count or as a dimension resource id.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public MarginDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public MarginDecoration(Context context, int itemOffsetId) {
        // The dimension resource is converted to whole pixels for the current screen density
        // before it reaches the pixel constructor.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With an offset of 8, two neighbouring items end up 16 pixels apart, because each item
        // contributes its own 8.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
