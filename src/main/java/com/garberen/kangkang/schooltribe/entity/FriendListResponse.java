/*
 * Carries one list of users in data, plus the BaseEntity envelope. The same Friend row type serves
 * every list kind, so fields a kind does not send stay null. Friend extends SortModel for the sort
 * fields, and every field has a setter so the client can also build or edit rows itself.
 */
package com.garberen.kangkang.schooltribe.entity;

import com.garberen.kangkang.schooltribe.adapter.SortModel;

import java.util.List;

/**
 * 用户列表（关注、粉丝、密友、黑名单、访客）
 */
public class FriendListResponse extends BaseEntity {

    private List<Friend> data;

    public List<Friend> getData() {
        return data;
    }

    public void setData(List<Friend> data) {
        this.data = data;
    }

    /**
     * One user of a list. isHeader/header/longClickModel are client-only row state; time is the visit time.
     */
    public static class Friend extends SortModel {
        /**
         * Public and never in the reply. When true, the row is a section header whose title is in
         * header, not a user; it defaults to false.
         */
        public boolean isHeader;
        public String header;
        /**
         * Public so adapters can switch rows into long-click mode directly; it defaults to false.
         */
        public boolean longClickModel;
        /**
         * The user's key for follow, chat or profile actions taken from a row.
         */
        private String userId;
        private String name;
        private String headPic;
        private String sex;
        private String signature;
        private String school;
        private String grade;
        private String major;
        /**
         * Kept as a text flag relative to the viewer; compare it as a string. The setter lets a
         * follow or unfollow update the row locally.
         */
        private String isAttend;
        /**
         * Only meaningful in visitor lists; it stays null for the others.
         */
        private String time;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(String isAttend) {
            this.isAttend = isAttend;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
