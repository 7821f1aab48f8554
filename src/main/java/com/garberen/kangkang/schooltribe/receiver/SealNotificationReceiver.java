/*
 * Receives Rong push callbacks for a notification arriving and for one being clicked, and in both
 * cases only logs the PushNotificationMessage under the same tag.
 */
package com.garberen.kangkang.schooltribe.receiver;

import android.content.Context;

import com.garberen.kangkang.schooltribe.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送接收
 */
public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtils.e("收到通知", pushNotificationMessage);
        // Returning false reports the arrival as not handled here, so the base PushMessageReceiver
        // keeps its own processing.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtils.e("收到通知", pushNotificationMessage);
        // Same tag as the arrival log, so clicks and arrivals read alike in the log; false again
        // leaves the click to the base receiver.
        return false;
    }
}
