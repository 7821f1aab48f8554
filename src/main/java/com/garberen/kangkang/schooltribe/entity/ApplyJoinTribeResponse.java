/*
 * Holds the tribe's join applications in data, on top of the status and message inherited from
 * BaseEntity.
 */
package com.garberen.kangkang.schooltribe.entity;

import java.util.List;

/**
 * 加入部落的申请列表
 */
public class ApplyJoinTribeResponse extends BaseEntity {

    private List<ApplyBean> data;

    public List<ApplyBean> getData() {
        return data;
    }

    public void setData(List<ApplyBean> data) {
        this.data = data;
    }

    /**
     * One application: the applicant and flag ("1" approved, otherwise pending).
     */
    public static class ApplyBean {
        private String userId;
        private String name;
        /**
         * Kept as text, so an approval check must compare with "1" as a string; there is no
         * setter.
         */
        private String flag;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

    }
}
