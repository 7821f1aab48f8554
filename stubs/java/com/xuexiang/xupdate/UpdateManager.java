// Replacement for XUpdate's UpdateManager: one version check (request, parse, prompt with an AlertDialog when newer).
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;
import java.util.TreeMap;

public class UpdateManager {
    private final Context mContext;
    private final String mUpdateUrl;
    private final boolean mIsGet;
    private final int mThemeColor;
    private final IUpdateParser mParser;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mIsGet = builder.isGet;
        mThemeColor = builder.themeColor;
        mParser = builder.parser;
    }

    /**
     * Unlike XUpdate, this stub does not check for a network connection or for a check already in
     * progress before sending the request. It goes straight to the app's IUpdateHttpService.
     */
    public void update() {
        IUpdateHttpService service = XUpdate.get().mIUpdateHttpService;
        if (service == null || mParser == null || TextUtils.isEmpty(mUpdateUrl)) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, "未设置IUpdateHttpService、IUpdateParser或更新地址"));
            return;
        }
        Map<String, Object> params = new TreeMap<>(XUpdate.get().mParams);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST,
                                throwable == null ? "请求失败" : throwable.getMessage(), throwable));
                    }
                });
            }
        };
        if (mIsGet) {
            service.asyncGet(mUpdateUrl, params, callback);
        } else {
            service.asyncPost(mUpdateUrl, params, callback);
        }
    }

    private void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_JSON_EMPTY, "版本信息为空"));
            return;
        }
        UpdateEntity entity;
        try {
            entity = mParser.parseJson(result);
        } catch (Exception e) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "版本信息解析失败: " + e.getMessage(), e));
            return;
        }
        // A parsed entity whose isHasUpdate is false ends here in silence, and isIgnorable is
        // never read. XUpdate's checker instead reports a no-new-version error, or an
        // ignored-version error, to the failure listener.
        if (entity == null) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "版本信息解析失败"));
        } else if (entity.isHasUpdate()) {
            showPrompt(entity);
        }
    }

    private void showPrompt(final UpdateEntity entity) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (entity.getSize() > 0) {
            message.append("新版本大小：").append(entity.getSize() >= 1024
                    ? String.format("%.1fM", entity.getSize() / 1024f) : entity.getSize() + "K").append("\n\n");
        }
        message.append(entity.getUpdateContent() == null ? "" : entity.getUpdateContent());
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(message.toString())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(entity.getDownloadUrl());
                    }
                });
        if (!entity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.show();
        if (mThemeColor != 0 && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
        }
    }

    /** There is no in-app installer here: the package is opened through its download address. */
    private void openDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }

    public static class Builder {
        final Context context;
        String updateUrl;
        boolean isGet = XUpdate.get().mIsGet;
        int themeColor;
        int topResId;
        IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder isGet(boolean isGet) {
            this.isGet = isGet;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** The top picture of the real prompt; the AlertDialog here has none. */
        public Builder topResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }
}
