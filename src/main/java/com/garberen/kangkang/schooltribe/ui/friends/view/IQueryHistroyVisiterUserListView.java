/*
 * View contract for the history visiter list, whose success callback also carries a friends string
 * alongside the list.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.entity.FriendListResponse;

public interface IQueryHistroyVisiterUserListView extends IQueryUserListView {
    void queryHistroyVisiterUserListSuccess(FriendListResponse friendListResponse, String friends);
}
