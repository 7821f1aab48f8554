/*
 * Declares the callback through which an IBaseView receives the BaseEntity after publishing a
 * reply to a comment.
 */
package com.garberen.kangkang.schooltribe.ui.information.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IPublishReply2CommentView extends IBaseView {
    void publishReply2CommentSuccess(BaseEntity baseEntity);
}
