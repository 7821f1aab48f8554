/*
 * Groups two child presenters for the mine screen, one for the logged-in user's info and one for
 * the visitor history, and attaches both to the same view. Callers reach the children through the
 * public fields, and onDestroy passes destruction on to each of them.
 */
package com.garberen.kangkang.schooltribe.ui.mine.presenter;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.QueryHistroyVisiterListPresenter;
import com.garberen.kangkang.schooltribe.ui.setting.presenter.GetLoginUserInfoPresenter;

public class MinePresenter extends BasePresenter {
    public GetLoginUserInfoPresenter mGetLoginUserInfoPresenter;
    public QueryHistroyVisiterListPresenter mQueryHistroyVisiterListPresenter;

    public MinePresenter(IBaseView mainView) {
        super(mainView);

        mGetLoginUserInfoPresenter = new GetLoginUserInfoPresenter(mainView);
        mQueryHistroyVisiterListPresenter = new QueryHistroyVisiterListPresenter(mainView);
    }

    /**
     * Both children are destroyed here, so each runs its own cleanup when this presenter goes
     * away.
     */
    @Override
    public void onDestroy() {
        mGetLoginUserInfoPresenter.onDestroy();
        mQueryHistroyVisiterListPresenter.onDestroy();
    }
}
