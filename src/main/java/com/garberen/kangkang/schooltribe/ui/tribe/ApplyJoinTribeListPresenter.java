/*
 * Groups the two sub-presenters used by the apply list screen, one querying applications and one
 * approving them. Both report to the same view passed in here.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.AgreeApplyJoinTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QueryApplyJoinTribePresenter;

public class ApplyJoinTribeListPresenter extends BasePresenter{
    public QueryApplyJoinTribePresenter mQueryApplyJoinTribePresenter;
    public AgreeApplyJoinTribePresenter mAgreeApplyJoinTribePresenter;
    public ApplyJoinTribeListPresenter(IBaseView baseView) {
        super(baseView);
        mQueryApplyJoinTribePresenter=new QueryApplyJoinTribePresenter(baseView);
        mAgreeApplyJoinTribePresenter=new AgreeApplyJoinTribePresenter(baseView);
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to both sub-presenters so each can release its own work.
        mQueryApplyJoinTribePresenter.onDestroy();
        mAgreeApplyJoinTribePresenter.onDestroy();
    }
}
