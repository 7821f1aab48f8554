/*
 * View callback that receives the parsed reply when RongIMPresenter.refreshUserInfo completes.
 */
package com.garberen.kangkang.schooltribe.ui.friends.im.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.IMBaseEntity;

public interface IRefreshUserInfoView extends IBaseView{

    public void refreshUserInfoSuccess(IMBaseEntity response);
}
