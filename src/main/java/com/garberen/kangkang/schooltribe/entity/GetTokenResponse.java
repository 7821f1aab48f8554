package com.garberen.kangkang.schooltribe.entity;

/**
 * Reply of getToken: data holds the IM token of userId, used to connect to the IM service.
 */
public class GetTokenResponse extends IMBaseEntity {

    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public String getUserId() {
        return data == null ? null : data.userId;
    }

    public String getToken() {
        return data == null ? null : data.token;
    }

    public static class TokenData {
        private String userId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
