/*
 * Declares the callback through which an IBaseView receives the Information item after cancelling
 * its star succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface ICancelStarInformationView extends IBaseView {
    void cancelStarInformationSuccess(InformationListResponse.Information mInformation);
}
