/*
 * Declares the callback through which an IBaseView receives the
 * InformationCommentListResponse.Comment after starring that comment succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.InformationCommentListResponse;

public interface IStarInformationCommentView extends IBaseView {
    void starInformationCommentSuccess(InformationCommentListResponse.Comment mComment);
}
