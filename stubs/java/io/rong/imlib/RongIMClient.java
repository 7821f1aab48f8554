// Stand-in for the RongCloud IM SDK (not served): the IM client run in-process. connect names the user after the token's last ':'-separated part; the messages sent in this run are kept in a static in-memory store.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    public interface RCLogInfoListener {
        void onRCLogInfoOccurred(String msg);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode code);

        public void onDatabaseOpened(DatabaseOpenStatus code) {
        }
    }

    /** One stored message; the direction and read state are worked out for whoever is signed in. */
    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String senderId;
        String targetId;
        MessageContent content;
        long time;
        Set<String> readBy = new HashSet<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<Record> sRecords = new ArrayList<>();
    private static final List<Runnable> sStoreListeners = new ArrayList<>();
    private static RCLogInfoListener sLogListener;
    private static String sCurrentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setRCLogInfoListener(RCLogInfoListener listener) {
        sLogListener = listener;
    }

    /**
     * Signs in the user the token names: the text after the token's last ':' (the whole token when it has none).
     * The callback runs on the main thread; a blank user id is answered with RC_CONN_TOKEN_INCORRECT.
     */
    public static void connect(String token, final ConnectCallback callback) {
        String t = token == null ? "" : token.trim();
        final String userId = t.substring(t.lastIndexOf(':') + 1).trim();
        if (!userId.isEmpty()) {
            sCurrentUserId = userId;
        }
        log(userId.isEmpty() ? "connect: token incorrect" : "connect: userId=" + userId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId.isEmpty()) {
                    if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    return;
                }
                notifyStoreChanged();
                if (callback != null) {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public String getCurrentUserId() {
        return sCurrentUserId;
    }

    public void logout() {
        disconnect();
    }

    public void disconnect() {
        log("disconnect: userId=" + sCurrentUserId);
        sCurrentUserId = null;
        notifyStoreChanged();
    }

    /** Stores the message as sent by the signed-in user; null when nobody is signed in. */
    public Message sendMessage(Message message) {
        if (sCurrentUserId == null || message == null || message.getTargetId() == null) {
            return null;
        }
        Record r = new Record();
        r.id = sRecords.size() + 1;
        r.type = message.getConversationType();
        r.senderId = sCurrentUserId;
        r.targetId = message.getTargetId();
        r.content = message.getContent();
        r.time = System.currentTimeMillis();
        r.readBy.add(sCurrentUserId);
        sRecords.add(r);
        log("sendMessage: " + r.senderId + " -> " + r.targetId);
        notifyStoreChanged();
        return toMessage(r, sCurrentUserId);
    }

    /** The signed-in user's conversations, newest first, each with its last message and unread count. */
    public List<Conversation> getConversationList() {
        Map<String, Conversation> map = new LinkedHashMap<>();
        if (sCurrentUserId != null) {
            for (int i = sRecords.size() - 1; i >= 0; i--) {
                Record r = sRecords.get(i);
                String partner = partnerOf(r, sCurrentUserId);
                if (partner == null) continue;
                String key = r.type + "|" + partner;
                if (!map.containsKey(key)) {
                    map.put(key, new Conversation(r.type, partner, null, r.content, r.time,
                            getUnreadCount(r.type, partner)));
                }
            }
        }
        return new ArrayList<>(map.values());
    }

    /** The messages of one conversation of the signed-in user, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        if (sCurrentUserId == null) return list;
        for (Record r : sRecords) {
            if (r.type == type && targetId != null && targetId.equals(partnerOf(r, sCurrentUserId))) {
                list.add(toMessage(r, sCurrentUserId));
            }
        }
        return list;
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Message m : getHistoryMessages(type, targetId)) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead()) count++;
        }
        return count;
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (Conversation c : getConversationList()) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    /** Marks the conversation's received messages read; true when some message changed. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        if (sCurrentUserId == null) return false;
        for (Record r : sRecords) {
            if (r.type == type && targetId != null && targetId.equals(partnerOf(r, sCurrentUserId))) {
                changed |= r.readBy.add(sCurrentUserId);
            }
        }
        if (changed) notifyStoreChanged();
        return changed;
    }

    /** Stand-in only: runs the listener (on the caller's thread) whenever the store or the signed-in user changes. */
    public static void addStoreListener(Runnable listener) {
        if (!sStoreListeners.contains(listener)) sStoreListeners.add(listener);
    }

    public static void removeStoreListener(Runnable listener) {
        sStoreListeners.remove(listener);
    }

    private static void notifyStoreChanged() {
        for (Runnable r : new ArrayList<>(sStoreListeners)) {
            r.run();
        }
    }

    /** The other side of a private chat (or the group id) as seen by viewer; null when viewer is not in it. */
    private static String partnerOf(Record r, String viewer) {
        if (r.type != Conversation.ConversationType.PRIVATE) return r.targetId;
        if (viewer.equals(r.senderId)) return r.targetId;
        if (viewer.equals(r.targetId)) return r.senderId;
        return null;
    }

    private static Message toMessage(Record r, String viewer) {
        boolean sent = viewer.equals(r.senderId);
        String partner = partnerOf(r, viewer);
        boolean read = sent ? r.readBy.contains(partner) : r.readBy.contains(viewer);
        return new Message(r.id, r.type, partner, r.senderId,
                sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, r.content, r.time, read);
    }

    private static void log(String msg) {
        if (sLogListener != null) sLogListener.onRCLogInfoOccurred(msg);
    }
}
