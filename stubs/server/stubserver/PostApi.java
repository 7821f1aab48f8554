// The backend stand-in's endpoints for a post's detail and what users do to a post: comments, replies, likes, collections, forwards, reports, gifts, deletion.
package stubserver;

import static stubserver.BackendServer.route;
import static stubserver.BackendServer.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;
import stubserver.Store.Comment;
import stubserver.Store.Post;
import stubserver.Store.User;

class PostApi {

    private static final List<String> GIFTS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8");
    private static final List<String> REASONS = Arrays.asList("1", "2", "3", "4", "5");

    static void register() {
        route("/heyst/message/doLike.do", "点赞成功", req -> {
            User me = req.login();
            Post post = post(req.get("messageId"));
            if (post.likes.contains(me.id)) {
                throw new Reply("0", isHelp(post) ? "你已经同求过了" : "你已经点过赞了");
            }
            post.likes.add(me.id);
            boolean help = isHelp(post) || req.get("sysId").equals("3") || req.get("sysId").equals("5");
            notifyAuthor(post.creator, me, help ? "7" : "1", post, "");
            return null;
        });
        route("/heyst/message/cancelLike.do", "取消点赞成功", req -> {
            User me = req.login();
            if (!post(req.get("messageId")).likes.remove(me.id)) {
                throw new Reply("0", "你还没有点赞");
            }
            return null;
        });
        route("/heyst/message/doCollect.do", "收藏成功", req -> {
            User me = req.login();
            Post post = post(req.get("messageId"));
            if (post.collects.contains(me.id)) {
                throw new Reply("0", "你已经收藏过了");
            }
            post.collects.add(me.id);
            notifyAuthor(post.creator, me, "2", post, "");
            return null;
        });
        route("/heyst/message/cancelCollect.do", "取消收藏成功", req -> {
            User me = req.login();
            if (!post(req.get("messageId")).collects.remove(me.id)) {
                throw new Reply("0", "你还没有收藏");
            }
            return null;
        });
        route("/heyst/message/doForward.do", "转发成功", req -> {
            User me = req.login();
            Post post = post(req.get("messageId"));
            post.forwards++;
            notifyAuthor(post.creator, me, "4", post, req.get("content"));
            return null;
        });
        route("/heyst/message/doReport.do", "投诉成功", req -> {
            User me = req.login();
            Post post = post(req.get("messageId"));
            String reasons = req.get("reportType");
            if (reasons.isEmpty() || !REASONS.containsAll(Arrays.asList(reasons.split(",")))) {
                throw new Reply("0", "请先选择你举报的原因");
            }
            store.reports.add(new String[]{me.id, post.id, reasons, req.get("otherReason"), req.get("imgpath")});
            post.reports++;
            notifyAuthor(post.creator, me, "5", post, req.get("otherReason"));
            return null;
        });
        route("/heyst/message/doGift.do", "送礼成功", req -> {
            User me = req.login();
            User receiver = store.userById(req.get("userId"));
            Post post = req.get("messageId").isEmpty() ? null : post(req.get("messageId"));
            List<String> gifts = Arrays.asList(req.get("gift").split(","));
            if (receiver == null || post != null && !post.creator.equals(receiver.id)) {
                throw new Reply("0", "找不到收礼的同学");
            }
            if (receiver.id.equals(me.id)) {
                throw new Reply("0", "不能给自己送礼物");
            }
            if (!GIFTS.containsAll(gifts)) {
                throw new Reply("0", "请先选择你要赠送的礼物");
            }
            for (String gift : gifts) {
                store.gifts.add(new String[]{me.id, receiver.id, gift, post == null ? "" : post.id});
                store.notify(receiver.id, me, "6", post, gift);
            }
            return null;
        });
        route("/heyst/message/deleteMessage.do", "删除成功", req -> {
            User me = req.login();
            Post post = post(req.get("messageId"));
            if (!post.creator.equals(me.id)) {
                throw new Reply("0", "只能删除自己发布的资讯");
            }
            post.deleted = true;
            return null;
        });

        route("/heyst/message/doComment.do", "评论成功", req -> {
            User me = req.login();
            Post post = post(req.get("messageId"));
            if (req.get("content").isEmpty()) {
                throw new Reply("0", "请先输入你要评价的内容");
            }
            Comment comment = new Comment();
            comment.id = store.newId();
            comment.messageId = post.id;
            comment.creator = me.id;
            comment.content = req.get("content");
            comment.imgpath = req.get("imgpath");
            store.comments.add(comment);
            notifyAuthor(post.creator, me, isHelp(post) ? "8" : "3", post, comment.content);
            return null;
        });
        route("/heyst/message/doReply.do", "回复成功", PostApi::reply);
        route("/heyst/message/doReplyThree.do", "回复成功", PostApi::reply);
        route("/heyst/message/getCommentList.do", "", req -> {
            Post post = post(req.get("messageId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Comment comment : store.comments) {
                if (comment.messageId.equals(post.id)) {
                    rows.add(toJson(comment, post, req.me));
                }
            }
            return InformationApi.page(rows, req);
        });
        route("/heyst/message/getReplyList.do", "", req -> {
            Comment comment = comment(req.get("commentsId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Reply reply : replies(comment)) {
                rows.add(toJson(reply, req.me));
            }
            return InformationApi.page(rows, req);
        });
        route("/heyst/message/doCommentLike.do", "点赞成功", req -> {
            User me = req.login();
            Comment comment = comment(req.get("commentsId"));
            if (comment.likes.contains(me.id)) {
                throw new Reply("0", "你已经点过赞了");
            }
            comment.likes.add(me.id);
            return null;
        });
        route("/heyst/message/cancelCommentLike.do", "取消点赞成功", req -> {
            User me = req.login();
            if (!comment(req.get("commentsId")).likes.remove(me.id)) {
                throw new Reply("0", "你还没有点赞");
            }
            return null;
        });
        route("/heyst/message/doReplyLike.do", "点赞成功", req -> {
            User me = req.login();
            Store.Reply reply = reply(req.get("replyId"));
            if (reply.likes.contains(me.id)) {
                throw new Reply("0", "你已经点过赞了");
            }
            reply.likes.add(me.id);
            return null;
        });
        route("/heyst/message/cancelReplyLike.do", "取消点赞成功", req -> {
            User me = req.login();
            if (!reply(req.get("replyId")).likes.remove(me.id)) {
                throw new Reply("0", "你还没有点赞");
            }
            return null;
        });
        route("/heyst/message/deleteComment.do", "删除成功", req -> {
            User me = req.login();
            Comment comment = comment(req.get("commentsId"));
            if (!comment.creator.equals(me.id)) {
                throw new Reply("0", "只能删除自己的评论");
            }
            store.replies.removeAll(replies(comment));
            store.comments.remove(comment);
            return null;
        });
        route("/heyst/message/deleteReply.do", "删除成功", req -> {
            User me = req.login();
            Store.Reply reply = reply(req.get("replyId"));
            if (!reply.creator.equals(me.id)) {
                throw new Reply("0", "只能删除自己的回复");
            }
            store.replies.remove(reply);
            return null;
        });
    }

    /**
     * A reply to a comment, or to one of its replies: replyId names the reply answered when it is one under the comment
     * (the detail screen sends the post id there for a reply to the comment itself).
     */
    private static Object reply(Req req) {
        User me = req.login();
        Comment comment = comment(req.get("commentsId"));
        Post post = post(comment.messageId);
        if (req.get("content").isEmpty()) {
            throw new Reply("0", "请先输入你要回复的内容");
        }
        Store.Reply answered = null;
        for (Store.Reply reply : replies(comment)) {
            if (reply.id.equals(req.get("replyId"))) {
                answered = reply;
            }
        }
        if (answered == null && req.path.endsWith("doReplyThree.do")) {
            throw new Reply("0", "该回复已被删除");
        }
        Store.Reply reply = new Store.Reply();
        reply.id = store.newId();
        reply.commentId = comment.id;
        reply.creator = me.id;
        reply.content = req.get("content");
        if (answered != null) {
            reply.replyTo = answered.id;
            reply.quotedCreator = answered.creator;
            reply.quotedContent = answered.content;
        }
        store.replies.add(reply);
        notifyAuthor(answered != null ? answered.creator : comment.creator, me, isHelp(post) ? "8" : "3", post, reply.content);
        return null;
    }

    /** A post that is there (not deleted), or the refusal. */
    static Post post(String id) {
        for (Post post : store.posts) {
            if (post.id.equals(id) && !post.deleted) {
                return post;
            }
        }
        throw new Reply("0", "该资讯不存在或已被删除");
    }

    private static Comment comment(String id) {
        for (Comment comment : store.comments) {
            if (comment.id.equals(id)) {
                post(comment.messageId);
                return comment;
            }
        }
        throw new Reply("0", "该评论不存在或已被删除");
    }

    private static Store.Reply reply(String id) {
        for (Store.Reply reply : store.replies) {
            if (reply.id.equals(id)) {
                comment(reply.commentId);
                return reply;
            }
        }
        throw new Reply("0", "该回复不存在或已被删除");
    }

    /** The replies under a comment, oldest first. */
    static List<Store.Reply> replies(Comment comment) {
        List<Store.Reply> replies = new ArrayList<>();
        for (Store.Reply reply : store.replies) {
            if (reply.commentId.equals(comment.id)) {
                replies.add(reply);
            }
        }
        return replies;
    }

    /** The post's comment count as the cards and the detail show it (replies are not counted). */
    static int commentCount(Post post) {
        int count = 0;
        for (Comment comment : store.comments) {
            count += comment.messageId.equals(post.id) ? 1 : 0;
        }
        return count;
    }

    /** The post's gift count: one per gift sent on it. */
    static int giftCount(Post post) {
        int count = 0;
        for (String[] gift : store.gifts) {
            count += gift[3].equals(post.id) ? 1 : 0;
        }
        return count;
    }

    /** A help request (求助): a post published to channel 3 or 5. */
    private static boolean isHelp(Post post) {
        List<String> channels = Arrays.asList(post.publishTo.split(","));
        return channels.contains("3") || channels.contains("5");
    }

    /** A notice to the one acted upon, unless that is the actor. */
    private static void notifyAuthor(String recipient, User actor, String type, Post post, String noticeContent) {
        if (!recipient.equals(actor.id)) {
            store.notify(recipient, actor, type, post, noticeContent);
        }
    }

    /** A comment as the detail lists it; likeId is "" when the viewer has not liked it (every reader takes "" so). */
    private static Map<String, Object> toJson(Comment comment, Post post, User viewer) {
        User creator = store.userById(comment.creator);
        List<Store.Reply> replies = replies(comment);
        boolean self = viewer != null && viewer.id.equals(comment.creator);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("commentsId", comment.id);
        json.put("messageId", comment.messageId);
        json.put("creator", comment.creator);
        json.put("creatorName", creator.nickname);
        json.put("headPic", creator.headPic);
        json.put("authState", creator.authState);
        json.put("content", comment.content);
        json.put("imgpath", comment.imgpath);
        json.put("createTime", comment.createTime);
        json.put("likes", comment.likes.size());
        json.put("likeId", viewer != null && comment.likes.contains(viewer.id) ? comment.id + viewer.id : "");
        json.put("replys", replies.size());
        json.put("isLandlord", comment.creator.equals(post.creator) ? "1" : "0");
        json.put("self", self);
        json.put("isSelf", self);
        List<Map<String, Object>> newest = new ArrayList<>();
        if (!replies.isEmpty()) {
            newest.add(toJson(replies.get(replies.size() - 1), viewer));
        }
        json.put("commentsReply", newest);
        return json;
    }

    private static Map<String, Object> toJson(Store.Reply reply, User viewer) {
        User creator = store.userById(reply.creator);
        User quoted = store.userById(reply.quotedCreator);
        int answers = 0;
        for (Store.Reply other : store.replies) {
            answers += other.replyTo.equals(reply.id) ? 1 : 0;
        }
        boolean self = viewer != null && viewer.id.equals(reply.creator);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", reply.id);
        json.put("messageCommentsId", reply.commentId);
        json.put("creator", reply.creator);
        json.put("creatorName", creator.nickname);
        json.put("headPic", creator.headPic);
        json.put("authState", creator.authState);
        json.put("content", reply.content);
        json.put("createTime", reply.createTime);
        json.put("likes", reply.likes.size());
        json.put("likeId", viewer != null && reply.likes.contains(viewer.id) ? reply.id + viewer.id : "");
        json.put("replys", answers);
        json.put("self", self);
        json.put("isSelf", self);
        json.put("replyedContent", reply.quotedContent);
        json.put("replyedCreatorName", quoted == null ? "" : quoted.nickname);
        return json;
    }
}
