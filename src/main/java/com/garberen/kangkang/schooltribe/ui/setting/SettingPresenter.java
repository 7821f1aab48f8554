/*
 * Bundles an upload presenter and an edit-user-info presenter built over the same view, so the
 * settings screen can reach both through one object and shut both down with one call.
 */
package com.garberen.kangkang.schooltribe.ui.setting;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.publish.presenter.UploadFilePresenter;
import com.garberen.kangkang.schooltribe.ui.setting.presenter.EditUserInfoPresenter;

public class SettingPresenter extends BasePresenter {
    public UploadFilePresenter mUploadFilePresenter;
    public EditUserInfoPresenter mEditUserInfoPresenter;

    /**
     * Both child presenters get the same target as this one, so their callbacks report to the same
     * screen.
     */
    public SettingPresenter(IBaseView target) {
        super(target);
        mUploadFilePresenter = new UploadFilePresenter(target);
        mEditUserInfoPresenter = new EditUserInfoPresenter(target);
    }

    @Override
    public void onDestroy() {
        mUploadFilePresenter.onDestroy();
        mEditUserInfoPresenter.onDestroy();
    }
}
