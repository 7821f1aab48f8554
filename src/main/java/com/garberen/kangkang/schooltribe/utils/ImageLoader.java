package com.garberen.kangkang.schooltribe.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garberen.kangkang.schooltribe.R;

import java.io.File;

/**
 * Glide image loading for the app's lists and headers. Requests are tied to the application, so a
 * load started from an adapter never outlives a destroyed activity with an error.
 */
public class ImageLoader {
    private static final int ROUND_RADIUS = 12;
    private static volatile ImageLoader sInstance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    /** A remote picture (avatar, tribe logo, banner). */
    public void loadImageByUrl(String url, ImageView imageView) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .apply(new RequestOptions().error(R.mipmap.img_erro).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /** A picture with rounded corners, cropped to the view; url may also be a local path. */
    public void loadRoundImageByUrl(String url, ImageView imageView) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .apply(roundOptions())
                .into(imageView);
    }

    /** A local file with rounded corners (a picked photo before upload). */
    public void loadRoundImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext().getApplicationContext()).load(new File(path))
                .apply(roundOptions())
                .into(imageView);
    }

    /** A remote picture that may change under the same URL: neither memory nor disk cache. */
    public void loadImageWithoutCache(String url, ImageView imageView) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    private RequestOptions roundOptions() {
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ROUND_RADIUS))
                .error(R.mipmap.img_erro);
    }
}
