/*
 * Keeps every call a manager starts, so one cancelAllRequestCall stops them together.
 */
package com.garberen.kangkang.schooltribe.model;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有管理类的父类：记录发出的请求，页面销毁时统一取消
 */
public class BaseManage {

    private final List<RequestCall> mRequestCalls = new ArrayList<>();

    /**
     * 记录一个已发出的请求
     */
    protected void addRequestCall(RequestCall call) {
        // Nulls are skipped, so the cancel loop never meets one.
        if (call != null) {
            mRequestCalls.add(call);
        }
    }

    /**
     * 取消所有记录的请求（presenter 的 onDestroy 调用）
     */
    public void cancelAllRequestCall() {
        for (RequestCall call : mRequestCalls) {
            call.cancel();
        }
        // Clearing after cancelling lets the manager be reused; a repeat call cancels nothing.
        mRequestCalls.clear();
    }
}
