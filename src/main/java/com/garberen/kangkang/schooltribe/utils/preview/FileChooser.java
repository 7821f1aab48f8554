/*
 * Every overload passes the activity, position and list to open. open maps the media to their urls
 * and starts the picture viewer at the position.
 */
package com.garberen.kangkang.schooltribe.utils.preview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garberen.kangkang.schooltribe.mediapreview.model.MediaModel;
import com.garberen.kangkang.schooltribe.ui.picture_viewer.PictureViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen picture viewer on a list of media at the tapped position. The forms
 * differ only in how the caller names the tapped view(s).
 */
public class FileChooser {

    public static void previewMedia(Activity activity, int position, View view, List<MediaModel> mediaModels) {
        open(activity, position, mediaModels);
    }

    public static void previewMedia(Activity activity, int position, View[] views, List<MediaModel> mediaModels) {
        open(activity, position, mediaModels);
    }

    public static void previewMedia(Activity activity, int position, RecyclerView recyclerView, int itemViewId,
                                    List<MediaModel> mediaModels) {
        open(activity, position, mediaModels);
    }

    private static void open(Activity activity, int position, List<MediaModel> mediaModels) {
        // Nothing opens for a null activity or list, or for a position outside the list: with
        // three items, position 3 or -1 returns here.
        if (activity == null || mediaModels == null || position < 0 || position >= mediaModels.size()) {
            return;
        }
        // The urls keep the list's order, so the position still points at the tapped item. Each
        // model's url goes in as getUrl returns it, null included.
        List<String> urls = new ArrayList<>();
        for (MediaModel model : mediaModels) {
            urls.add(model.getUrl());
        }
        PictureViewerActivity.actionStart(activity, urls, position);
    }
}
