/*
 * Plain holder of the customer-service account's id and nickname, with a getter and setter for
 * each.
 */
package com.garberen.kangkang.schooltribe.entity;

/**
 * The customer-service account to chat with.
 */
public class CustomerDataBean {

    private String id;
    private String nickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
