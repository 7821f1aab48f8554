/*
 * Umeng calls getNotification for each message it displays. The extras map is turned into JSON,
 * the app parses it into a PushBean, and the message fills the bean's gaps. The bean rides in the
 * intent of a PendingIntent that opens the click activity. The notification goes on one channel
 * and cancels itself when tapped.
 */
package com.garberen.kangkang.schooltribe.utils.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.PushNotificationClickActivity;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Shows Umeng push messages. The message's extras ("url", "title", "imageUrl") make a PushBean;
 * tapping the notification opens PushNotificationClickActivity with it, which opens the page.
 * Without a "url" extra the message's own url is used, without a "title" its title.
 */
public class XMessageHandler extends UmengMessageHandler {
    private static final String CHANNEL_ID = "push_message";

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        PushBean pushBean = SchoolTribeApp.getInstance().getPushBean(JSON.toJSONString(msg.extra));
        // An empty bean keeps the fallbacks below working when the extras yield no bean.
        if (pushBean == null) {
            pushBean = new PushBean();
        }
        if (TextUtils.isEmpty(pushBean.getUrl())) {
            pushBean.setUrl(msg.url);
        }
        if (TextUtils.isEmpty(pushBean.getTitle())) {
            pushBean.setTitle(msg.title);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs an existing channel; it is created once and found by
        // later calls.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, PushNotificationClickActivity.class);
        intent.putExtra("PushBean", pushBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One request code per message id keeps each notification's PendingIntent and bean apart;
        // with a shared code, FLAG_UPDATE_CURRENT would overwrite the earlier one's extras.
        // Without an id, the current milliseconds cut to int are used.
        int requestCode = msg.msg_id == null ? (int) System.currentTimeMillis() : msg.msg_id.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The shown title and text are the message's own, even where the bean's title came from
        // the extras.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }
}
