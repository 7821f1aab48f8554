/*
 * Holds the user's received gifts in data, plus the BaseEntity envelope. Each ReceivedGift names
 * its sender, the gift and the time.
 */
package com.garberen.kangkang.schooltribe.entity;

import java.util.List;

/**
 * 收到的礼物列表
 */
public class QueryReceivedGiftListResponse extends BaseEntity {

    private List<ReceivedGift> data;

    public List<ReceivedGift> getData() {
        return data;
    }

    public void setData(List<ReceivedGift> data) {
        this.data = data;
    }

    /**
     * One received gift: sender, gift id and time. isHeader is client-only (section header rows).
     */
    public static class ReceivedGift {
        /**
         * Public and not part of the reply. It defaults to false and is set only on header rows
         * the client inserts.
         */
        public boolean isHeader;
        private String creator;
        private String creatorName;
        private String headPic;
        /**
         * The gift stays as the server's string; there is no setter.
         */
        private String gift;
        private String createTime;

        public String getCreator() {
            return creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getGift() {
            return gift;
        }

        public String getCreateTime() {
            return createTime;
        }

    }
}
