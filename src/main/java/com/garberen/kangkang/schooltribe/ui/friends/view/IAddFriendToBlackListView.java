/*
 * Callback a view implements to hear that adding a friend to the black list succeeded.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;

public interface IAddFriendToBlackListView extends IBaseView {
    void addFriendToBlackFriendListSuccess(BaseEntity baseEntity);
}
