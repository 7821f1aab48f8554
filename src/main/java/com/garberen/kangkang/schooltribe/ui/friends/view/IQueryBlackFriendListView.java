/*
 * View contract for the black friend list: a success callback added to the shared list failure
 * callback.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.entity.FriendListResponse;

public interface IQueryBlackFriendListView extends IQueryUserListView {
    void queryBlackFriendListSuccess(FriendListResponse friendListResponse);
}
