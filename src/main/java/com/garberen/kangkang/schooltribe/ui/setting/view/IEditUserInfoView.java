/*
 * Callback for a view that is told when an edit of user info succeeds, receiving the returned
 * entity.
 */
package com.garberen.kangkang.schooltribe.ui.setting.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IEditUserInfoView extends IBaseView{

    void editUserInfoSuccess(BaseEntity baseEntity);
}
