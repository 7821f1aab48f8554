// The backend stand-in's in-memory data: users, sessions, SMS codes and the SMS gateway's outbox.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class User {
        public String id, phoneNo = "", passwd = "", unionid = "", nickname = "", name = "", sex = "0", headPic = "";
        public String signature = "", school = "", major = "", grade = "", sNum = "", idNum = "";
        public String authState = "0", vipLevel = "0", accessPermission = "1", age = "", systemSkin = "";
        public String deviceToken = "", aliasId = "";
        /** The user's IM account: its token (issued once) and the name and portrait the IM service shows. */
        public String imToken = "", imName = "", imPortrait = "";
        /** How often the user has shared the H5 activity page. */
        public int activityShares;
        /** How often the user reported sharing the app ("invite friends"). */
        public int appShares;

        /** The UserData the app reads; the owner's own view carries the session token and private fields. */
        public Map<String, Object> toJson(String heyCode) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            if (heyCode != null) {
                json.put("heyCode", heyCode);
                json.put("phoneNo", phoneNo);
                json.put("sNum", sNum);
                json.put("idNum", idNum);
            }
            json.put("nickname", nickname);
            json.put("name", name);
            json.put("sex", sex);
            json.put("headPic", headPic);
            json.put("signature", signature);
            json.put("school", school);
            json.put("major", major);
            json.put("grade", grade);
            json.put("authState", authState);
            json.put("vipLevel", vipLevel);
            json.put("accessPermission", accessPermission);
            json.put("age", age);
            json.put("systemSkin", systemSkin);
            return json;
        }
    }

    /** A post ("information"); counters and viewer-relative fields are worked out when it is listed. */
    public static class Post {
        public String id, creator, content = "", createTime = now(), imgpath = "", videoTime = "", publishTo = "1";
        public String position = "", positionX = "", positionY = "", anonymity = "0", tribeId = "", tag = "";
        public int isVideo, forwards, reports;
        public final List<String> likes = new ArrayList<>(), collects = new ArrayList<>();
        public boolean deleted;
    }

    /** A comment on a post; likes holds the ids of the users who liked it. */
    public static class Comment {
        public String id, messageId, creator, content = "", imgpath = "", createTime = now();
        public final List<String> likes = new ArrayList<>();
    }

    /** A reply under a comment; replyTo, quotedCreator, quotedContent: the reply it answers ("" when it answers the comment). */
    public static class Reply {
        public String id, commentId, creator, content = "", createTime = now(), replyTo = "", quotedCreator = "", quotedContent = "";
        public final List<String> likes = new ArrayList<>();
    }

    /** A notice for a user: someone acted (type 1..9) on a post of theirs (messageId "0" when none). */
    public static class Notice {
        public String id, recipient, actor, type, messageId = "0", messageContent = "", noticeContent = "", createTime = now();
    }

    /** One text the SMS gateway sent. */
    public static class Sms {
        public final String phoneNo, code;
        final long time = System.currentTimeMillis();
        boolean used;

        Sms(String phoneNo, String code) {
            this.phoneNo = phoneNo;
            this.code = code;
        }
    }

    static final long CODE_LIFETIME = 5 * 60 * 1000, RESEND_INTERVAL = 60 * 1000;

    public final List<User> users = new ArrayList<>();
    /** Follow edges {follower id, followed id}, and gifts {sender id, receiver id, gift id, post id}. */
    public final List<String[]> follows = new ArrayList<>(), gifts = new ArrayList<>();
    /** Blacklist edges {owner id, blocked id}, and visits {visitor id, visited id, time}, the latest visit last. */
    public final List<String[]> blacklist = new ArrayList<>(), visits = new ArrayList<>();
    public final List<Sms> outbox = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** The customer-service IM accounts (id -> nickname) that distributionCustomer.do hands out. */
    public final Map<String, String> customerService = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Reply> replies = new ArrayList<>();
    /** Reports of posts {reporter id, post id, reason ids, own reason, picture URLs}. */
    public final List<String[]> reports = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Sms> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001, nextId = 1;

    {
        customerService.put("kefu01", "[Hey同学]客服");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A new id for a post, comment, notice ...: digits only (share links upper-case them). */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public Post newPost(User creator, String content) {
        Post post = new Post();
        post.id = newId();
        post.creator = creator.id;
        post.content = content;
        posts.add(post);
        return post;
    }

    public Notice notify(String recipient, User actor, String type, Post post, String noticeContent) {
        Notice notice = new Notice();
        notice.id = newId();
        notice.recipient = recipient;
        notice.actor = actor.id;
        notice.type = type;
        if (post != null) {
            notice.messageId = post.id;
            notice.messageContent = post.content;
        }
        notice.noticeContent = noticeContent;
        notices.add(notice);
        return notice;
    }

    public boolean follows(User follower, String followedId) {
        for (String[] edge : follows) {
            if (follower != null && edge[0].equals(follower.id) && edge[1].equals(followedId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether owner put the user of blockedId on the blacklist. */
    public boolean blocks(User owner, String blockedId) {
        for (String[] edge : blacklist) {
            if (owner != null && edge[0].equals(owner.id) && edge[1].equals(blockedId)) {
                return true;
            }
        }
        return false;
    }

    public User newUser() {
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        users.add(user);
        return user;
    }

    /** The UserData of a user as its owner (token given) or another user sees it, with its counters. */
    public Map<String, Object> profile(User user, String token) {
        Map<String, Object> json = user.toJson(token);
        int fans = 0, attends = 0, received = 0;
        for (String[] edge : follows) {
            fans += edge[1].equals(user.id) ? 1 : 0;
            attends += edge[0].equals(user.id) ? 1 : 0;
        }
        for (String[] gift : gifts) {
            received += gift[1].equals(user.id) ? 1 : 0;
        }
        json.put("gifts", received);
        json.put("fans", fans);
        json.put("attends", attends);
        json.put("likes", attends);
        return json;
    }

    public User userByPhone(String phoneNo) {
        for (User user : users) {
            if (!phoneNo.isEmpty() && phoneNo.equals(user.phoneNo)) {
                return user;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public synchronized String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The SMS gateway: makes a 6-digit code for the phone, logs it and keeps it in the outbox. */
    public synchronized boolean sendCode(String phoneNo) {
        Sms last = codes.get(phoneNo);
        if (last != null && System.currentTimeMillis() - last.time < RESEND_INTERVAL) {
            return false;
        }
        Sms sms = new Sms(phoneNo, String.format("%06d", random.nextInt(1000000)));
        codes.put(phoneNo, sms);
        outbox.add(sms);
        System.out.println("SMS to " + phoneNo + ": " + sms.code);
        return true;
    }

    /** The newest code texted to a phone, as the phone's owner reads it (null when none was sent). */
    public synchronized String lastCode(String phoneNo) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).phoneNo.equals(phoneNo)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    /** Checks and uses up a code: it must be the phone's latest, unexpired and unused. */
    public synchronized boolean useCode(String phoneNo, String code) {
        Sms sms = codes.get(phoneNo);
        if (sms == null || sms.used || !sms.code.equals(code) || System.currentTimeMillis() - sms.time > CODE_LIFETIME) {
            return false;
        }
        sms.used = true;
        return true;
    }
}
