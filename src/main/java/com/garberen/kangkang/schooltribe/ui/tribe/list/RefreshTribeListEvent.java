package com.garberen.kangkang.schooltribe.ui.tribe.list;

import com.garberen.kangkang.schooltribe.base.BaseEvent;

/**
 * RxBus event asking the tribe list of the given type to reload.
 */
public class RefreshTribeListEvent extends BaseEvent {
    private int type;

    public RefreshTribeListEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
