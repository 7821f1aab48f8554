/*
 * View callbacks for an upload: an ImgBean on image success, a URL string on video or audio
 * success, and a no-argument failure.
 */
package com.garberen.kangkang.schooltribe.ui.publish.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;

public interface IUploadImgBeanView  extends IBaseView{

    void uploadImgBeanSuccess(ImgBean bean);

    void uploadVidoeSuccess(String url);

    void upLoadAudioSuccess(String url);

    void upLoadFail();
}
