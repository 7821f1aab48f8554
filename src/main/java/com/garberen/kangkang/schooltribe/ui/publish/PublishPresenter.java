/*
 * Bundles an upload-file presenter and a publish-information presenter built on the same view, so
 * the publish screen reaches both through one object and releases them together.
 */
package com.garberen.kangkang.schooltribe.ui.publish;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.publish.presenter.PublishInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.publish.presenter.UploadFilePresenter;

public class PublishPresenter extends BasePresenter {

    public UploadFilePresenter mUploadFilePresenter;
    public PublishInformationPresenter mPublishInformationPresenter;

    public PublishPresenter(IBaseView baseView) {
        super(baseView);
        mUploadFilePresenter = new UploadFilePresenter(baseView);
        mPublishInformationPresenter = new PublishInformationPresenter(baseView);
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to both sub-presenters, in creation order.
        mUploadFilePresenter.onDestroy();
        mPublishInformationPresenter.onDestroy();
    }
}
