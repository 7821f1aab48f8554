/*
 * Callback a screen implements to receive the result once leaving a tribe succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 退出部落
 */
public interface IQuitTribeView extends IBaseView {

    void quitTribeSuccess(BaseEntity baseEntity);
}
