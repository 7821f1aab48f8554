package com.garberen.kangkang.schooltribe.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares a picture through the system share sheet.
 */
public class ShareUtils {
    private static final String AUTHORITY = "com.garberen.kangkang.schooltribe.fileprovider";

    public static void shareImage(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        Uri shared = uri;
        if ("file".equals(uri.getScheme())) {
            // Other apps may not read file:// addresses: hand them a content:// one when the
            // file provider covers the file.
            try {
                shared = FileProvider.getUriForFile(activity, AUTHORITY, new File(uri.getPath()));
            } catch (RuntimeException e) {
                // Not under the provider's paths (or no provider): keep the file address.
                shared = uri;
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, shared);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "分享图片"));
        } catch (ActivityNotFoundException e) {
            ToastShow.showMessage("分享出错");
        }
    }
}
