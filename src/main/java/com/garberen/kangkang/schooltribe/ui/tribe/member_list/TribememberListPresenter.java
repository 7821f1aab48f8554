/*
 * Bundles the three presenters the member list fragment uses (member query, kicking from the
 * tribe, and attending a user), all built on the same view, and ends them together.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.AttendUserPresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.KickingUserFromTribePresenter;
import com.garberen.kangkang.schooltribe.ui.tribe.presenter.QueryTribeMemberPresenter;

public class TribememberListPresenter extends
        BasePresenter {
    public QueryTribeMemberPresenter mQueryTribeMemberPresenter;
    public KickingUserFromTribePresenter mKickingUserFromTribePresenter;
    public AttendUserPresenter mAttendUserPresenter;


    /**
     * The children are public so the fragment calls them directly, for example
     * mQueryTribeMemberPresenter.queryTribeMemberList.
     */
    public TribememberListPresenter(IBaseView view) {
        super(view);
        mQueryTribeMemberPresenter = new QueryTribeMemberPresenter(view);
        mKickingUserFromTribePresenter = new KickingUserFromTribePresenter(view);
        mAttendUserPresenter = new AttendUserPresenter(view);
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to each child, since the fragment's onDestroy calls only this
        // presenter.
        mQueryTribeMemberPresenter.onDestroy();
        mKickingUserFromTribePresenter.onDestroy();
        mAttendUserPresenter.onDestroy();
    }
}
