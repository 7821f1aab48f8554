package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;
import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.ui.OpenWebActivity;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens what a launch picture, banner or push message points at: a post's share address
 * (…/h5/index.html#/?messageId=ID) opens that post in the app, any other web address opens in
 * the in-app browser with the bean's title. No address: nothing to open.
 */
public class WebActionUtil {
    private static final Pattern MESSAGE_ID = Pattern.compile("[?&]messageId=([^&#]+)");

    public static void processWebAction(Context context, PushBean pushBean) {
        if (context == null || pushBean == null || TextUtils.isEmpty(pushBean.getUrl())) {
            return;
        }
        String url = pushBean.getUrl().trim();
        Matcher matcher = MESSAGE_ID.matcher(url);
        if (matcher.find()) {
            InformationInfoActivity.actionStart(context, matcher.group(1), 0);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            OpenWebActivity.startActivity(context, url, pushBean.getTitle() == null ? "" : pushBean.getTitle());
        }
    }
}
