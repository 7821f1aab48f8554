/*
 * Groups the five sub-presenters the tribe list screen uses: three list queries, quit and
 * dissolve. Each is built over the same view, so all their callbacks reach the one fragment. The
 * fragment calls them through these public fields, and onDestroy passes teardown to each in turn.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.list;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.DissolveTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QueryAllTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QueryMyCreatedTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QueryMyJoinedTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QuitTribePresenter;

/**
 * @key # 部落列表 的 Presenter，一层层子Presenter都得经过这里
 */
public class TribeListPresenter extends BasePresenter {

    /**
     * Public so the fragment can call each query directly by its list type.
     */
    public QueryAllTribePresenter mQueryAllTribePresenter;
    public QueryMyJoinedTribePresenter mQueryMyJoinedTribePresenter;
    public QueryMyCreatedTribePresenter mQueryMyCreatedTribePresenter;
    public QuitTribePresenter mQuitTribePresenter;
    public DissolveTribePresenter mDissolveTribePresenter;

    public TribeListPresenter(IBaseView view) {
        // The base presenter receives the same view as every child presenter.
        super(view);
        mQueryAllTribePresenter = new QueryAllTribePresenter(view);
        mQueryMyJoinedTribePresenter = new QueryMyJoinedTribePresenter(view);
        mQueryMyCreatedTribePresenter = new QueryMyCreatedTribePresenter(view);
        mQuitTribePresenter = new QuitTribePresenter(view);
        mDissolveTribePresenter = new DissolveTribePresenter(view);
    }

    @Override
    public void onDestroy() {
        // Each sub-presenter gets its own onDestroy call, in the order they were created.
        mQueryAllTribePresenter.onDestroy();
        mQueryMyJoinedTribePresenter.onDestroy();
        mQueryMyCreatedTribePresenter.onDestroy();
        mQuitTribePresenter.onDestroy();
        mDissolveTribePresenter.onDestroy();
    }
}
