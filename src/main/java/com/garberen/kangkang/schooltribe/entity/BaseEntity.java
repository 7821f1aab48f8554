package com.garberen.kangkang.schooltribe.entity;

/**
 * Reply envelope of every request: status "1" = success, "-1" = session gone (see EntityUtils),
 * other values = failure with message shown to the user.
 */
public class BaseEntity {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
