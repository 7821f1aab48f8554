/*
 * Declares the callback through which an IBaseView receives the BaseEntity after cancelling a star
 * on a comment reply.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface ICancelStarCommentReplyView extends IBaseView {
    void cancelStarCommentReplySuccess(BaseEntity baseEntity);
}
