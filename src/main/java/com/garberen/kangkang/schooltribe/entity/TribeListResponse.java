/*
 * Response model carrying a list of Tribe records, each a Serializable bean with plain getters and
 * setters. Along with names, ids and totals, Tribe holds a longClickMode flag that defaults to
 * false and is kept separately on each instance. Age limits are stored as Strings. The totals
 * differ in width: applyerTotal is an int, while messageTotal and userTotal are longs.
 */
package com.garberen.kangkang.schooltribe.entity;

import java.io.Serializable;
import java.util.List;

public class TribeListResponse extends BaseEntity {

    /**
     * Null until set; callers should check it before iterating.
     */
    private List<Tribe> data;

    public List<Tribe> getData() {
        return data;
    }

    public void setData(List<Tribe> data) {
        this.data = data;
    }

    /**
     * Serializable so a record can travel in an Intent or Bundle; all fields are primitives or
     * Strings, which serialize by default.
     */
    public static class Tribe implements Serializable {

        private int applyerTotal;
        private String createTime;
        private String creator;
        private String creatorName;
        private String headPic;
        private String id;
        /**
         * Both age bounds are text and either may be null, so callers must parse them before
         * comparing.
         */
        private String limitAgeEnd;
        private String limitAgeStart;
        private String limitMajor;
        private String limitSex;
        /**
         * A long, while applyerTotal is an int; arithmetic that mixes them is widened to long.
         */
        private long messageTotal;
        private String tribeDesc;
        private String tribeName;
        private String updateTime;
        private long userTotal;
        /**
         * An int rather than a boolean. This class gives its values no meaning, and it is 0 when
         * unset.
         */
        private int isInTribe;
        /**
         * Defaults to false and lives on each instance, so a mode meant for a whole list must be
         * set on every entry.
         */
        private boolean longClickMode;

        public int getApplyerTotal() {
            return applyerTotal;
        }

        public void setApplyerTotal(int applyerTotal) {
            this.applyerTotal = applyerTotal;
        }

        public long getMessageTotal() {
            return messageTotal;
        }

        public void setMessageTotal(long messageTotal) {
            this.messageTotal = messageTotal;
        }

        public int getIsInTribe() {
            return isInTribe;
        }

        public void setIsInTribe(int isInTribe) {
            this.isInTribe = isInTribe;
        }

        public boolean isLongClickMode() {
            return longClickMode;
        }

        public void setLongClickMode(boolean longClickMode) {
            this.longClickMode = longClickMode;
        }

        /**
         * Declared among the methods but an ordinary instance field like the others, and null
         * until set.
         */
        private String tribeSignature;

        /**
         * Returned exactly as stored, so it may be null.
         */
        public String getTribeSignature() {
            return tribeSignature;

        }

        public void setTribeSignature(String tribeSignature) {
            this.tribeSignature = tribeSignature;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLimitAgeEnd() {
            return limitAgeEnd;
        }

        public void setLimitAgeEnd(String limitAgeEnd) {
            this.limitAgeEnd = limitAgeEnd;
        }

        public String getLimitAgeStart() {
            return limitAgeStart;
        }

        public void setLimitAgeStart(String limitAgeStart) {
            this.limitAgeStart = limitAgeStart;
        }

        public String getLimitMajor() {
            return limitMajor;
        }

        public void setLimitMajor(String limitMajor) {
            this.limitMajor = limitMajor;
        }

        public String getLimitSex() {
            return limitSex;
        }

        public void setLimitSex(String limitSex) {
            this.limitSex = limitSex;
        }

        /**
         * A long like messageTotal, so callers storing it in an int may lose large values.
         */
        public long getUserTotal() {
            return userTotal;
        }

        public void setUserTotal(long userTotal) {
            this.userTotal = userTotal;
        }

        public String getTribeDesc() {
            return tribeDesc;
        }

        public void setTribeDesc(String tribeDesc) {
            this.tribeDesc = tribeDesc;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
