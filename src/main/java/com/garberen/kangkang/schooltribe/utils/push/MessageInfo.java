package com.garberen.kangkang.schooltribe.utils.push;

import java.io.Serializable;

/**
 * Title and text of a pushed message, as carried in a notification's "MESSAGE" extra.
 */
public class MessageInfo implements Serializable {
    private final String title;
    private final String text;

    public MessageInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public String toString() {
        return "MessageInfo{title=" + title + ", text=" + text + "}";
    }
}
