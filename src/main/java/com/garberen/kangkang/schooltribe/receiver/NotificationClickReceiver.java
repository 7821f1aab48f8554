/*
 * Receives a broadcast carrying a MessageInfo in the "MESSAGE" extra and only logs it at error
 * level; nothing else is done with the message.
 */
package com.garberen.kangkang.schooltribe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.push.MessageInfo;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Yields null when the extra is absent; a stored value of another Serializable type fails
        // this cast.
        MessageInfo messageInfo = (MessageInfo) intent.getSerializableExtra("MESSAGE");
        LogUtils.e("事件", messageInfo);
    }
}
