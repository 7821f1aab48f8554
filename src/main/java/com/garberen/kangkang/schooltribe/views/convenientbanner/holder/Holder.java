/*
 * The banner calls createView, then UpdateUI with the page's data, whenever it builds a page.
 */
package com.garberen.kangkang.schooltribe.views.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图一页的视图：先 createView 创建，再 UpdateUI 填入该页数据
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
