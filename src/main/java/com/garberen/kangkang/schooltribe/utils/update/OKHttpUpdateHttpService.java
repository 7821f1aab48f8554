/*
 * Both requests turn XUpdate's parameter map into strings and run through OkHttpUtils with one
 * adapter callback. That adapter reads the body as a string and forwards the result or the error
 * to XUpdate's callback.
 */
package com.garberen.kangkang.schooltribe.utils.update;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * XUpdate's network access, through the app's OkHttpUtils client (GET parameters go into the
 * query, POST parameters into the form). Answers on the main thread.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        OkHttpUtils.get().url(url).params(toStringMap(params)).build().execute(stringCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        OkHttpUtils.post().url(url).params(toStringMap(params)).build().execute(stringCallback(callBack));
    }

    /**
     * A LinkedHashMap keeps the caller's order. Null values become empty strings, and a null map
     * gives no parameters. For example, {v=12, x=null} gives v="12" and x="".
     */
    private static Map<String, String> toStringMap(Map<String, Object> params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        return map;
    }

    private static com.zhy.http.okhttp.callback.Callback<String> stringCallback(final Callback callBack) {
        return new com.zhy.http.okhttp.callback.Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body into one string; that string is what onSuccess passes on.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        };
    }
}
