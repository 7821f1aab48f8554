/*
 * Declares the callback through which an IBaseView receives the BaseEntity after sending a gift to
 * a user.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface ISendGiftForUserView extends IBaseView {
    public void sendGiftForUserSuccess(BaseEntity baseEntity);
}
