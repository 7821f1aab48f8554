package com.garberen.kangkang.schooltribe.ui.tribe;

import java.io.Serializable;

/**
 * A sex choice of a tribe's join permission: title is shown ("男生"), data is the limitSex code ("0").
 */
public class SexEntity implements Serializable {
    private String title;
    private String data;

    public SexEntity(String title, String data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}
