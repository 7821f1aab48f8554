// Stand-in for the Umeng social SDK (not served): WeChat sign-in answers with the profile of umeng-wechat-profile.properties (classpath, else the file stubs/umeng-wechat-profile.properties), on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    public static final String RESOURCE = "umeng-wechat-profile.properties";
    public static final String FILE = "stubs/umeng-wechat-profile.properties";
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Only WeChat has a profile here; other platforms, or WeChat without an app key, answer onError. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (platform != SHARE_MEDIA.WEIXIN || !PlatformConfig.isConfigured(platform)) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new IllegalStateException(platform + " sign-in is not available"));
                    return;
                }
                Map<String, String> profile;
                try {
                    profile = loadProfile();
                } catch (IOException e) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, e);
                    return;
                }
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            }
        });
    }

    /**
     * Unlike the Umeng SDK, which gets the profile from WeChat, this reads the map from the
     * classpath resource, or from the file when the resource is absent. Keys stay as written and
     * values are trimmed, and an IOException, such as neither source existing, reaches the
     * listener as onError.
     */
    private static Map<String, String> loadProfile() throws IOException {
        InputStream in = UMShareAPI.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null && new File(FILE).isFile()) in = new FileInputStream(FILE);
        if (in == null) throw new IOException("no " + RESOURCE + " on the classpath and no " + FILE);
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            props.load(reader);
        }
        Map<String, String> map = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            map.put(key, props.getProperty(key).trim());
        }
        return map;
    }
}
