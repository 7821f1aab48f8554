/*
 * Callback for a successful attend-user reply; VisitUserInfoPresenter also delivers its reply
 * through it.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IAttendUserView extends IBaseView {
    void attendUserSuccess(BaseEntity baseEntity);
}
