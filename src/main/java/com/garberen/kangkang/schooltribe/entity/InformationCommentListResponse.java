/*
 * Holds one page of a post's comments in data, plus the BaseEntity envelope. Each Comment carries
 * its author, text and images, counters and a preview of replies, reusing
 * CommentReplyListResponse.ReplyBean so comments and reply lists share one row model.
 */
package com.garberen.kangkang.schooltribe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯的评论列表
 */
public class InformationCommentListResponse extends BaseEntity {

    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    /**
     * One comment of a post (Serializable: passed in an Intent). commentsReply holds the newest
     * replies; likeId "0" = not liked.
     */
    public static class Comment implements Serializable {
        private String id;
        /**
         * A second identifier next to id; it is read-only, and callers must not mix the two up.
         */
        private String commentsId;
        private String messageId;
        private String creator;
        private String creatorName;
        private String headPic;
        private String content;
        /**
         * Image addresses as one string, matching the comma-separated imgpath that
         * commentInformation sends.
         */
        private String imgpath;
        private String createTime;
        /**
         * likes, likeId and replys have setters, so a comment row can be updated in place after
         * like, unlike or reply requests.
         */
        private int likes;
        private String likeId;
        private int replys;
        /**
         * Text flag with no setter, compared as a string.
         */
        private String isLandlord;
        /**
         * Boolean with no setter; it keeps the Java default false when absent.
         */
        private boolean isSelf;
        /**
         * May be null when the reply omits it, so check before iterating. Its elements are the
         * same ReplyBean objects used in reply lists.
         */
        private List<CommentReplyListResponse.ReplyBean> commentsReply;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommentsId() {
            return commentsId;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgpath() {
            return imgpath;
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

        public String getIsLandlord() {
            return isLandlord;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public List<CommentReplyListResponse.ReplyBean> getCommentsReply() {
            return commentsReply;
        }

    }
}
