/*
 * Bundles the report, quit and dissolve presenters, each built with the same view, and exposes
 * them as public fields so the introduce page can open their dialogs directly. onDestroy forwards
 * destruction to all three.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.info;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.DissolveTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QuitTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.ReportTribePresenter;

public class TribeIntroducePresenter extends BasePresenter{
    public ReportTribePresenter mReportTribePresenter;
    public QuitTribePresenter mQuitTribePresenter;
    public DissolveTribePresenter mDissolveTribePresenter;

    /**
     * Every sub-presenter gets the same iBaseView, so their success callbacks all reach that one
     * view.
     */
    public TribeIntroducePresenter(IBaseView iBaseView) {
        super(iBaseView);
        mReportTribePresenter = new ReportTribePresenter(iBaseView);
        mQuitTribePresenter = new QuitTribePresenter(iBaseView);
        mDissolveTribePresenter = new DissolveTribePresenter(iBaseView);
    }

    @Override
    public void onDestroy() {
        mReportTribePresenter.onDestroy();
        mQuitTribePresenter.onDestroy();
        mDissolveTribePresenter.onDestroy();
    }
}
