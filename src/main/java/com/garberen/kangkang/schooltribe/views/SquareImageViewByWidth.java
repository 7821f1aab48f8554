/*
 * An image view whose height is measured under the same constraint as its width, so it comes out
 * square.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 宽度固定，高度随宽度变化
 */
public class SquareImageViewByWidth extends AppCompatImageView {
    public SquareImageViewByWidth(Context context) {
        super(context);
    }

    public SquareImageViewByWidth(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageViewByWidth(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing the width spec for the height means an exact 200px width produces a 200x200
        // view, whatever height the layout asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);//宽度方向上决策高
    }
}
