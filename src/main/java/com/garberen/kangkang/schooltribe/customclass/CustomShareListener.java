package com.garberen.kangkang.schooltribe.customclass;

import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share listener that tells the user how the share ended and hands a completed share to onSuccess.
 */
public abstract class CustomShareListener implements UMShareListener {

    public abstract void onSuccess(SHARE_MEDIA platform);

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastShow.showMessage("分享成功");
        onSuccess(platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastShow.showMessage("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastShow.showMessage("分享已取消");
    }
}
