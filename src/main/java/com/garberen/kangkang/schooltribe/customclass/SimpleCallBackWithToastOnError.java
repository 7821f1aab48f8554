package com.garberen.kangkang.schooltribe.customclass;

import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * Request callback that toasts when the request fails (no connection, HTTP error, unreadable
 * reply). Callers parse the reply in parseNetworkResponse and check its status in onResponse
 * (EntityUtils); overrides of onError call super to keep the toast. A request cancelled on
 * purpose (the screen closed) is not reported.
 */
public abstract class SimpleCallBackWithToastOnError<T> extends Callback<T> {

    @Override
    public void onError(Call call, Exception e, int id) {
        if (call != null && call.isCanceled()) {
            return;
        }
        ToastShow.showMessage("网络请求失败，请检查网络后重试");
    }
}
