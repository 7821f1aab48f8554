// Stand-in for the RongCloud IM kit (not served): the kit's entry point over the in-process RongIMClient; it opens the chat screen through the rong://<package>/conversation/<type>?targetId=&title= URI like the real kit.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> sTemplates = new HashMap<>();
    private static final Map<String, UserInfo> sUserInfoCache = new HashMap<>();
    private static final Map<String, String> sTitles = new HashMap<>();
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> mUnreadObservers = new LinkedHashMap<>();

    static {
        registerMessageTemplate(new TextMessageItemProvider());
        RongIMClient.addStoreListener(new Runnable() {
            @Override
            public void run() {
                INSTANCE.notifyUnreadObservers();
            }
        });
    }

    /**
     * Does nothing in this stub; the kit's init starts the SDK with the app key it reads from the
     * manifest.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return RongIMClient.getInstance();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    /** Registers the provider for the content type its @ProviderTag names, replacing the kit's own. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        sTemplates.put(tag.messageContent(), provider);
    }

    /** Stand-in only: the provider registered for the content type, or null. */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        return sTemplates.get(type);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        sUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** Stand-in only: the cached user info, else the provider's answer; null when neither knows the user. */
    public static UserInfo getUserInfo(String userId) {
        UserInfo info = sUserInfoCache.get(userId);
        if (info == null && sUserInfoProvider != null) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) sUserInfoCache.put(userId, info);
        }
        return info;
    }

    /** Stand-in only: the title shown for a conversation: the user's name, else the title it was opened with, else the id. */
    public static String getConversationTitle(Conversation.ConversationType type, String targetId) {
        UserInfo info = type == Conversation.ConversationType.PRIVATE ? getUserInfo(targetId) : null;
        if (info != null && info.getName() != null) return info.getName();
        String title = sTitles.get(type + "|" + targetId);
        return title != null && !title.isEmpty() ? title : targetId;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (title != null) sTitles.put(type + "|" + targetId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Reports the current total at once, then on every change; no types means all conversations. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... conversationTypes) {
        mUnreadObservers.put(observer, conversationTypes);
        observer.onCountChanged(unreadCount(conversationTypes));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        mUnreadObservers.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e
                : new LinkedHashMap<>(mUnreadObservers).entrySet()) {
            e.getKey().onCountChanged(unreadCount(e.getValue()));
        }
    }

    private static int unreadCount(Conversation.ConversationType[] types) {
        int count = 0;
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            if (types == null || types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) {
                count += c.getUnreadMessageCount();
            }
        }
        return count;
    }
}
