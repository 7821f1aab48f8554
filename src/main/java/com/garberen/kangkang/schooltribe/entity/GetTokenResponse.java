package com.garberen.kangkang.schooltribe.entity;

/**
 * Reply of getToken: the IM token of userId, used to connect to the IM service.
 */
public class GetTokenResponse extends IMBaseEntity {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
