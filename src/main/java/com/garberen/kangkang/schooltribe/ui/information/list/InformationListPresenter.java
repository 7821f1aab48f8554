/*
 * Bundles nine single-action presenters used by an information list screen. They cover starring
 * and collecting with their undos, gifts, reports, list queries, forwarding and deletion. All
 * share the view passed to the constructor, so every result goes to that one screen. Callers use
 * the public fields directly, and onDestroy tears each presenter down.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CancelCollectInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CancelStarInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.CollectInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.DeleteInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ForwardInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.QueryInformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ReportPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.SendGiftPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.StarInformationPresenter;

public class InformationListPresenter extends BasePresenter {
	/**
	 * Public and set once in the constructor; the screen calls the action it needs through these
	 * fields.
	 */
	public StarInformationPresenter mStarInformationPresenter;
	public CancelStarInformationPresenter mCancelStarInformationPresenter;
	public CollectInformationPresenter mCollectInformationPresenter;
	public CancelCollectInformationPresenter mCancelCollectInformationPresenter;
	public SendGiftPresenter mSendGiftPresenter;
	public ReportPresenter mReportPresenter;
	public QueryInformationListPresenter mQuerynformationListPresenter;
	public ForwardInformationPresenter mForwardInformationPresenter;
	public DeleteInformationPresenter mDeleteInformationPresenter;

	/**
	 * Each sub-presenter receives the same view instance as the base presenter.
	 */
	public InformationListPresenter(IBaseView iBaseView) {
		super(iBaseView);
		mStarInformationPresenter=new StarInformationPresenter(iBaseView);
		mCancelStarInformationPresenter=new CancelStarInformationPresenter(iBaseView);
		mCollectInformationPresenter=new CollectInformationPresenter(iBaseView);
		mCancelCollectInformationPresenter=new CancelCollectInformationPresenter(iBaseView);
		mSendGiftPresenter=new SendGiftPresenter(iBaseView);
		mReportPresenter=new ReportPresenter(iBaseView);
		mQuerynformationListPresenter=new QueryInformationListPresenter(iBaseView);
		mForwardInformationPresenter=new ForwardInformationPresenter(iBaseView);
		mDeleteInformationPresenter=new DeleteInformationPresenter(iBaseView);
	}

	/**
	 * Calls onDestroy on all nine sub-presenters. A presenter added to the constructor must also
	 * be ended here, since nothing else in this class reaches it.
	 */
	@Override
	public void onDestroy() {
		mStarInformationPresenter.onDestroy();
		mCancelStarInformationPresenter.onDestroy();
		mCollectInformationPresenter.onDestroy();
		mCancelCollectInformationPresenter.onDestroy();
		mSendGiftPresenter.onDestroy();
		mReportPresenter.onDestroy();
		mQuerynformationListPresenter.onDestroy();
		mForwardInformationPresenter.onDestroy();
		mDeleteInformationPresenter.onDestroy();
	}
}
