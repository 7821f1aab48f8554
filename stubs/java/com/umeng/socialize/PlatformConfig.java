// Stand-in for the Umeng social SDK (not served): the app keys of the platforms; a platform without a key cannot share or sign in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformConfig {
    private static String sWeixinId;
    private static String sQQId;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQId = appId;
    }

    static boolean isConfigured(SHARE_MEDIA platform) {
        String id = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? sWeixinId : sQQId;
        return id != null && !id.isEmpty();
    }
}
