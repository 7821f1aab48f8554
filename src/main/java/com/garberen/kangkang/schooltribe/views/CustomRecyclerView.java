/*
 * Adds nothing to RecyclerView: each of the three constructors passes its arguments unchanged to
 * the matching RecyclerView constructor, so it behaves exactly like RecyclerView.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 项目中统一使用的 RecyclerView
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
