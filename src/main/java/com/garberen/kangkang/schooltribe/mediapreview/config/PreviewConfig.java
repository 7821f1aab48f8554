package com.garberen.kangkang.schooltribe.mediapreview.config;

/**
 * Media kinds for the preview.
 */
public class PreviewConfig {
    public static final int PHOTO = 1;
}
