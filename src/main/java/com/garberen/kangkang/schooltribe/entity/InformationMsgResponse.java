/*
 * Holds the user's notices in data, plus the BaseEntity envelope. Each notice names the acting
 * user and, through messageId, the post involved, so a row can open the user or the post.
 */
package com.garberen.kangkang.schooltribe.entity;

import java.util.List;

/**
 * 通知列表
 */
public class InformationMsgResponse extends BaseEntity {

    private List<InformationMsg> data;

    public List<InformationMsg> getData() {
        return data;
    }

    public void setData(List<InformationMsg> data) {
        this.data = data;
    }

    /**
     * One notice: type (1 赞 … 9 关注), the acting user, the post it is about ("0" none) and its texts.
     */
    public static class InformationMsg {
        private String noticeId;
        /**
         * A string code; switch on text values such as "1", not on ints. The setter lets the
         * client relabel a row.
         */
        private String type;
        private String userId;
        private String userName;
        private String headPic;
        /**
         * Holds "0" when the notice refers to no post, so check for that before opening a post.
         * The setter exists for local edits.
         */
        private String messageId;
        private String messageContent;
        private String noticeContent;
        /**
         * Both times stay as the server's strings, and nothing here parses them.
         */
        private String createTime;
        private String newTime;

        public String getNoticeId() {
            return noticeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNewTime() {
            return newTime;
        }

    }
}
