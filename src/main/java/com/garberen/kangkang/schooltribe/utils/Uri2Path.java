/*
 * Resolves a Uri to a file path by scheme and authority: file Uris give their own path, document
 * Uris are parsed for each known provider, the app's own FileProvider Uris are mapped onto its
 * roots, and other content Uris are asked for their _data column. Every unhandled case yields
 * null.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * File path behind a Uri returned by the camera, a picker or the recorder, or null when the
 * provider does not expose one.
 */
public class Uri2Path {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document ids are split at ':'; for the media provider an id such as "image:42" gives the
        // type image and the row 42.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a path; other volumes return null.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // A "raw:" id carries the path itself, so its first four characters are cut
                    // off.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    // Other download ids must be numeric row ids; a non-number returns null.
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    // Looks up the row whose _id is the number after the colon.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // Checked before the generic content case, so this app's provider Uris are mapped onto a
        // root instead of being queried for _data.
        if ((context.getPackageName() + ".fileprovider").equals(uri.getAuthority())) {
            return getFileProviderPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * A Uri of the app's own FileProvider: its first segment names a root of res/xml/file_paths.xml,
     * the rest is the file's path under that root.
     */
    private static String getFileProviderPath(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A root name and at least one more segment are needed, e.g. "/files/a/b.jpg" gives the
        // root files and the path a/b.jpg.
        if (segments.size() < 2) {
            return null;
        }
        File root;
        switch (segments.get(0)) {
            case "external":
                root = Environment.getExternalStorageDirectory();
                break;
            case "files":
                root = context.getFilesDir();
                break;
            case "cache":
                root = context.getCacheDir();
                break;
            default:
                return null;
        }
        // Joins the remaining segments under the root, e.g. [cache, img, x.jpg] gives the cache
        // directory plus /img/x.jpg.
        return new File(root, TextUtils.join("/", segments.subList(1, segments.size()))).getPath();
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every exit, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(column));
                // An empty _data value counts as no path.
                return TextUtils.isEmpty(path) ? null : path;
            }
        } catch (RuntimeException e) {
            // Query failures such as a missing column are printed and end in null.
            e.printStackTrace();
        }
        return null;
    }
}
