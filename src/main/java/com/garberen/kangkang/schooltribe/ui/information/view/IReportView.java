/*
 * Declares the callback through which an IBaseView receives the Information item after reporting
 * it succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface IReportView extends IBaseView {
    public void reportSuccess(InformationListResponse.Information information);
}
