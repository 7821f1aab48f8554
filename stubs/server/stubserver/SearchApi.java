// The backend stand-in's endpoints for people and post search.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Req;
import stubserver.Store.Post;
import stubserver.Store.User;

class SearchApi {

    static void register() {
        route("/heyst/user/getRecommendUsers.do", "", SearchApi::recommend);
        route("/heyst/user/searchUser.do", "", SearchApi::searchUsers);
        route("/heyst/message/searchMessage.do", "", req -> {
            User viewer = req.me != null ? req.me : store.userByToken(req.get("heyCode"));
            String content = req.get("content").trim();
            List<Map<String, Object>> posts = new ArrayList<>();
            for (int i = store.posts.size() - 1; i >= 0 && !content.isEmpty(); i--) {
                Post post = store.posts.get(i);
                if (listed(post) && post.content.toLowerCase().contains(content.toLowerCase())) {
                    posts.add(InformationApi.toJson(post, viewer));
                }
            }
            return InformationApi.page(posts, req);
        });
        route("/heyst/message/hotMessage.do", "", req -> {
            List<Post> hot = new ArrayList<>();
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                if (listed(store.posts.get(i))) {
                    hot.add(store.posts.get(i));
                }
            }
            // Most interactions first; the sort is stable, so ties stay newest first.
            hot.sort(Comparator.comparingInt(post -> -(post.likes.size() + post.collects.size() + post.forwards)));
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Post post : hot) {
                posts.add(InformationApi.toJson(post, req.me));
            }
            return InformationApi.page(posts, req);
        });
    }

    /** A post the open lists show: not deleted, published to a channel (tribe-only posts have none). */
    private static boolean listed(Post post) {
        return !post.deleted && !post.publishTo.isEmpty();
    }

    /** People one may know: same school first, then same major, then the newest; not oneself nor those one follows. */
    private static Object recommend(Req req) {
        User me = req.me;
        List<User> users = new ArrayList<>();
        for (int i = store.users.size() - 1; i >= 0; i--) {
            User user = store.users.get(i);
            if (user != me && !store.follows(me, user.id) && !store.blocks(me, user.id) && !store.blocks(user, me == null ? "" : me.id)) {
                users.add(user);
            }
        }
        if (me != null) {
            users.sort(Comparator.comparingInt(user -> (same(me.school, user.school) ? 0 : 2) + (same(me.major, user.major) ? 0 : 1)));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User user : users.subList(0, Math.min(20, users.size()))) {
            rows.add(row(me, user));
        }
        return rows;
    }

    private static boolean same(String mine, String theirs) {
        return !mine.isEmpty() && mine.equals(theirs);
    }

    /** type 1: school name, 2: major, 3: nickname (or the user's number, the id); parts of names match. */
    private static Object searchUsers(Req req) {
        User me = req.me;
        String content = req.get("content").trim(), type = req.get("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User user : store.users) {
            String field = type.equals("1") ? user.school : type.equals("2") ? user.major : user.nickname;
            boolean match = field.contains(content) || type.equals("3") && user.id.equals(content);
            if (!content.isEmpty() && match && user != me) {
                rows.add(row(me, user));
            }
        }
        return InformationApi.page(rows, req);
    }

    /** One person row; isAttend is "1" or "0", never empty (an empty one would make the follow button do nothing). */
    private static Map<String, Object> row(User me, User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.nickname);
        json.put("nickname", user.nickname);
        json.put("headPic", user.headPic);
        json.put("sex", user.sex);
        json.put("signature", user.signature);
        json.put("school", user.school);
        json.put("grade", user.grade);
        json.put("major", user.major);
        json.put("isAttend", store.follows(me, user.id) ? "1" : "0");
        return json;
    }
}
