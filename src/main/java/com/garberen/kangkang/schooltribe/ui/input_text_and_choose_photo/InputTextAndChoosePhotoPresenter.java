/*
 * Groups four presenters (publishing a comment, reporting, uploading files, reporting a tribe) so
 * one screen can use them all through a single presenter. All four share the same view and are
 * public fields that the screen calls directly. onDestroy forwards teardown to each of them.
 */
package com.garberen.kangkang.schooltribe.ui.input_text_and_choose_photo;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.information.presenter.PublishComment2InformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ReportPresenter;
import com.garberen.kangkang.schooltribe.ui.publish.presenter.UploadFilePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.ReportTribePresenter;

public class InputTextAndChoosePhotoPresenter extends BasePresenter {
    public PublishComment2InformationPresenter mPublishComment2InformationPresenter;
    public ReportPresenter mReportPresenter;
    public UploadFilePresenter mUploadFilePresenter;
    public ReportTribePresenter mReportTribePresenter;


    /**
     * Each sub-presenter gets the same view, so all of their callbacks report to this screen.
     */
    public InputTextAndChoosePhotoPresenter(IBaseView view) {
        super(view);
        mPublishComment2InformationPresenter = new PublishComment2InformationPresenter(view);
        mReportPresenter = new ReportPresenter(view);
        mUploadFilePresenter = new UploadFilePresenter(view);
        mReportTribePresenter = new ReportTribePresenter(view);
    }

    @Override
    public void onDestroy() {
        // Every sub-presenter must be released here, because this class is the only holder that
        // passes onDestroy on to them.
        mPublishComment2InformationPresenter.onDestroy();
        mReportPresenter.onDestroy();
        mUploadFilePresenter.onDestroy();
        mReportTribePresenter.onDestroy();
    }
}
