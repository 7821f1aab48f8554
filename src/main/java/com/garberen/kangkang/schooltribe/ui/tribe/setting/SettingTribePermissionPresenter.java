/*
 * Wraps an UpdateTribePresenter bound to the same view, so the permission screen can send tribe
 * updates through it. onDestroy passes on to it, which cancels its pending requests.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.setting;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.UpdateTribePresenter;

public class SettingTribePermissionPresenter extends BasePresenter {

    /**
     * Public because the activity calls updateTribe on it directly.
     */
    public UpdateTribePresenter mUpdateTribePresenter;

    public SettingTribePermissionPresenter(IBaseView mTarget) {
        super(mTarget);
        mUpdateTribePresenter = new UpdateTribePresenter(mTarget);
    }

    @Override
    public void onDestroy() {
        mUpdateTribePresenter.onDestroy();
    }
}
