package com.garberen.kangkang.schooltribe.customclass;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session of the logged-in user to every request: header "heyCode" with the user's heyCode,
 * read when the request is sent. Nothing is added while logged out.
 */
public class BasicParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String heyCode = SchoolTribeApp.getHeyCode();
        if (!TextUtils.isEmpty(heyCode)) {
            request = request.newBuilder().header("heyCode", heyCode).build();
        }
        return chain.proceed(request);
    }
}
