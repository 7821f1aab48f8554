/*
 * Holds the result of a user search: the fields inherited from BaseEntity plus a list of Friend
 * entries, one per user found. Each Friend keeps its profile as strings.
 */
package com.garberen.kangkang.schooltribe.base.bean;

import com.garberen.kangkang.schooltribe.entity.BaseEntity;

import java.util.List;

/**
 * 用户搜索结果
 */
public class PresonBean extends BaseEntity {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<Friend> data;

    public List<Friend> getData() {
        return data;
    }

    public void setData(List<Friend> data) {
        this.data = data;
    }

    /**
     * One user found; isAttend "1" when I follow them.
     */
    public static class Friend {
        private String id;
        private String name;
        private String nickname;
        private String headPic;
        private String sex;
        private String signature;
        private String school;
        private String grade;
        private String major;
        private String isAttend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPic() {
            return headPic;
        }

        /**
         * sex, headPic, signature, school and grade have getters but no setters in this class, so
         * code using it can only read them.
         */
        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getSchool() {
            return school;
        }

        public String getGrade() {
            return grade;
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
    }
}
