/*
 * View callback that receives the parsed reply when RongIMPresenter.getToken succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.friends.im.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.GetTokenResponse;

public interface IGetTokenView extends IBaseView {

    public void getTokenSuccess(GetTokenResponse response);
}
