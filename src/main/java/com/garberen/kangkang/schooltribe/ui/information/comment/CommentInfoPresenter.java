/*
 * Groups the five single-purpose presenters that the comment-detail screen needs (publish, query,
 * delete, star and unstar). The activity calls them through these public fields, and each reports
 * back through the matching view interface on the same view. onDestroy passes the teardown on to
 * all five.
 */
package com.garberen.kangkang.schooltribe.ui.information.comment;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CancelStarCommentReplyPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.DeleteCommentReplyPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.PublishReply2CommentPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.QueryCommentReplyListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.StarCommentReplyPresenter;

/**
 * 评论详情相关业务
 */

public class CommentInfoPresenter extends BasePresenter{

    public PublishReply2CommentPresenter mPublishReply2CommentPresenter;
    public QueryCommentReplyListPresenter mQueryCommentReplyListPresenter;
    public DeleteCommentReplyPresenter mDeleteCommentReplyPresenter;
    public StarCommentReplyPresenter mStarCommentReplyPresenter;
    public CancelStarCommentReplyPresenter mCancelStarCommentReplyPresenter;




    /**
     * The same view is given to every sub-presenter. Because of this, the view has to implement
     * each sub-presenter's callback interface, as CommentInfoActivity does.
     */
    public CommentInfoPresenter(IBaseView baseView) {
        super(baseView);
        mPublishReply2CommentPresenter = new PublishReply2CommentPresenter(baseView);
        mQueryCommentReplyListPresenter = new QueryCommentReplyListPresenter(baseView);
        mDeleteCommentReplyPresenter = new DeleteCommentReplyPresenter(baseView);
        mStarCommentReplyPresenter = new StarCommentReplyPresenter(baseView);
        mCancelStarCommentReplyPresenter = new CancelStarCommentReplyPresenter(baseView);
    }

    /**
     * Forwards destruction to each of the five sub-presenters in turn.
     */
    @Override
    public void onDestroy() {
        mPublishReply2CommentPresenter.onDestroy();
        mQueryCommentReplyListPresenter.onDestroy();
        mDeleteCommentReplyPresenter.onDestroy();
        mStarCommentReplyPresenter.onDestroy();
        mCancelStarCommentReplyPresenter.onDestroy();
    }
}
