/*
 * Built in code without attributes, the view gets match-parent layout params so it fills the list
 * area; inflated from XML, it keeps the XML's own params.
 */
package com.garberen.kangkang.schooltribe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 列表无数据时显示的提示，铺满整个列表区域
 */
public class CommonMatchEmptyView extends CommonEmptyView {

    public CommonMatchEmptyView(Context context) {
        this(context, null);
    }

    public CommonMatchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
