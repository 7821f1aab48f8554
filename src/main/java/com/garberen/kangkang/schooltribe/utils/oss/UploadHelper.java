/*
 * Each public method chooses a key prefix and a default extension, then calls upload. upload
 * checks the file, builds a dated random object key and puts the file through the shared client
 * from getOss. Success hands the caller the bucket host address joined with the key; failure logs
 * the cause and calls upFail. The client is built once and kept in sOss, and is rebuilt only when
 * the application context differs from sOssContext.
 */
package com.garberen.kangkang.schooltribe.utils.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.utils.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Uploads pictures, videos and voice clips to the app's Aliyun OSS bucket and answers with the
 * public address of the stored object. The callback runs on an OSS worker thread; callers switch
 * to the main thread themselves.
 */
public class UploadHelper {
    private static final String BUCKET = "schooltribe";
    /** The bucket's own domain (bucket.endpoint), used directly as the endpoint. */
    private static final String BUCKET_HOST = BUCKET + ".oss.schooltribe.example";
    private static final String ENDPOINT = "https://" + BUCKET_HOST;
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static OSS sOss;
    private static Context sOssContext;

    public interface UpLoadCallback {
        void upSuccess(String url);

        void upFail();
    }

    public static void uploadImage(String path, UpLoadCallback callback) {
        upload("image", path, "jpg", callback);
    }

    public static void upLoadVideo(String path, UpLoadCallback callback) {
        upload("video", path, "mp4", callback);
    }

    public static void uploadAudio(String path, UpLoadCallback callback) {
        upload("audio", path, "mp3", callback);
    }

    /**
     * Synchronized so that uploads started from several threads share one client instead of each
     * building its own.
     */
    private static synchronized OSS getOss() {
        Context context = SchoolTribeApp.getAppContext();
        if (sOss == null || sOssContext != context) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setHttpDnsEnable(false);
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
            sOss = new OSSClient(context, ENDPOINT, credentialProvider, conf);
            sOssContext = context;
        }
        return sOss;
    }

    /** Key: kind/yyyy/MM/dd/uuid.ext, the extension taken from the file when it has one. */
    private static void upload(String kind, String path, String defaultExt, final UpLoadCallback callback) {
        // A missing path or a directory fails at once on the caller's thread, unlike failures from
        // OSS, which arrive on its worker thread.
        if (path == null || !new File(path).isFile()) {
            LogUtils.e("上传", "文件不存在: " + path);
            callback.upFail();
            return;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 skips names such as ".png", whose only dot opens the name, and the second test
        // skips a trailing dot. "IMG_1.JPG" gives jpg; an audio file named "voice" gives mp3.
        String ext = dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.US) : defaultExt;
        // The key is image/yyyy/MM/dd/, then the 32 hex digits of a UUID without dashes, then
        // .jpg. Locale.US keeps the date digits ASCII, and the date follows the device's default
        // time zone.
        final String key = kind + "/" + new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + "." + ext;
        PutObjectRequest request = new PutObjectRequest(BUCKET, key, path);
        getOss().asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callback.upSuccess("https://" + BUCKET_HOST + "/" + key);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client exception, local or network, is preferred; otherwise the service's
                // raw message is logged, or an empty string if neither is given.
                LogUtils.e("上传失败", clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : "");
                callback.upFail();
            }
        });
    }
}
