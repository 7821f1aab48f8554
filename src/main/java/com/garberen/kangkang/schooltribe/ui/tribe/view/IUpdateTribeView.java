/*
 * Callback a screen implements to receive the result once editing a tribe's details succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 修改部落信息
 */
public interface IUpdateTribeView extends IBaseView {

    void updateTribeSuccess(BaseEntity baseEntity);
}
