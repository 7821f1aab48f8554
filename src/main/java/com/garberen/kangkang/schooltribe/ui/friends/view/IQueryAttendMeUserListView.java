/*
 * View contract for the attend-me user list: a success callback added to IQueryUserListView's
 * failure callback.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.entity.FriendListResponse;

public interface IQueryAttendMeUserListView extends IQueryUserListView {
    void queryAttendMeUserListSuccess(FriendListResponse friendListResponse);
}
