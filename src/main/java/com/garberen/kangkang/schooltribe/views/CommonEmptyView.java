/*
 * Lays out a single grey 14sp text, centred inside a vertical layout with 40dp padding on every
 * side. It shows a default text until setEmptyText replaces it.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表无数据时显示的提示（高度随内容）
 */
public class CommonEmptyView extends LinearLayout {

    private TextView mTvEmpty;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40dp times density, truncated: 80px at density 2, 105px at density 2.625.
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTvEmpty = new TextView(context);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setTextColor(0xFF999999);
        mTvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvEmpty.setText("暂无数据");
        // The text wraps its content, so the padding and the text alone decide the view's height.
        addView(mTvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyText(String text) {
        mTvEmpty.setText(text);
    }
}
