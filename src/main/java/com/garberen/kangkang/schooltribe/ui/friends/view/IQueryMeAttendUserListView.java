/*
 * View contract for the me-attend user list: a success callback added to the shared list failure
 * callback.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.entity.FriendListResponse;

public interface IQueryMeAttendUserListView extends IQueryUserListView {
    void queryMeAttendUserListSuccess(FriendListResponse friendListResponse);
}
