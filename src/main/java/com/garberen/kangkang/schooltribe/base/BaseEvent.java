package com.garberen.kangkang.schooltribe.base;

/**
 * Common parent of the events posted on RxBus.
 */
public class BaseEvent {
    public BaseEvent() {
    }
}
