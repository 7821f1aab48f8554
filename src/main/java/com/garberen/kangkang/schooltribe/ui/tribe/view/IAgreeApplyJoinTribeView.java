/*
 * Callback a screen implements to learn that approving a request to join a tribe succeeded.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 同意加入部落申请
 */
public interface IAgreeApplyJoinTribeView extends IBaseView {

    void agreeApplyJoinTribeSuccess(BaseEntity baseEntity);
}
