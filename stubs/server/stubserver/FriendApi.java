// The backend stand-in's endpoints for profiles and the friend lists: follow, fans, close friends, blacklist,
// visitors, and gifts.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;
import stubserver.Store.Post;
import stubserver.Store.User;

class FriendApi {

    static void register() {
        route("/heyst/user/getUserInfo.do", "", FriendApi::userInfo);
        route("/heyst/user/doUserVisit.do", "", req -> {
            visit(req.login(), user(req.get("visitedUserId")));
            return null;
        });
        route("/heyst/user/getVisitUserList.do", "", req -> {
            User me = req.login();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = store.visits.size() - 1; i >= 0; i--) {
                String[] visit = store.visits.get(i);
                if (visit[1].equals(me.id) && !store.blocks(me, visit[0])) {
                    Map<String, Object> row = row(me, store.userById(visit[0]));
                    row.put("time", visit[2]);
                    rows.add(row);
                }
            }
            return rows;
        });
        route("/heyst/user/doAttend.do", "关注成功", req -> {
            User me = req.login();
            if (!"1".equals(me.authState)) {
                throw new Reply("0", "您还未实名认证不能关注好友！");
            }
            User target = user(req.get("attendUserId"));
            if (target == me) {
                throw new Reply("0", "不能关注自己");
            }
            if (store.blocks(target, me.id)) {
                throw new Reply("0", "对方已将你拉黑,不能关注");
            }
            if (store.blocks(me, target.id)) {
                throw new Reply("0", "请先将对方移出黑名单");
            }
            if (!store.follows(me, target.id)) {
                store.follows.add(new String[]{me.id, target.id});
                store.notify(target.id, me, "9", null, "");
            }
            return null;
        });
        route("/heyst/user/cancelAttend.do", "取消关注成功", req -> {
            User me = req.login();
            String id = req.get("attendUserId");
            store.follows.removeIf(edge -> edge[0].equals(me.id) && edge[1].equals(id));
            return null;
        });
        route("/heyst/user/getMyAttendUsers.do", "", req -> list(req.login(), 0));
        route("/heyst/user/getAttendMeUsers.do", "", req -> list(req.login(), 1));
        route("/heyst/user/getMyCronies.do", "", req -> list(req.login(), 2));
        route("/heyst/user/getMyBlacklist.do", "", req -> list(req.login(), 3));
        route("/heyst/user/doBlacklist.do", "拉黑成功", req -> {
            User me = req.login();
            User target = user(req.get("blacklistUserId"));
            if (target == me) {
                throw new Reply("0", "不能拉黑自己");
            }
            if (!store.blocks(me, target.id)) {
                store.blacklist.add(new String[]{me.id, target.id});
            }
            return null;
        });
        route("/heyst/user/cancelBlacklist.do", "解黑成功", req -> {
            User me = req.login();
            String id = req.get("blacklistUserId");
            store.blacklist.removeIf(edge -> edge[0].equals(me.id) && edge[1].equals(id));
            return null;
        });
        route("/heyst/message/doGift.do", "送礼成功", FriendApi::gift);
    }

    private static User user(String id) {
        User user = store.userById(id);
        if (user == null) {
            throw new Reply("0", "用户不存在");
        }
        return user;
    }

    /** Another user's profile as the caller may see it (accessPermission 2: close friends, 3: only the owner). */
    private static Object userInfo(Req req) {
        User me = req.me, target = user(req.get("userId"));
        boolean self = target == me;
        boolean friends = store.follows(me, target.id) && store.follows(target, me == null ? "" : me.id);
        if (!self && (target.accessPermission.equals("3") || target.accessPermission.equals("2") && !friends)) {
            throw new Reply("102", "对方设置了访问权限");
        }
        if (me != null && !self) {
            visit(me, target);
        }
        Map<String, Object> json = store.profile(target, null);
        json.put("isAttend", store.follows(me, target.id) ? "1" : "0");
        json.put("isFriend", friends ? "1" : "0");
        return json;
    }

    /** Records (or moves to the end) the caller's visit to a user; one's own profile is no visit. */
    private static void visit(User visitor, User visited) {
        if (visitor == visited) {
            return;
        }
        for (Iterator<String[]> it = store.visits.iterator(); it.hasNext(); ) {
            String[] visit = it.next();
            if (visit[0].equals(visitor.id) && visit[1].equals(visited.id)) {
                it.remove();
            }
        }
        store.visits.add(new String[]{visitor.id, visited.id, Store.now()});
    }

    /** 0 the users I follow, 1 my fans, 2 close friends (mutual follows), 3 my blacklist; by name in pinyin order. */
    private static List<Map<String, Object>> list(User me, int type) {
        List<User> users = new ArrayList<>();
        for (User user : store.users) {
            boolean attend = store.follows(me, user.id), fan = store.follows(user, me.id), blocked = store.blocks(me, user.id);
            boolean keep = type == 3 ? blocked
                    : !blocked && (type == 0 ? attend : type == 1 ? fan : attend && fan);
            if (keep) {
                users.add(user);
            }
        }
        Collator pinyin = Collator.getInstance(Locale.CHINA);
        users.sort((a, b) -> pinyin.compare(a.nickname, b.nickname));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User user : users) {
            rows.add(row(me, user));
        }
        return rows;
    }

    /** One row of a friend list; isAttend: whether I follow the user ("0" on the blacklist). */
    private static Map<String, Object> row(User me, User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userId", user.id);
        json.put("name", user.nickname);
        json.put("headPic", user.headPic);
        json.put("sex", user.sex);
        json.put("signature", user.signature);
        json.put("school", user.school);
        json.put("grade", user.grade);
        json.put("major", user.major);
        json.put("isAttend", store.follows(me, user.id) && !store.blocks(me, user.id) ? "1" : "0");
        return json;
    }

    /** Gifts (ids 1..8, comma list) to a user, for one of their posts (messageId) or to them alone (""). */
    private static Object gift(Req req) {
        User me = req.login(), receiver = user(req.get("userId"));
        if (receiver == me) {
            throw new Reply("0", "不能给自己送礼物");
        }
        Post post = null;
        String messageId = req.get("messageId");
        if (!messageId.isEmpty()) {
            for (Post candidate : store.posts) {
                if (candidate.id.equals(messageId) && !candidate.deleted && candidate.creator.equals(receiver.id)) {
                    post = candidate;
                }
            }
            if (post == null) {
                throw new Reply("0", "该帖子不存在");
            }
        }
        String[] giftIds = req.get("gift").split(",");
        for (String giftId : giftIds) {
            if (!giftId.matches("[1-8]")) {
                throw new Reply("0", "请先选择你要赠送的礼物");
            }
        }
        for (String giftId : giftIds) {
            store.gifts.add(new String[]{me.id, receiver.id, giftId, messageId});
            store.notify(receiver.id, me, "6", post, giftId);
        }
        return null;
    }
}
