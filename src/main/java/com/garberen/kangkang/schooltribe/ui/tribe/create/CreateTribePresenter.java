/*
 * Combines three presenters for file upload, tribe creation and tribe update, all built on the
 * same view, so the fragment can reach each one through a public field. onDestroy passes the call
 * on to each of them.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.create;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.publish.presenter.UploadFilePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.UpdateTribePresenter;

public class CreateTribePresenter extends BasePresenter {
    public UploadFilePresenter mUploadFilePresenter;
    /**
     * Fully qualified because it shares its simple name with this class.
     */
    public com.garberen.kangkang.schooltribe.ui.tribe.presenter.CreateTribePresenter mCreateTribePresenter;
    public UpdateTribePresenter mUpdateTribePresenter;

    public CreateTribePresenter(IBaseView iBaseView) {
        super(iBaseView);
        mUploadFilePresenter = new UploadFilePresenter(iBaseView);
        mCreateTribePresenter = new com.garberen.kangkang.schooltribe.ui.tribe.presenter.CreateTribePresenter(iBaseView);
        mUpdateTribePresenter = new UpdateTribePresenter(iBaseView);
    }

    @Override
    public void onDestroy() {
        // Forwards to each child presenter in turn.
        mUploadFilePresenter.onDestroy();
        mCreateTribePresenter.onDestroy();
        mUpdateTribePresenter.onDestroy();
    }
}
