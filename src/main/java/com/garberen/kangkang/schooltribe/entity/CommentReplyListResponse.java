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
        private String messageCommentsId;
        private String creator;
        private String creatorName;
        private String headPic;
        private String authState;
        private String content;
        private String createTime;
        private int likes;
        private String likeId;
        private int replys;
        private boolean isSelf;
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

        public void setMessageCommentsId(String messageCommentsId) {
            this.messageCommentsId = messageCommentsId;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getAuthState() {
            return authState;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public void setSelf(boolean isSelf) {
            this.isSelf = isSelf;
        }

        public String getReplyedContent() {
            return replyedContent;
        }

        public void setReplyedContent(String replyedContent) {
            this.replyedContent = replyedContent;
        }

        public String getReplyedCreatorName() {
            return replyedCreatorName;
        }

        public void setReplyedCreatorName(String replyedCreatorName) {
            this.replyedCreatorName = replyedCreatorName;
        }
    }
}
