/*
 * Callback telling a view that visiting a user's info succeeded, passing along the reply entity.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IVisiteUserInfoView extends IBaseView {
    void visiteUserInfoSuccess(BaseEntity baseEntity);
}
