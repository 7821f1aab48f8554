/*
 * Callback a screen implements to receive the server's result once removing a member from a tribe
 * succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 将成员移出部落
 */
public interface IKickingUserFromTribeView extends IBaseView {

    void kickingUserFromTribeSuccess(BaseEntity baseEntity);
}
