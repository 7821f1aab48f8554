/*
 * Groups the twelve single-action presenters that an information detail screen needs behind one
 * presenter. They cover collecting and its undo, gifts, reports, comment listing, starring
 * comments and its undo, publishing comments and replies, forwarding, deletion and list querying.
 * Every sub-presenter is built in the constructor with the same view, so the results of any action
 * are reported to that one screen. Callers reach an action through its public field, not through a
 * method on this class. onDestroy passes teardown to each sub-presenter in turn.
 */
package com.garberen.kangkang.schooltribe.ui.information.info;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CancelCollectInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CancelStarInformationCommentPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CollectInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.DeleteInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ForwardInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.PublishComment2InformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.PublishReply2CommentPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.QueryInformationCommentListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.QueryInformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ReportPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.SendGiftPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.StarInformationCommentPresenter;

public class InformationInfoPresenter extends BasePresenter {

	/**
	 * Public and assigned once in the constructor. The screen calls each action directly through
	 * these fields, and none is reassigned in this class.
	 */
	public CollectInformationPresenter mCollectInformationPresenter;
	public CancelCollectInformationPresenter mCancelCollectInformationPresenter;
	public SendGiftPresenter mSendGiftPresenter;
	public ReportPresenter mReportPresenter;
	public QueryInformationCommentListPresenter mQuerynformationCommentListPresenter;
	public StarInformationCommentPresenter mStarInformationCommentPresenter;
	public CancelStarInformationCommentPresenter mCancelStarInformationCommentPresenter;
	public PublishComment2InformationPresenter mPublishComment2InformationPresenter;
	public PublishReply2CommentPresenter mPublishReply2CommentPresenter;
	public ForwardInformationPresenter mForwardInformationPresenter;
	public DeleteInformationPresenter mDeleteInformationPresenter;
	public QueryInformationListPresenter mQueryInformationListPresenter;

	/**
	 * The base presenter gets the view first. Every sub-presenter then receives that same view
	 * instance, so callbacks from any action arrive at one screen.
	 */
	public InformationInfoPresenter(IBaseView iBaseView) {
		super(iBaseView);
		mCollectInformationPresenter= new CollectInformationPresenter(iBaseView);
		mCancelCollectInformationPresenter=new CancelCollectInformationPresenter(iBaseView);
		mSendGiftPresenter=new SendGiftPresenter(iBaseView);
		mReportPresenter=new ReportPresenter(iBaseView);
		mQuerynformationCommentListPresenter=new QueryInformationCommentListPresenter(iBaseView);
		mStarInformationCommentPresenter=new StarInformationCommentPresenter(iBaseView);
		mCancelStarInformationCommentPresenter=new CancelStarInformationCommentPresenter(iBaseView);
		mPublishComment2InformationPresenter= new PublishComment2InformationPresenter(iBaseView);
		mPublishReply2CommentPresenter=new PublishReply2CommentPresenter(iBaseView);
		mForwardInformationPresenter=new ForwardInformationPresenter(iBaseView);
		mDeleteInformationPresenter=new DeleteInformationPresenter(iBaseView);
		mQueryInformationListPresenter=new QueryInformationListPresenter(iBaseView);
	}

	/**
	 * Ends every sub-presenter created in the constructor. A presenter added to the constructor
	 * needs a matching call here, or its onDestroy is never reached from this class.
	 */
	@Override
	public void onDestroy() {
		mCollectInformationPresenter.onDestroy();
		mCancelCollectInformationPresenter.onDestroy();
		mSendGiftPresenter.onDestroy();
		mReportPresenter.onDestroy();
		mQuerynformationCommentListPresenter.onDestroy();
		mStarInformationCommentPresenter.onDestroy();
		mCancelStarInformationCommentPresenter.onDestroy();
		mPublishComment2InformationPresenter.onDestroy();
		mPublishReply2CommentPresenter.onDestroy();
		mForwardInformationPresenter.onDestroy();
		mDeleteInformationPresenter.onDestroy();
		mQueryInformationListPresenter.onDestroy();
	}
}
