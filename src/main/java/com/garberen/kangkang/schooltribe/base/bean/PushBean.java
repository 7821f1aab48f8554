package com.garberen.kangkang.schooltribe.base.bean;

import java.io.Serializable;

/**
 * Launch picture, banner item or push payload (parsed with fastjson, passed in an Intent). imageUrl is
 * the picture; url/title say which page a tap opens (empty url: nothing to open).
 */
public class PushBean implements Serializable {
    private String imageUrl;
    private String url;
    private String title;

    public PushBean() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
