/*
 * Declares the callback through which an IBaseView receives the Information item after cancelling
 * its collect succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface ICancelCollectInformationView extends IBaseView {
    public void cancelCollectInformationSuccess(InformationListResponse.Information information);
}
