/*
 * Adds one callback, noAuthority, to the base view contract used by the friend profile screen.
 */
package com.garberen.kangkang.schooltribe.ui.friends.info;

import com.garberen.kangkang.schooltribe.base.IBaseView;

public interface IFriendInfoView extends IBaseView{

    public void noAuthority();
}
