// Stand-in for the okhttputils 2.6.2 library: one built request; execute runs it on OkHttp's dispatcher.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    /**
     * Parses on OkHttp's worker thread; onBefore, onResponse/onError and onAfter come on the main
     * thread. A reply that is not 2xx goes to onError. Once cancelled, nothing is delivered.
     */
    public void execute(final Callback callback) {
        request = okHttpRequest.generateRequest();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        final int id = okHttpRequest.getId();
        if (callback != null) {
            // Here onBefore is posted through runOnMain, while the library's RequestCall.execute
            // calls it at once on the thread that calls execute.
            OkHttpUtils.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, id, e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(c, callback, id, new IOException("request failed , reponse's code is : " + response.code()), null);
                        return;
                    }
                    Object result = callback != null ? callback.parseNetworkResponse(response, id) : null;
                    deliver(c, callback, id, null, result);
                } catch (Exception e) {
                    deliver(c, callback, id, e, null);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void deliver(final Call c, final Callback callback, final int id, final Exception e, final Object result) {
        // A cancelled call gets no callback in this stub; the library's OkHttpUtils still sends it
        // to onError and then onAfter, with an IOException when the reply arrives after the
        // cancel.
        if (callback == null || c.isCanceled()) return;
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (c.isCanceled()) return;
                if (e != null) {
                    callback.onError(c, e, id);
                } else {
                    callback.onResponse(result, id);
                }
                callback.onAfter(id);
            }
        });
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }
}
