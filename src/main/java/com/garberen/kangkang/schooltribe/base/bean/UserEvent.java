package com.garberen.kangkang.schooltribe.base.bean;

/**
 * EventBus event: tag says what happened ("LOGINED", "LOGINOUT", "EVENT_SELECT_SCHOOL", ...), obj
 * carries the payload for that tag (may be null).
 */
public class UserEvent {
    public String tag;
    public Object obj;

    public UserEvent(String tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }
}
