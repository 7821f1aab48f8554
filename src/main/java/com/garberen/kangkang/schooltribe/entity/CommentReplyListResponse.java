/*
 * Holds one page of a comment's replies in data, plus the BaseEntity envelope. ReplyBean is also
 * the element type of InformationCommentListResponse.Comment.commentsReply. Being Serializable, it
 * can travel inside that comment.
 */
package com.garberen.kangkang.schooltribe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论的回复列表
 */
public class CommentReplyListResponse extends BaseEntity {

    private List<ReplyBean> data;

    public List<ReplyBean> getData() {
        return data;
    }

    public void setData(List<ReplyBean> data) {
        this.data = data;
    }

    /**
     * One reply to a comment; replyedCreatorName/replyedContent quote the reply it answers.
     * likeId "0" = not liked.
     */
    public static class ReplyBean implements Serializable {
        private String id;
        /**
         * Links the reply back to its parent comment; there is no setter, so only the parsed reply
         * fills it.
         */
        private String messageCommentsId;
        private String creator;
        private String creatorName;
        private String headPic;
        private String authState;
        private String content;
        private String createTime;
        /**
         * The count and the liked marker have setters, so a row can be updated in place after a
         * like or unlike request without reloading the list. Example: liking turns likeId away
         * from "0" and raises likes by one on the client.
         */
        private int likes;
        private String likeId;
        /**
         * Has a setter, so a local reply can bump the count shown on the row.
         */
        private int replys;
        /**
         * Has no setter, so only the parsed reply can set it; it keeps the Java default false when
         * absent.
         */
        private boolean isSelf;
        /**
         * Both quote fields are read-only and stay null when the reply answers no other reply.
         */
        private String replyedContent;
        private String replyedCreatorName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessageCommentsId() {
            return messageCommentsId;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getAuthState() {
            return authState;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getLikeId() {
            return likeId;
        }

        public void setLikeId(String likeId) {
            this.likeId = likeId;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public String getReplyedContent() {
            return replyedContent;
        }

        public String getReplyedCreatorName() {
            return replyedCreatorName;
        }

    }
}
