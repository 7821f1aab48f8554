/*
 * Static request helpers that need no instance, so these calls are never recorded in a BaseManage
 * list.
 */
package com.garberen.kangkang.schooltribe.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 公共数据接口（静态调用）
 */
public class ApiManage {

    /**
     * 获取专业列表
     */
    public static void getMajor(Callback callback) {
        OkHttpUtils.post().url("https://schooltribe.example/heyst/common/getMajor.do")
                .build()
                .execute(callback);
    }
}
