// Stand-in for the RongCloud push SDK (not served): receives the push broadcasts (actions ACTION_ARRIVED and ACTION_CLICKED, extra "message" = PushNotificationMessage); a click left unhandled (false) opens the chat.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

import java.util.Locale;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (message == null) return;
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // Every push counts as RONG here, and the returned value is ignored, whereas the SDK
            // posts its default notification when this returns false.
            onNotificationMessageArrived(context, PushType.RONG, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())
                && !onNotificationMessageClicked(context, PushType.RONG, message)
                && message.getConversationType() != null && message.getTargetId() != null) {
            RongIM.getInstance().startConversation(context,
                    Conversation.ConversationType.valueOf(message.getConversationType().toUpperCase(Locale.US)),
                    message.getTargetId(), message.getTargetUserName());
        }
    }
}
