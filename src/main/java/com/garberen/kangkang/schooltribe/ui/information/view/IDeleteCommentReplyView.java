/*
 * Declares the callback through which an IBaseView receives the BaseEntity after deleting a
 * comment reply succeeds.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IDeleteCommentReplyView extends IBaseView {
    void deleteCommentReplySuccess(BaseEntity baseEntity);
}
