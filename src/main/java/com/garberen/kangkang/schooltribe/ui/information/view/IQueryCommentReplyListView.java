/*
 * Declares two comment-reply list callbacks for an IBaseView: a failure with no argument, and a
 * success carrying the whole CommentReplyListResponse.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.CommentReplyListResponse;

public interface IQueryCommentReplyListView extends IBaseView {
    void queryCommentReplyListFailed();

    void queryCommentReplyListSuccess(CommentReplyListResponse mCommentReplyListResponse);
}
