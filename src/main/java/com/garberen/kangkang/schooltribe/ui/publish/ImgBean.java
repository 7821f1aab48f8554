/*
 * Serializable item for the publish picture grid: a picture can come from a drawable resource id,
 * a local path, a URL or a picker Media entry, and the isAdd flag marks the tile that opens the
 * picker instead of showing a picture.
 */
package com.garberen.kangkang.schooltribe.ui.publish;

import com.dmcbig.mediapicker.entity.Media;

import java.io.Serializable;

public class ImgBean implements Serializable {
    /**
     * Stays -1 until a resource id is set.
     */
    private int imgResId = -1;
    private String imgPath;
    private String imgUrl;
    private Media media;
    /**
     * Public, and also read and written through isAdd() and setAdd().
     */
    public boolean isAdd = false;

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
