/*
 * View contract for the close friend list: a success callback added to the shared list failure
 * callback.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.entity.FriendListResponse;

/**
 * 朋友
 */
public interface IQueryMyCloseFriendListView extends IQueryUserListView {
    void queryMyCloseFriendListSuccess(FriendListResponse friendListResponse);
}
