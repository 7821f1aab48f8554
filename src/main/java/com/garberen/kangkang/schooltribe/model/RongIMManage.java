/*
 * Sends the signed-in user's id, display name and portrait link to the chat server, either to get
 * a connection token or to update the nickname and avatar it holds. Each method builds a form
 * POST, starts it with the caller's callback, and then registers the call with the inherited
 * request list.
 */
package com.garberen.kangkang.schooltribe.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 融云 IM 相关的接口
 */
public class RongIMManage extends BaseManage {

    /**
     * 获取融云 token
     */
    public void getToken(String userId, String name, String portraitUri, Callback callback) {
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/rongIM/getToken.do")
                .addParams("userId", userId)
                .addParams("name", name)
                .addParams("portraitUri", portraitUri)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 刷新融云用户信息（昵称、头像）
     */
    public void refreshUserInfo(String userId, String userName, String portraitUri, Callback callback) {
        // The form field is named name, as in getToken, even though the argument here is userName.
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/rongIM/refreshUserInfo.do")
                .addParams("userId", userId)
                .addParams("name", userName)
                .addParams("portraitUri", portraitUri)
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }
}
