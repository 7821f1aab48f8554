/*
 * Wraps one UserData in data, plus the BaseEntity envelope. The same shape serves the logged-in
 * user and other users' profiles, so the viewer-relative fields only matter for profiles. Only
 * some fields have setters, and those are the ones the client changes on the stored user.
 */
package com.garberen.kangkang.schooltribe.entity;

/**
 * Reply carrying one user: login/register (the logged-in user, with the session token heyCode) or a profile.
 */
public class LoginResponse extends BaseEntity {

    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    /**
     * A user. Stored with Gson in SharedPreferences while logged in. name is the real name from
     * real-name verification, nickname the display name; isAttend/isFriend are relative to the viewer.
     */
    public static class UserData {
        private String id;
        /**
         * Session token; the setter lets the stored user object be rebuilt or refreshed with it.
         */
        private String heyCode;
        /**
         * Has a setter, so a phone change can be saved into the stored user.
         */
        private String phoneNo;
        /**
         * nickname, name and major have setters so profile edits can update the stored copy
         * without a new login.
         */
        private String nickname;
        private String name;
        private String sex;
        private String headPic;
        private String signature;
        private String school;
        private String major;
        private String grade;
        /**
         * The accessor is spelled getsNum with a lower-case s, matching sNum; search for that
         * spelling when renaming.
         */
        private String sNum;
        private String idNum;
        /**
         * Verification and permission fields are read-only strings, compared as text.
         */
        private String authState;
        private String vipLevel;
        private String accessPermission;
        /**
         * The int counters default to 0 when unset, unlike the String fields, which stay null.
         */
        private int gifts;
        /**
         * gifts, fans and likes have setters for local counter updates after actions; attends has
         * none.
         */
        private int fans;
        private int attends;
        private int likes;
        /**
         * Both viewer-relative flags stay null on the logged-in user's own record. isAttend has a
         * setter so follow and unfollow can update a shown profile.
         */
        private String isAttend;
        private String isFriend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeyCode() {
            return heyCode;
        }

        public void setHeyCode(String heyCode) {
            this.heyCode = heyCode;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getSignature() {
            return signature;
        }

        public String getSchool() {
            return school;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getGrade() {
            return grade;
        }

        public String getsNum() {
            return sNum;
        }

        public String getIdNum() {
            return idNum;
        }

        public String getAuthState() {
            return authState;
        }

        public String getVipLevel() {
            return vipLevel;
        }

        public String getAccessPermission() {
            return accessPermission;
        }

        public int getGifts() {
            return gifts;
        }

        public void setGifts(int gifts) {
            this.gifts = gifts;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getAttends() {
            return attends;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public String getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(String isAttend) {
            this.isAttend = isAttend;
        }

        public String getIsFriend() {
            return isFriend;
        }

    }
}
