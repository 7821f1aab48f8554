/*
 * Uploads media picked for a post and reports the results to an IUploadImgBeanView target. Images
 * are compressed with Luban first, and the resulting file goes through UploadHelper. Videos and
 * audio go straight to UploadHelper by path. Each success callback hands back the remote URL,
 * while each failure, including a compression error, ends in the same upLoadFail call, so the view
 * cannot tell which upload failed.
 */
package com.garberen.kangkang.schooltribe.ui.publish.presenter;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.model.CommonManage;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.garberen.kangkang.schooltribe.ui.publish.view.IUploadImgBeanView;
import com.garberen.kangkang.schooltribe.utils.oss.UploadHelper;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadFilePresenter extends BasePresenter {

    private CommonManage mCommonManage = new CommonManage();

    public UploadFilePresenter(IBaseView target) {
        super(target);
    }

    /**
     * Luban compresses the image into the app files directory first, and only the compressed file
     * is uploaded. ignoreBy(100) leaves files under 100 KB as they are. The filter skips empty
     * paths and ".gif" files in any letter case. A compression failure is reported to target
     * through upLoadFail.
     */
    public void uploadImgBean(ImgBean imgBean) {
        File file = new File(imgBean.getImgPath());
        Luban.with(getContext()).load(file).ignoreBy(100).setTargetDir(getContext().getFilesDir().getPath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The file parameter here is Luban's output file, not the original that was passed
                // to load.
                UploadHelper.uploadImage(file.getPath(), new UploadHelper.UpLoadCallback() {
                    @Override
                    public void upSuccess(String url) {
                        // A new ImgBean carries only the returned URL, so the caller's bean and
                        // its local path are not passed back.
                        ImgBean imgBean = new ImgBean();
                        imgBean.setImgUrl(url);
                        ((IUploadImgBeanView) target).uploadImgBeanSuccess(imgBean);
                    }

                    @Override
                    public void upFail() {
                        ((IUploadImgBeanView) target).upLoadFail();
                    }
                });
            }

            // A compression error is reported the same way as an upload failure, and the Throwable
            // is dropped.
            @Override
            public void onError(Throwable e) {
                ((IUploadImgBeanView) target).upLoadFail();
            }
        }).launch();

    }


    @Override
    public void onDestroy() {
        mCommonManage.cancelAllRequestCall();
    }

    /**
     * Uploads the file at vidoePath without any compression. On success the URL string goes to
     * uploadVidoeSuccess, and on failure to the shared upLoadFail.
     */
    public void upLoadVidoe(String vidoePath) {
        UploadHelper.upLoadVideo(vidoePath, new UploadHelper.UpLoadCallback() {
            @Override
            public void upSuccess(String url) {
                ((IUploadImgBeanView) target).uploadVidoeSuccess(url);
            }

            @Override
            public void upFail() {
                ((IUploadImgBeanView) target).upLoadFail();
            }
        });
    }

    /**
     * Same flow as the video upload, except that success is reported through upLoadAudioSuccess.
     */
    public void upLoadAudio(final String path) {
        UploadHelper.uploadAudio(path, new UploadHelper.UpLoadCallback() {
            @Override
            public void upSuccess(String url) {
                ((IUploadImgBeanView) target).upLoadAudioSuccess(url);
            }

            @Override
            public void upFail() {
                ((IUploadImgBeanView) target).upLoadFail();
            }
        });
    }
}
