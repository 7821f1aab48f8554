/*
 * Declares the callback through which an IBaseView receives the Information item after sending a
 * gift on it succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface ISendGiftView extends IBaseView {
    public void sendGiftSuccess(InformationListResponse.Information information);
}
