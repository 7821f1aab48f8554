/*
 * Callback a screen implements to receive the result once reporting a tribe succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

/**
 * 举报部落
 */
public interface IReportTribeView extends IBaseView {

    void reportTribeSuccess(BaseEntity baseEntity);
}
