/*
 * Callback for a view that receives the LoginResponse once fetching the logged-in user's info
 * succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.setting.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;

public interface IGetLoginUserInfoView extends IBaseView{
    void getLoginUserInfoSuccess(LoginResponse loginResponse);
}
