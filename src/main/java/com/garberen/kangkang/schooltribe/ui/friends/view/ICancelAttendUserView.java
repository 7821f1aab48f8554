/*
 * Callback a view implements to receive the reply when cancelling attendance of a user succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface ICancelAttendUserView extends IBaseView {
    void cancelAttendUserSuccess(BaseEntity baseEntity);
}
