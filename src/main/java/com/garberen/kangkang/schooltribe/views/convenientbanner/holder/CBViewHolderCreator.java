/*
 * The banner calls createHolder once for each page view it builds.
 */
package com.garberen.kangkang.schooltribe.views.convenientbanner.holder;

/**
 * 为轮播图的每一页创建一个 Holder
 */
public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
