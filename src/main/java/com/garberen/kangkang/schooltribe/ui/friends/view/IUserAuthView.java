/*
 * Callback that UserAuthPresenter invokes with the server entity when authentication succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IUserAuthView extends IBaseView {
    void userAuthSuccess(BaseEntity baseEntity);
}
