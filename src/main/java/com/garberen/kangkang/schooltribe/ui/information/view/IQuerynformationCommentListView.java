/*
 * Declares two information comment list callbacks for an IBaseView: a failure with no argument,
 * and a success carrying the whole InformationCommentListResponse.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;

public interface IQuerynformationCommentListView extends IBaseView {
    void queryInformationCommentListFailed();

    void queryInformationCommentListSuccess(InformationCommentListResponse mInformationCommentListResponse);
}
