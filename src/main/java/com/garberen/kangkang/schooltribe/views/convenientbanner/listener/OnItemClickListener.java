/*
 * Called by the banner when a page's view is clicked.
 */
package com.garberen.kangkang.schooltribe.views.convenientbanner.listener;

/**
 * 轮播图某一页被点击，position 为该页数据在列表中的位置
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
