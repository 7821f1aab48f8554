/*
 * Declares the callback through which an IBaseView receives the
 * InformationCommentListResponse.Comment after cancelling a star on that comment succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;

public interface ICancelStarInformationCommentView extends IBaseView {
    void cancelStarInformationCommentSuccess(InformationCommentListResponse.Comment mComment);
}
