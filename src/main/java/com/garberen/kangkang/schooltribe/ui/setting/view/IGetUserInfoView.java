/*
 * Callback for a view that receives the LoginResponse when a user-info request succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.setting.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;

public interface IGetUserInfoView extends IBaseView {
    void getUserInfoSuccess(LoginResponse loginResponse);
}
