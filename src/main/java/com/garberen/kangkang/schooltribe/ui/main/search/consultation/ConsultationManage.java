/*
 * Sends the two information list requests as form POSTs through OkHttpUtils and hands each result
 * to the caller's callback. Both ask for the first page only, with start 0 and a limit of 50. Each
 * call is started and then passed to BaseManage's addRequestCall.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.consultation;

import com.garberen.kangkang.schooltribe.model.BaseManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

public class ConsultationManage extends BaseManage implements ConsultationContacts.IConsultationManage {
    @Override
    public void searchMessage(String message, Callback callback) {
        // The search sends the typed text as content along with the app's heyCode; the hot list
        // request sends neither.
        RequestCall requestCall = OkHttpUtils.post().url("https://api.example/heyst/message/searchMessage.do")
                .addParams("content", message)
                .addParams("heyCode", SchoolTribeApp.getHeyCode())
                .addParams("start", String.valueOf(0))
                .addParams("limit", String.valueOf(50))
                .build();
        requestCall.execute(callback);
        // The call is registered after it starts, so BaseManage gets the running request.
        addRequestCall(requestCall);
    }

    @Override
    public void getHotMessage(Callback callback) {
        RequestCall requestCall = OkHttpUtils.post().url("https://api.example/heyst/message/hotMessage.do")
                .addParams("start", String.valueOf(0))
                .addParams("limit", String.valueOf(50))
                .build();
        requestCall.execute(callback);
        addRequestCall(requestCall);
    }
}
