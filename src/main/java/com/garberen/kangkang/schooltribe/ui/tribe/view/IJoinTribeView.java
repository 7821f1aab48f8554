/*
 * Callback a screen implements to receive the result once its request to join a tribe succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 申请加入部落
 */
public interface IJoinTribeView extends IBaseView {

    void joinTribeSuccess(BaseEntity baseEntity);
}
