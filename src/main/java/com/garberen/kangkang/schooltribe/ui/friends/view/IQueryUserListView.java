/*
 * Base contract for the user-list views, holding the one failure callback that receives a message
 * string.
 */
package com.garberen.kangkang.schooltribe.ui.friends.view;

import com.garberen.kangkang.schooltribe.base.IBaseView;

public interface IQueryUserListView extends IBaseView {
    void queryUserListFailed(String message);
}
