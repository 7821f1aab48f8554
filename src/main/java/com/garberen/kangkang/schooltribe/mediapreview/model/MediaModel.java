package com.garberen.kangkang.schooltribe.mediapreview.model;

import java.io.Serializable;

/**
 * One item to preview: its address, an optional thumbnail, its kind (PreviewConfig) and name.
 */
public class MediaModel implements Serializable {
    private final String url;
    private final String thumbnail;
    private final int type;
    private final String name;

    public MediaModel(String url, String thumbnail, int type, String name) {
        this.url = url;
        this.thumbnail = thumbnail;
        this.type = type;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }
}
