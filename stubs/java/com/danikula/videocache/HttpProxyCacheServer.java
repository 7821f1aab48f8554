// Replacement for AndroidVideoCache's HttpProxyCacheServer: gives a file:// URL when a copy is cached, else the original URL.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    private final File mCacheRoot;
    private final long mMaxCacheSize;
    private final FileNameGenerator mFileNameGenerator;

    private HttpProxyCacheServer(Builder builder) {
        mCacheRoot = builder.cacheRoot;
        mMaxCacheSize = builder.maxCacheSize;
        mFileNameGenerator = builder.fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        return cached.exists() ? Uri.fromFile(cached).toString() : url;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        String name = mFileNameGenerator != null ? mFileNameGenerator.generate(url)
                : Integer.toHexString(url.hashCode());
        return new File(mCacheRoot, name);
    }

    public long getMaxCacheSize() {
        return mMaxCacheSize;
    }

    public static class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024L;
        private FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheRoot = new File(base, "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(this);
        }
    }
}
