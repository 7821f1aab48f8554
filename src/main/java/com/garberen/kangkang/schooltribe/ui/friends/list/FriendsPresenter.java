/*
 * Groups eight single-purpose friend-list presenters behind one object, so FriendsFragment can
 * reach each one through a field and release them all at once. The constructor gives every
 * sub-presenter the same view, so their query and action results all go to that view. onDestroy
 * forwards to each sub-presenter in turn.
 */
package com.garberen.kangkang.schooltribe.ui.friends.list;

import com.garberen.kangkang.schooltribe.base.BasePresenter;
import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.AddFriendToBlackFriendListPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.CancelAttendUserPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.QueryAttendMeUserListPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.QueryBlackFriendListPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.QueryHistroyVisiterListPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.QueryMeAttendUserListPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.QueryMyCloseFriendListPresenter;
import com.garberen.kangkang.schooltribe.ui.friends.presenter.RemoveFriendFromBlackFriendListPresenter;

public class FriendsPresenter extends BasePresenter {
    /**
     * The fields are public so the fragment calls them directly, for example
     * mFriendsPresenter.mCancelAttendUserPresenter.showDeleteWarnDialog.
     */
    public QueryMeAttendUserListPresenter mQueryMeAttendUserListPresenter;
    public QueryAttendMeUserListPresenter mQueryAttendMeUserListPresenter;
    public QueryMyCloseFriendListPresenter mQueryMyCloseFriendListPresenter;
    public QueryBlackFriendListPresenter mQueryBlackFriendListPresenter;
    public QueryHistroyVisiterListPresenter mQueryHistroyVisiterListPresenter;
    public AddFriendToBlackFriendListPresenter mAddFriendToBlackFriendListPresenter;
    public CancelAttendUserPresenter mCancelAttendUserPresenter;
    public RemoveFriendFromBlackFriendListPresenter removeFriendFromBlackFriendListPresenter;

    /**
     * All eight sub-presenters share baseView, so whichever one finishes calls back into the same
     * view object.
     */
    public FriendsPresenter(IBaseView baseView) {
        super(baseView);
        mQueryMeAttendUserListPresenter = new QueryMeAttendUserListPresenter(baseView);
        mQueryAttendMeUserListPresenter = new QueryAttendMeUserListPresenter(baseView);
        mQueryMyCloseFriendListPresenter = new QueryMyCloseFriendListPresenter(baseView);
        mQueryBlackFriendListPresenter = new QueryBlackFriendListPresenter(baseView);
        mQueryHistroyVisiterListPresenter = new QueryHistroyVisiterListPresenter(baseView);
        mAddFriendToBlackFriendListPresenter = new AddFriendToBlackFriendListPresenter(baseView);
        mCancelAttendUserPresenter = new CancelAttendUserPresenter(baseView);
        removeFriendFromBlackFriendListPresenter = new RemoveFriendFromBlackFriendListPresenter(baseView);
    }



    /**
     * Forwards destroy to all eight sub-presenters; FriendsFragment calls this from its own
     * onDestroy, once the view is going away.
     */
    @Override
    public void onDestroy() {
        mQueryMeAttendUserListPresenter.onDestroy();
        mQueryAttendMeUserListPresenter.onDestroy();
        mQueryMyCloseFriendListPresenter.onDestroy();
        mQueryBlackFriendListPresenter.onDestroy();
        mQueryHistroyVisiterListPresenter.onDestroy();
        mAddFriendToBlackFriendListPresenter.onDestroy();
        mCancelAttendUserPresenter.onDestroy();
        removeFriendFromBlackFriendListPresenter.onDestroy();
    }
}
