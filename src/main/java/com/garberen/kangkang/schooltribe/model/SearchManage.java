/*
 * Sends user-search requests: one with no parameters for recommended people, and one paged search
 * where type picks the field that is matched. Both build the request, execute it with the caller's
 * callback and register it, like the chat requests.
 */
package com.garberen.kangkang.schooltribe.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 搜索用户相关的接口
 */
public class SearchManage extends BaseManage {

    /**
     * 可能认识的人
     */
    public void getPersonData(Callback callback) {
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/getRecommendUsers.do").build();
        call.execute(callback);
        this.addRequestCall(call);
    }

    /**
     * 搜索用户，type：1 学校名称 2 专业名称 3 好友昵称
     */
    public void getSearch(String content, int type, int start, int limit, Callback callback) {
        // Numbers become strings by appending an empty string; for example, type 2 with start 0
        // and limit 20 is sent as "2", "0" and "20".
        RequestCall call = OkHttpUtils.post().url("https://schooltribe.example/heyst/user/searchUser.do")
                .addParams("content", content)
                .addParams("type", type + "")
                .addParams("start", start + "")
                .addParams("limit", limit + "")
                .build();
        call.execute(callback);
        this.addRequestCall(call);
    }
}
