/*
 * Response model holding a list of Information records, each a flat, Serializable set of fields
 * about one posted item, with getters and setters and almost no logic. Counters are ints that
 * start at 0, and most text fields start as null. school and major start as empty strings, and
 * getCreator turns a null or empty creator into an empty string. Fields such as isAttend,
 * authState and is_anonymity are Strings while isVideo is an int, so callers compare each in its
 * own type.
 */
package com.garberen.kangkang.schooltribe.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class InformationListResponse extends BaseEntity {

    /**
     * Null until set, with no empty-list default, so callers should check it before iterating.
     */
    private List<Information> data;

    public List<Information> getData() {
        return data;
    }

    public void setData(List<Information> data) {
        this.data = data;
    }

    /**
     * Serializable lets a whole record travel in an Intent or Bundle; every field is a String or
     * an int, which serialize by default.
     */
    public static class Information implements Serializable {
        private String attendId;
        private String authState;
        private String collectId;
        /**
         * These counts are 0 when never set.
         */
        private int collects;
        private int comments;
        private String content;
        private String create_time;
        private String creator;
        private String creator_name;
        private int forwards;
        private int gifts;
        private String headPic;
        private String id;
        private String imgpath;
        private String isAttend;
        /**
         * An int, unlike the String-typed fields around it, so compare it as a number.
         */
        private int isVideo;
        private String is_anonymity;
        private String likeId;
        private int likes;
        /**
         * Coordinates are kept as text and are null when unset; callers must parse them before
         * doing any arithmetic.
         */
        private String position_x;
        private String position_y;
        private String publish_position;
        private String publish_to;
        private int reports;
        private String videoTime;
        private int vipLevel;
        /**
         * These start as an empty string rather than null, so getSchool and getMajor return an
         * empty string until set; setting null undoes that.
         */
        private String school = "";
        private String major = "";

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getAuthState() {
            return authState;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }

        public String getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(String isAttend) {
            this.isAttend = isAttend;
        }

        public String getPosition_x() {
            return position_x;
        }

        public String getPosition_y() {
            return position_y;
        }

        public void setPosition_x(String position_x) {
            this.position_x = position_x;
        }

        public void setPosition_y(String position_y) {
            this.position_y = position_y;
        }

        public String getAttendId() {
            return attendId;
        }

        public void setAttendId(String attendId) {
            this.attendId = attendId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getCollectId() {
            return collectId;
        }

        public void setCollectId(String collectId) {
            this.collectId = collectId;
        }

        public String getLikeId() {
            return likeId;
        }

        public void setLikeId(String likeId) {
            this.likeId = likeId;
        }

        public int getForwards() {
            return forwards;
        }

        public void setForwards(int forwards) {
            this.forwards = forwards;
        }

        public int getReports() {
            return reports;
        }

        public void setReports(int reports) {
            this.reports = reports;
        }

        public String getCreator() {
            // TextUtils.isEmpty treats null and an empty string alike, so this getter never
            // returns null. A null creator gives an empty string, and "42" comes back as "42".
            if (TextUtils.isEmpty(creator)) {
                return "";
            }
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        /**
         * Returned exactly as stored, with no parsing or format check.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPublish_to() {
            return publish_to;
        }

        public void setPublish_to(String publish_to) {
            this.publish_to = publish_to;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPublish_position() {
            return publish_position;
        }

        public void setPublish_position(String publish_position) {
            this.publish_position = publish_position;
        }

        /**
         * A String rather than a boolean, so callers compare it as text; it is null when unset.
         */
        public String getIs_anonymity() {
            return is_anonymity;
        }

        public void setIs_anonymity(String is_anonymity) {
            this.is_anonymity = is_anonymity;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public void setCreator_name(String creator_name) {
            this.creator_name = creator_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCollects() {
            return collects;
        }

        public void setCollects(int collects) {
            this.collects = collects;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getGifts() {
            return gifts;
        }

        public void setGifts(int gifts) {
            this.gifts = gifts;
        }
    }
}
