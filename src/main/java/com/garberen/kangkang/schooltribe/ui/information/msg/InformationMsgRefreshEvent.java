package com.garberen.kangkang.schooltribe.ui.information.msg;

import com.garberen.kangkang.schooltribe.base.BaseEvent;

/**
 * RxBus event telling the notice screens that the notices of a type changed.
 */
public class InformationMsgRefreshEvent extends BaseEvent {
    private String type;

    public InformationMsgRefreshEvent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
