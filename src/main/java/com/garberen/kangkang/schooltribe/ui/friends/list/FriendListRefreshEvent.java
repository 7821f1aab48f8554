package com.garberen.kangkang.schooltribe.ui.friends.list;

import com.garberen.kangkang.schooltribe.base.BaseEvent;

/**
 * RxBus event asking the user list of the given type to reload.
 */
public class FriendListRefreshEvent extends BaseEvent {
    private int type;

    public FriendListRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
