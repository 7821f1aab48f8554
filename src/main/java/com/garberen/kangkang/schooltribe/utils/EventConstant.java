/*
 * Holds the event type key for notification subscription events.
 */
package com.garberen.kangkang.schooltribe.utils;

public class EventConstant {
    //通知订阅相关Event
    public final static String Notification_EVENT_TYPE = "Notification_EVENT_TYPE";
}
