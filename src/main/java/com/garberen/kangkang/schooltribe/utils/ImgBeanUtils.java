package com.garberen.kangkang.schooltribe.utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ImgBean lists: the remote pictures of a post or comment, and the "add" tile at the end of a
 * photo grid.
 */
public class ImgBeanUtils {

    public static List<ImgBean> getImgBeanListFromImgUrlList(List<String> imgUrlList) {
        List<ImgBean> list = new ArrayList<>();
        if (imgUrlList == null) {
            return list;
        }
        for (String url : imgUrlList) {
            ImgBean bean = new ImgBean();
            bean.setImgUrl(url);
            list.add(bean);
        }
        return list;
    }

    /** The add tile: a placeholder image resource, marked isAdd. */
    public static ImgBean getLastImgBean() {
        ImgBean bean = new ImgBean();
        bean.setImgResId(R.mipmap.icon_add_b);
        bean.isAdd = true;
        return bean;
    }

    /** True for the add tile (it carries an image resource instead of a path or URL). */
    public static boolean imgBeanIsPlaceHolder(ImgBean imgBean) {
        return imgBean.isAdd() || imgBean.getImgResId() != -1;
    }
}
