/*
 * Gathers eight single-purpose presenters behind one object built from one view. They cover
 * joining, quitting and reporting a tribe, querying and listing information, forwarding and
 * deleting information, and querying all tribes. A screen reaches each one through a public field
 * and every one reports back to the same view. onDestroy passes destruction on to each
 * sub-presenter.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.info;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.DeleteInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.ForwardInformationPresenter;
import com.garberen.kangkang.schooltribe.ui.information.presenter.QueryInformationListPresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.JoinTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QueryAllTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QuitTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.ReportTribePresenter;

public class TribeInfoPresenter extends BasePresenter{

    /**
     * The fields are public so the view can call a sub-presenter directly, e.g.
     * mTribeInfoPresenter.mJoinTribePresenter.
     */
    public JoinTribePresenter mJoinTribePresenter;
    public QuitTribePresenter mQuitTribePresenter;
    public ReportTribePresenter mReportTribePresenter;
    public QueryInformationListPresenter mQueryInformationListPresenter;
    public InformationListPresenter mInformationListPresenter;
    public ForwardInformationPresenter mForwardInformationPresenter;
    public QueryAllTribePresenter mQueryAllTribePresenter;
    public DeleteInformationPresenter mDeleteInformationPresenter;

    /**
     * All eight are created here with the same iBaseView, so none is null after construction and
     * results from any of them arrive at that single view.
     */
    public TribeInfoPresenter(IBaseView iBaseView) {
        super(iBaseView);
        mJoinTribePresenter = new JoinTribePresenter(iBaseView);
        mQuitTribePresenter = new QuitTribePresenter(iBaseView);
        mReportTribePresenter = new ReportTribePresenter(iBaseView);
        mQueryInformationListPresenter = new QueryInformationListPresenter(iBaseView);
        mInformationListPresenter = new InformationListPresenter(iBaseView);
        mForwardInformationPresenter = new ForwardInformationPresenter(iBaseView);
        mQueryAllTribePresenter = new QueryAllTribePresenter(iBaseView);
        mDeleteInformationPresenter = new DeleteInformationPresenter(iBaseView);
    }

    @Override
    public void onDestroy() {
        mJoinTribePresenter.onDestroy();
        mQuitTribePresenter.onDestroy();
        mReportTribePresenter.onDestroy();
        mQueryInformationListPresenter.onDestroy();
        mInformationListPresenter.onDestroy();
        mForwardInformationPresenter.onDestroy();
        mQueryAllTribePresenter.onDestroy();
        mDeleteInformationPresenter.onDestroy();
    }
}
