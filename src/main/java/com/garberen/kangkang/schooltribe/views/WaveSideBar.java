/*
 * Draws a column of index labels centred vertically at the view's right edge and, while a finger
 * is down, pushes labels near the finger left along a cosine curve and enlarges the one under it.
 * onTouchEvent stores the touch height and chosen row, calls the listener only when the row
 * changes, and invalidates; onDraw reads those same two fields. Up or cancel sets both back to -1,
 * which removes the wave and the highlight.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A-Z 字母索引条。手指按住时字母随手指位置向左做波浪状偏移，选中的字母放大高亮，
 * 每当触摸到新的字母时回调 OnTouchLetterChangeListener。
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /** 字母条本身的宽度，宽于它的部分只用来画波浪 */
    private final float mBarWidth;
    private OnTouchLetterChangeListener mListener;
    /**
     * -1 means none, so the first row touched after a reset always differs from it and fires the
     * listener.
     */
    private int mChoose = -1;
    private float mTouchY = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mBarWidth = 24 * mDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each row gets an equal share of the padded height, capped at 20dp: 540px available at
        // density 3 gives min(540 / 27, 60) = 20px.
        return Math.min(available / LETTERS.length, 20 * mDensity);
    }

    /** 字母列的顶部，字母列在控件中竖直居中 */
    private float top() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight() * LETTERS.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = top();
        // Letters are centred in the rightmost bar-wide strip, or in the whole width when the view
        // is narrower than the bar.
        float baseX = getWidth() - getPaddingRight() - Math.min(mBarWidth, getWidth()) / 2;
        // Wave depth is up to 40dp but never brings a letter's centre closer than half a bar width
        // to the left edge; a view too narrow for that gets 0.
        float maxWave = Math.max(0, Math.min(40 * mDensity, baseX - mBarWidth / 2));
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = top + itemHeight * i + itemHeight / 2;
            float offset = 0;
            if (mTouchY >= 0) {
                // Measured in units of four rows, so only letters within four rows move: full
                // depth at the finger, cos(π/4) ≈ 0.71 of it two rows away, none at four.
                float distance = Math.abs(centerY - mTouchY) / (itemHeight * 4);
                if (distance < 1) {
                    offset = (float) Math.cos(distance * Math.PI / 2) * maxWave;
                }
            }
            boolean chosen = i == mChoose && mTouchY >= 0;
            mPaint.setTextSize((chosen ? 16 : 11) * mDensity);
            mPaint.setFakeBoldText(chosen);
            mPaint.setColor(chosen ? 0xFF2F9BFF : 0xFF666666);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Lowers the baseline by half of ascent plus descent so the glyphs sit centred on
            // centerY.
            canvas.drawText(LETTERS[i], baseX - offset, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches left of the letter column go to the views below.
                if (event.getX() < getWidth() - mBarWidth - getPaddingRight()) {
                    return false;
                }
                // fall through: the touched letter is chosen at once
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                // Touches above the column truncate or clamp to row 0 and touches below it clamp
                // to the last row, so the listener never gets an out-of-range index.
                int index = (int) ((mTouchY - top()) / itemHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(LETTERS[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchY = -1;
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
