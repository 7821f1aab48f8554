/*
 * Declares the callback through which an IBaseView receives the Information item after forwarding
 * it succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface IForwardInformationView extends IBaseView {
    public void forwardInformationSuccess(InformationListResponse.Information information);
}
