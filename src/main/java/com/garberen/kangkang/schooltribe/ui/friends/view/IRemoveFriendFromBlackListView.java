/*
 * Callback telling a view that an account left the black list;
 * RemoveFriendFromBlackFriendListPresenter calls it after its success dialog.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IRemoveFriendFromBlackListView extends IBaseView {
    void removeFriendFromBlackFriendListSuccess(BaseEntity baseEntity);
}
