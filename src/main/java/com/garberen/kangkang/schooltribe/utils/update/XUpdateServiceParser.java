package com.garberen.kangkang.schooltribe.utils.update;

import com.alibaba.fastjson.JSONObject;
import com.garberen.kangkang.schooltribe.BuildConfig;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * Reads the version document served at /update/android_update.json:
 * {"Code":0,"Msg":"","UpdateStatus":1,"VersionCode":12,"VersionName":"2.4.0","ModifyContent":"…",
 * "DownloadUrl":"https://…/app.apk","ApkSize":20480,"ApkMd5":"…"}.
 * Code other than 0 means the server had no answer (no update). A version code above the installed
 * one is an update; UpdateStatus 2 makes it compulsory. ApkSize is in KB.
 */
public class XUpdateServiceParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        JSONObject doc = JSONObject.parseObject(json);
        if (doc == null) {
            return null;
        }
        UpdateEntity entity = new UpdateEntity();
        if (doc.getIntValue("Code") != 0) {
            return entity.setHasUpdate(false);
        }
        int versionCode = doc.getIntValue("VersionCode");
        return entity.setHasUpdate(versionCode > BuildConfig.VERSION_CODE)
                .setForce(doc.getIntValue("UpdateStatus") == 2)
                .setVersionCode(versionCode)
                .setVersionName(doc.getString("VersionName"))
                .setUpdateContent(doc.getString("ModifyContent"))
                .setDownloadUrl(doc.getString("DownloadUrl"))
                .setSize(doc.getLongValue("ApkSize"))
                .setMd5(doc.getString("ApkMd5"));
    }
}
