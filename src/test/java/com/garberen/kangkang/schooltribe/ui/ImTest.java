/*
 * Robolectric tests that drive the app's IM, conversation list, customer service, private chat,
 * push-token upload and push-notification taps against the stub backend in BackendServer.store.
 * Helpers create users in that store, log in and open the main screen until RongIMClient reports
 * that user, play the other phone by connecting as a second user to send a text, and walk view
 * trees to find texts, clickable rows and the message badge. Tests check server-side effects by
 * reading the store back, and shared state (the store, the RongIMClient singleton, toasts and
 * logs) carries across steps. messageFrom ends with a logout, so it runs before mainConnected in a
 * test, never while the receiving user is connected.
 */
package com.garberen.kangkang.schooltribe.ui;

import static com.garberen.kangkang.schooltribe.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.AppTest;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.Screens;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.receiver.NotificationClickReceiver;
import com.garberen.kangkang.schooltribe.ui.friends.im.ConversationActivity;
import com.garberen.kangkang.schooltribe.ui.friends.im.HeyStuConversationListFragment;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.main.MineFragment;
import com.garberen.kangkang.schooltribe.ui.setting.SettingActivity;
import com.garberen.kangkang.schooltribe.utils.AppUtils;
import com.garberen.kangkang.schooltribe.utils.push.MessageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import stubserver.BackendServer;
import stubserver.Store;

/** IM connect, the conversation list, customer service, a chat, the push token and push taps. */
@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppTest {




    /**
     * Appends the store-assigned id to the nickname so every user gets a distinct name; for
     * example "小明" with id "7" becomes "小明7".
     */
    static Store.User user(String nickname) {
        Store.User user = BackendServer.store.newUser();
        user.nickname = nickname + user.id;
        return user;
    }

    /** The main screen of a logged-in user, once IM has connected. */
    static MainActivity mainConnected(Store.User me) throws Exception {
        // The session must exist before MainActivity opens; the wait then blocks until IM reports
        // this user's id, since the conversation list and badge read a live connection.
        Screens.login(me);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        waitFor(() -> me.id.equals(RongIMClient.getInstance().getCurrentUserId()));
        return main;
    }

    static void tab(MainActivity main, int id) throws Exception {
        // The listener sits on the inner layoutMain of each tab, so the click goes there rather
        // than to the tab view with the given id.
        main.findViewById(id).findViewById(R.id.layoutMain).performClick();
        waitFor(() -> true);
    }

    /** What the other side's phone does: it connects as that user and sends a text. */
    static void messageFrom(Store.User from, Store.User to, String text) {
        // The token has the form "token:" plus the user id, the same form the stub issues (checked
        // in the first test); idling the main looper lets the connect finish before the send.
        RongIM.connect("token:" + from.id, null);
        shadowOf(Looper.getMainLooper()).idle();
        RongIMClient.getInstance().sendMessage(Message.obtain(to.id, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)));
        // Logging out drops the sender's session; the sent message stays on the server side and
        // reaches the receiver when it connects later.
        RongIM.getInstance().logout();
    }

    /** The number the badge of the 消息 tab shows; null when it shows none. */
    static String badge(MainActivity main) throws Exception {
        // The badge is the last child of the parent of the message tab's layoutMain; its text is
        // read through the private field mBadgeText. getDeclaredField looks only at the badge's
        // own class, so a subclass that inherits the field would throw NoSuchFieldException.
        ViewGroup tab = (ViewGroup) main.findViewById(R.id.imageMessge).findViewById(R.id.layoutMain).getParent();
        View badge = tab.getChildAt(tab.getChildCount() - 1);
        java.lang.reflect.Field text = badge.getClass().getDeclaredField("mBadgeText");
        text.setAccessible(true);
        return (String) text.get(badge);
    }

    /** The next screen the activity started, the permission prompt of the main screen aside; null when none. */
    static Intent nextStarted(Activity activity) {
        // Android's requestPermissions starts an activity with this action, and Robolectric
        // records it like any other start, so such intents are skipped. Each call consumes intents
        // from the shadow's queue, so a later call returns later starts.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    static Intent waitForStarted(Activity activity) throws Exception {
        // A one-element array lets the lambda keep the intent it found, because nextStarted
        // removes it from the queue and a second call would not return it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    static List<String> texts(View view) {
        return MainTest.texts(view);
    }

    /**
     * Depth-first search that tests each child before going into it, so it returns the highest
     * clickable view on the path (a list row rather than the TextView inside it). The view passed
     * in is never tested itself; null when nothing matches.
     */
    static View clickableWithText(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.hasOnClickListeners() && texts(child).contains(text)) {
                    return child;
                }
                View found = clickableWithText(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent chatIntent(String targetId, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.garberen.kangkang.schooltribe/conversation/private")
                .buildUpon().appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());
    }

    @Test
    public void imConnectsAfterLoginKeepsTheUserInfoFreshAndLogoutDisconnects() throws Exception {
        Store.User me = user("小明");
        MainActivity main = mainConnected(me);
        // The stub issues a token ending in ":" plus the user id, and imName holds the name that
        // was registered with IM.
        assertTrue(me.imToken.endsWith(":" + me.id));
        assertEquals(me.nickname, me.imName);

        // Only the store changes here; the pull-to-refresh on the Mine tab must fetch the new
        // nickname and push it on to IM for imName to follow.
        me.nickname = "改名后的小明";
        tab(main, R.id.imageGifMine);
        View mine = Screens.fragments(main.getSupportFragmentManager(), MineFragment.class).get(0).getView();
        ((SmartRefreshLayout) mine.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        waitFor(() -> "改名后的小明".equals(me.imName));

        SettingActivity setting = Screens.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> true);
        // Logout has to clear both the saved session and the IM connection.
        assertNull(SchoolTribeApp.getUserData());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void noImTokenWithoutASession() throws Exception {
        // Without a session, opening the main screen leaves IM unconnected.
        Screens.open(MainActivity.class, new Intent());
        waitFor(() -> true);
        assertNull(RongIMClient.getInstance().getCurrentUserId());

        Store.User owner = user("旧账号");
        // A saved session whose heyCode is "expired" must be dropped with a toast, and no IM token
        // may be issued for that user, so owner.imToken stays empty.
        LoginResponse.UserData stale = new LoginResponse.UserData();
        stale.setId(owner.id);
        stale.setNickname(owner.nickname);
        stale.setHeyCode("expired");
        SchoolTribeApp.setUserData(stale);
        Screens.open(MainActivity.class, new Intent());
        waitFor(() -> SchoolTribeApp.getUserData() == null);
        assertTrue(ShadowToast.showedToast("登录状态失效,请重新登录"));
        assertEquals("", owner.imToken);
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void theConversationListShowsTheLastMessageAndTheUnreadBadge() throws Exception {
        Store.User me = user("小明");
        Store.User friend = user("小红");
        // The text is sent before the recipient connects, so it arrives unread and the badge shows
        // 1.
        messageFrom(friend, me, "晚上一起去图书馆吗");
        MainActivity main = mainConnected(me);
        waitFor(() -> "1".equals(badge(main)));

        tab(main, R.id.imageMessge);
        View list = Screens.fragments(main.getSupportFragmentManager(), HeyStuConversationListFragment.class).get(0).getView();
        // The first argument prints every text of the list when the check fails; the row shows the
        // sender id, the last message and the unread count.
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList(friend.id, "晚上一起去图书馆吗", "1")));
        clickableWithText(list, "晚上一起去图书馆吗").performClick();
        Intent chat = nextStarted(main);
        assertEquals(friend.id, chat.getData().getQueryParameter("targetId"));

        ConversationActivity conversation = Screens.open(ConversationActivity.class, chat);
        assertTrue(texts(conversation.getWindow().getDecorView()).contains("晚上一起去图书馆吗"));
        // Opening the conversation marks it read, so the badge disappears.
        assertNull(badge(main));
    }

    @Test
    public void customerServiceOpensAChatWithTheServiceAccount() throws Exception {
        MainActivity main = mainConnected(user("小明"));
        tab(main, R.id.imageGifMine);
        RecyclerView grid = main.findViewById(R.id.layoutGridItem);
        // Position 4 of the Mine grid is the customer-service entry.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent chat = waitForStarted(main);
        // The started intent is implicit, so the package manager resolves it to check that it
        // routes to ConversationActivity.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        // "kefu01" is the service account the stub has on duty.
        assertEquals("kefu01", chat.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = Screens.open(ConversationActivity.class, chat);
        assertTrue(texts(conversation.findViewById(R.id.titlebar)).contains("[Hey同学]客服"));
    }

    @Test
    public void customerServiceNeedsLoginAndAnAccountOnDuty() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        tab(main, R.id.imageGifMine);
        RecyclerView grid = main.findViewById(R.id.layoutGridItem);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Without login the same entry sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Removing the account leaves no service account on duty; the finally block restores it,
        // because the store is static and later tests expect it.
        String service = BackendServer.store.customerService.remove("kefu01");
        try {
            Screens.login(user("小明"));
            waitFor(() -> true);
            // The grid found before login is clicked again once a session exists.
            grid.findViewHolderForAdapterPosition(4).itemView.performClick();
            waitFor(() -> "暂无在线客服,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(nextStarted(main));
        } finally {
            BackendServer.store.customerService.put("kefu01", service);
        }
    }

    @Test
    public void aPrivateChatSendsATextAndKeepsIt() throws Exception {
        Store.User me = user("小明");
        Store.User friend = user("小红");
        mainConnected(me);
        Intent chat = chatIntent(friend.id, friend.nickname);
        ConversationActivity conversation = Screens.open(ConversationActivity.class, chat);
        View screen = conversation.getWindow().getDecorView();
        assertTrue(texts(conversation.findViewById(R.id.titlebar)).contains(friend.nickname));

        // The first EditText in depth-first order is the message input.
        EditText input = findView(screen, EditText.class);
        input.setText("明天见");
        clickableWithText(screen, "发送").performClick();
        waitFor(() -> true);
        // findText skips buttons, so this returns the message bubble and not a button with the
        // same label.
        TextView bubble = findText(screen, "明天见");
        // A sent bubble has white text and shows "未读" while the peer has not read it; the input is
        // cleared after sending.
        assertEquals(Color.WHITE, bubble.getCurrentTextColor());
        assertTrue(texts(screen).contains("未读"));
        assertEquals("", input.getText().toString());
        // Closing every screen and reopening the same link checks that the sent message is kept
        // and shows in the conversation list too.
        Screens.closeAll();

        ConversationActivity again = Screens.open(ConversationActivity.class, chat);
        assertTrue(texts(again.getWindow().getDecorView()).contains("明天见"));
        MainActivity main2 = Screens.open(MainActivity.class, new Intent());
        tab(main2, R.id.imageMessge);
        View list = Screens.fragments(main2.getSupportFragmentManager(), HeyStuConversationListFragment.class).get(0).getView();
        assertTrue(texts(list).toString(), texts(list).contains("明天见"));
        // An intent without data still opens the chat screen, titled "未知联系人".
        assertTrue(texts(Screens.open(ConversationActivity.class, new Intent()).findViewById(R.id.titlebar)).contains("未知联系人"));
    }

    @Test
    public void thePushTokenGoesToTheServerForTheLoggedInUser() throws Exception {
        Store.User me = user("小明");
        Screens.login(me);
        // The device token reaches the server only once a user is logged in, so this polls until
        // the store holds it; the alias must be the device's unique code.
        waitFor(() -> !me.deviceToken.isEmpty());
        assertEquals(SchoolTribeApp.deviceTokenValue, me.deviceToken);
        assertEquals(AppUtils.getDeviceUniqueCode(), me.aliasId);
        waitFor(() -> ShadowLog.getLogsForTag("友盟别名设置成功").stream().anyMatch(log -> log.msg.startsWith("true")));
    }

    static Notification push(String extraJson) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> true);
        // msg_id takes System.nanoTime(), so every call gets a distinct message id.
        JSONObject json = new JSONObject("{\"msg_id\":\"m" + System.nanoTime() + "\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"校园活动\",\"text\":\"快来参加\",\"ticker\":\"校园活动\"},\"extra\":" + extraJson + "}");
        // The push goes through the message handler registered with PushAgent, which posts the
        // notification; the last one posted is returned, and an empty list throws
        // IndexOutOfBoundsException.
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(json));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    static Activity tap(Notification notification) {
        // The shadow of the content PendingIntent returns the intent it wraps, which is opened
        // directly in the click activity.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        return Screens.open(PushNotificationClickActivity.class, intent);
    }

    @Test
    public void tappingAPushNotificationOpensItsPage() throws Exception {
        Notification notification = push("{\"url\":\"https://app.example/h5/index.html\",\"title\":\"活动\"}");
        assertEquals("校园活动", shadowOf(notification).getContentTitle().toString());
        Activity click = tap(notification);
        // The click activity finishes itself and forwards the url and title from the push's extra
        // JSON to OpenWebActivity.
        assertTrue(click.isFinishing());
        Intent web = shadowOf(click).getNextStartedActivity();
        assertEquals(OpenWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/h5/index.html", web.getStringExtra("url"));
        assertEquals("活动", web.getStringExtra("title"));

        Application app = RuntimeEnvironment.getApplication();
        // Two more click paths: NotificationClickReceiver logs the MessageInfo under tag "事件", and
        // IM's push-click broadcast logs under "收到通知" and opens a chat with sender id 10001.
        // Idling the main looper delivers both broadcasts.
        app.sendBroadcast(new Intent(app, NotificationClickReceiver.class).putExtra("MESSAGE", new MessageInfo("校园活动", "快来参加")));
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", new PushNotificationMessage("private", "10001", "小红", "你好")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("事件").stream().anyMatch(log -> log.msg.contains("快来参加")));
        assertTrue(ShadowLog.getLogsForTag("收到通知").stream().anyMatch(log -> log.msg.contains("小红")));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("10001", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aPushWithAnUnknownActionDoesNothing() throws Exception {
        // An url with a scheme the app does not handle must finish the click activity without
        // starting any screen, from it or from the application.
        Activity click = tap(push("{\"url\":\"heyst://unknown/action\"}"));
        assertTrue(click.isFinishing());
        assertNull(shadowOf(click).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Depth-first search that tests the view passed in first and returns the first view of the
     * type; null when none.
     */
    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches the whole text exactly, and skips Button, a TextView subclass, so labels such as
     * "发送" are not returned.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof Button) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
