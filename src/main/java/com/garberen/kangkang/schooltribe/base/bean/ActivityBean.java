package com.garberen.kangkang.schooltribe.base.bean;

/**
 * An activity entry; type is the sort key.
 */
public class ActivityBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
