/*
 * Declares the callback through which an IBaseView receives the Information item after publishing
 * a comment on it succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface IPublishComment2InformationView extends IBaseView {
    void publishComment2InformationSuccess(InformationListResponse.Information information);
}
