/*
 * Loads images into ImageViews through Glide, using a context stored once by init. init must run
 * before any load call. An application context there ties requests to the app's lifetime rather
 * than to a single screen.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garberen.kangkang.schooltribe.R;

/**
 * Glide封装类
 */

public class GlideUtil {
    private static Context mContext;

    public static void init(Context applicationContext) {
        mContext = applicationContext;
    }


    /**
     * 加载头像
     *
     * @param url
     * @param iv_head
     */
    public static void loadHeadImg(String url, ImageView iv_head) {

        // Avatars show the app logo both while loading and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_logo)//正在加载中的图片
                .error(R.drawable.ic_logo)//加载失败的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存原图及转换后的图片
        Glide.with(mContext).load(url).apply(options).into(iv_head);

    }

    /**
     * 加载图片
     *
     * @param url
     * @param iv_head
     */
    public static void loadImg(String url, ImageView iv_head) {

        // General images show the same error image while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_erro)//正在加载中的图片
                .error(R.mipmap.img_erro)//加载失败的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存原图及转换后的图片

        Glide.with(mContext).load(url).apply(options).into(iv_head);

    }
}
