/*
 * Declares the callback through which an IBaseView receives the Information item after collecting
 * it succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface ICollectInformationView extends IBaseView {
    public void collectInformationSuccess(InformationListResponse.Information information);
}
