/*
 * Callback a screen implements to receive the server's result once creating a tribe succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 创建部落
 */
public interface ICreateTribeView extends IBaseView {

    void createTribeSuccess(BaseEntity baseEntity);
}
