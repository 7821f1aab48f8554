// Stand-in for the rorbin BadgeView library: a red count badge drawn over the top-right corner of a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * bindTarget puts the target and this view into a FrameLayout that takes the target's place, so the
 * badge is drawn over it. Text rules of setBadgeNumber: below 0 a plain dot, 0 hides the badge,
 * 1-99 the digits, above 99 "99+" (the digits when mExact).
 */
public class QBadgeView extends View implements Badge {
    protected int mBadgeNumber;
    protected String mBadgeText;
    protected boolean mExact;
    protected float mBadgeTextSize;
    protected float mGravityOffsetX;
    protected float mGravityOffsetY;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        mBadgeTextSize = dp2px(11);
        mGravityOffsetX = dp2px(1);
        mGravityOffsetY = dp2px(1);
        mBadgePaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Badge bindTarget(View targetView) {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ViewParent parent = targetView.getParent();
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            group.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            group.addView(container, index, lp);
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
        // A target with no ViewGroup parent leaves the badge unattached and unseen, with no error;
        // the library throws IllegalStateException for such a target.
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        if (mBadgeNumber < 0) {
            mBadgeText = "";
        } else if (mBadgeNumber > 99) {
            mBadgeText = mExact ? String.valueOf(mBadgeNumber) : "99+";
        } else if (mBadgeNumber > 0) {
            mBadgeText = String.valueOf(mBadgeNumber);
        } else {
            mBadgeText = null;
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mGravityOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        mGravityOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mBadgeTextSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
        invalidate();
        return this;
    }

    public float getBadgeTextSize(boolean isSpValue) {
        return isSpValue ? mBadgeTextSize / getResources().getDisplayMetrics().scaledDensity : mBadgeTextSize;
    }

    /** Takes the container's size when it is fixed; contributes nothing to a wrapping container. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeText == null) return;
        mTextPaint.setTextSize(mBadgeTextSize);
        float padding = mBadgeTextSize * 0.4f;
        float height, width;
        if (mBadgeText.isEmpty()) {
            height = width = dp2px(8);
        } else {
            height = mBadgeTextSize + padding;
            width = Math.max(height, mTextPaint.measureText(mBadgeText) + padding * 2);
        }
        float right = getWidth() - mGravityOffsetX;
        float top = mGravityOffsetY;
        mRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBadgePaint);
        if (!mBadgeText.isEmpty()) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mBadgeText, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Takes the target's place in its parent and holds the target with the badge on top. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
