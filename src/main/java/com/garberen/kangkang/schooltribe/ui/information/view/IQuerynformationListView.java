/*
 * Declares two information list callbacks for an IBaseView: a failure with no argument, and a
 * success carrying the whole InformationListResponse.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationListResponse;

public interface IQuerynformationListView extends IBaseView {
    void queryInformationListFailed();

    void queryInformationListSuccess(InformationListResponse mInformationListResponse);
}
