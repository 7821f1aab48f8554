// Replacement for YLCircleImageView: an ImageView that clips its drawing to a circle, or to a rounded rect once a radius is set.
package com.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;
import android.util.AttributeSet;

public class YLCircleImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    /** Corner radius in px; 0 or less draws a circle. */
    private float mRadius;

    public YLCircleImageView(Context context) {
        this(context, null);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mRadius > 0) {
            mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        } else {
            mClip.addCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2f, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
