/*
 * Serializable holder for a tribe's join limits: the sex limit as a SexEntity, a major string, and
 * the like-or-comment flag, which starts false. Being Serializable lets it travel through Intent
 * extras, as the permission screen's result does.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import java.io.Serializable;

public class PermissionEntity implements Serializable {
    private SexEntity mSexEntity;
    private boolean isLikeRead;
    private String major;

    public SexEntity getSexEntity() {
        return mSexEntity;
    }

    public void setSexEntity(SexEntity sexEntity) {
        this.mSexEntity = sexEntity;
    }

    public boolean isLikeRead() {
        return isLikeRead;
    }

    public void setLikeRead(boolean likeRead) {
        isLikeRead = likeRead;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
