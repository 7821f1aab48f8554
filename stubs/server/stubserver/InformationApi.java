// The backend stand-in's information endpoints: the post lists (feeds, my posts, collections, a user's or a
// tribe's posts, one post), the profession catalogue (update/major.json) and the notice list.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;
import stubserver.Store.Notice;
import stubserver.Store.Post;
import stubserver.Store.User;

class InformationApi {

    static void register() {
        route("/heyst/message/getMessageList.do", "", InformationApi::list);
        route("/heyst/message/getMessageListNew.do", "", InformationApi::list);
        route("/heyst/user/getNoticeList2.do", "", req -> {
            User me = req.login();
            String type = req.get("type");
            List<Map<String, Object>> notices = new ArrayList<>();
            for (int i = store.notices.size() - 1; i >= 0; i--) {
                Notice notice = store.notices.get(i);
                if (notice.recipient.equals(me.id) && (type.isEmpty() || type.equals(notice.type))) {
                    notices.add(toJson(notice));
                }
            }
            return page(notices, req);
        });
        route("/heyst/user/deleteNotice.do", "删除成功", req -> {
            User me = req.login();
            for (Notice notice : store.notices) {
                if (notice.id.equals(req.get("noticeId")) && notice.recipient.equals(me.id)) {
                    store.notices.remove(notice);
                    return null;
                }
            }
            throw new Reply("0", "该通知不存在");
        });
        route("/heyst/common/getMajor.do", "", req -> majors());
    }

    /** The profession catalogue: [{name, type}], the type ids stable (the app keeps chosen ones). */
    static List<Map<String, String>> majors() {
        try {
            String json = new String(BackendServer.resource("update/major.json"), StandardCharsets.UTF_8);
            return BackendServer.GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name of a profession type id, or the id itself when the catalogue has no such type. */
    static String majorName(String type) {
        for (Map<String, String> major : majors()) {
            if (major.get("type").equals(type)) {
                return major.get("name");
            }
        }
        return type;
    }

    /** The post lists, newest first, filtered as the caller's parameters ask. */
    private static Object list(Req req) {
        User me = req.me;
        String messageId = req.get("messageId"), tribeId = req.get("tribeId"), userId = req.get("userId");
        String queryType = req.get("queryType"), school = req.get("publishToTo"), major = "";
        if (queryType.equals("4") && !school.isEmpty()) {
            // A profession feed names its profession by type id: the posts of that profession's students.
            major = majorName(school);
            school = "";
        }
        boolean needsUser = queryType.equals("6") || queryType.equals("2") || queryType.equals("5")
                || "1".equals(req.get("isAttend")) || "1".equals(req.get("isMySchool")) || "1".equals(req.get("isMyself"))
                || "1".equals(req.get("isCollect")) || "1".equals(req.get("isLike"));
        List<Map<String, Object>> posts = new ArrayList<>();
        if (needsUser && me == null) {
            return posts;
        }
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            Post post = store.posts.get(i);
            User creator = store.userById(post.creator);
            List<String> channels = Arrays.asList(post.publishTo.split(","));
            boolean keep = !post.deleted
                    && (messageId.isEmpty() || messageId.equals(post.id))
                    && (tribeId.isEmpty() || tribeId.equals(post.tribeId))
                    && (userId.isEmpty() || userId.equals(post.creator))
                    && (!post.publishTo.isEmpty() || !(tribeId + userId + messageId).isEmpty())
                    && (queryType.isEmpty() || queryType.equals("6") || channels.contains(queryType))
                    && (!(queryType.equals("6") || "1".equals(req.get("isAttend"))) || store.follows(me, post.creator))
                    && (!(queryType.equals("2") || queryType.equals("5") || "1".equals(req.get("isMySchool")))
                        || creator.school.equals(me.school))
                    && (!"1".equals(req.get("isMyself")) || post.creator.equals(me.id))
                    && (!"1".equals(req.get("isCollect")) || post.collects.contains(me.id))
                    && (!"1".equals(req.get("isLike")) || post.likes.contains(me.id))
                    && (school.isEmpty() || Arrays.asList(post.tag.split(",")).contains(school) || creator.school.equals(school))
                    && (major.isEmpty() || creator.major.trim().equals(major));
            if (keep) {
                Map<String, Object> json = toJson(post, me);
                if (channels.contains(queryType)) {
                    json.put("publish_to", queryType);
                }
                posts.add(json);
            }
        }
        return page(posts, req);
    }

    /** start is a page index while it is below limit, an item offset from there on (the app sends both). */
    static <T> List<T> page(List<T> rows, Req req) {
        int limit = req.get("limit").isEmpty() ? 10 : Integer.parseInt(req.get("limit"));
        int start = req.get("start").isEmpty() ? 0 : Integer.parseInt(req.get("start"));
        int offset = Math.min(start < limit ? start * limit : start, rows.size());
        return new ArrayList<>(rows.subList(offset, Math.min(offset + limit, rows.size())));
    }

    static Map<String, Object> toJson(Post post, User viewer) {
        User creator = store.userById(post.creator);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", post.id);
        json.put("creator", post.creator);
        json.put("creator_name", creator.nickname);
        json.put("headPic", creator.headPic);
        json.put("authState", creator.authState);
        json.put("vipLevel", Integer.parseInt(creator.vipLevel));
        json.put("school", creator.school);
        json.put("major", creator.major);
        json.put("content", post.content);
        json.put("create_time", post.createTime);
        json.put("imgpath", post.imgpath);
        json.put("isVideo", post.isVideo);
        json.put("videoTime", post.videoTime);
        json.put("publish_to", post.publishTo.split(",")[0]);
        json.put("publish_position", post.position);
        json.put("position_x", post.positionX);
        json.put("position_y", post.positionY);
        json.put("is_anonymity", post.anonymity);
        json.put("likes", post.likes.size());
        json.put("comments", PostApi.commentCount(post));
        json.put("collects", post.collects.size());
        json.put("forwards", post.forwards);
        json.put("reports", post.reports);
        json.put("gifts", PostApi.giftCount(post));
        boolean attending = store.follows(viewer, post.creator);
        json.put("likeId", viewer != null && post.likes.contains(viewer.id) ? post.id + viewer.id : "0");
        json.put("collectId", viewer != null && post.collects.contains(viewer.id) ? post.id + viewer.id : "0");
        json.put("isAttend", attending ? "1" : "0");
        json.put("attendId", attending ? post.creator : "");
        return json;
    }

    static Map<String, Object> toJson(Notice notice) {
        User actor = store.userById(notice.actor);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("noticeId", notice.id);
        json.put("type", notice.type);
        json.put("userId", actor.id);
        json.put("userName", actor.nickname);
        json.put("headPic", actor.headPic);
        json.put("messageId", notice.messageId);
        json.put("messageContent", notice.messageContent);
        json.put("noticeContent", notice.noticeContent);
        json.put("createTime", notice.createTime);
        json.put("newTime", "");
        return json;
    }
}
