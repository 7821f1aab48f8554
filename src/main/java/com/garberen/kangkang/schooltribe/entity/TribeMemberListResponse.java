/*
 * Holds the tribe's members in data, plus the BaseEntity envelope. TribeMember extends SortModel,
 * so a member row carries client-side sort fields next to its server data.
 */
package com.garberen.kangkang.schooltribe.entity;

import com.garberen.kangkang.schooltribe.adapter.SortModel;

import java.util.List;

/**
 * 部落成员列表
 */
public class TribeMemberListResponse extends BaseEntity {

    private List<TribeMember> data;

    public List<TribeMember> getData() {
        return data;
    }

    public void setData(List<TribeMember> data) {
        this.data = data;
    }

    /**
     * One member; the sort name and letter (SortModel) are filled in on the client.
     */
    public static class TribeMember extends SortModel {
        private String userId;
        private String name;
        private String headPic;
        private String phoneNo;
        private String sex;
        private String createTime;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        /**
         * setName and setPhoneNo are the only setters here, so the client can rewrite just these
         * two fields, for example to fill in a display value.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getSex() {
            return sex;
        }

        public String getCreateTime() {
            return createTime;
        }

    }
}
