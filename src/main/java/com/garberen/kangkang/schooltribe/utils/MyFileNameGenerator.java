package com.garberen.kangkang.schooltribe.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;

/**
 * Cache file names for the video proxy: the MD5 of the URL without its query, plus the file
 * extension of the URL's path, so the same video under changing query strings shares one file.
 */
public class MyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String key = TextUtils.isEmpty(uri.getQuery()) ? url : url.substring(0, url.indexOf('?'));
        String ext = "";
        if (path != null) {
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            if (dot > slash && dot < path.length() - 1 && path.length() - dot <= 5) {
                ext = path.substring(dot);
            }
        }
        return StringUtils.md5(key) + ext;
    }
}
