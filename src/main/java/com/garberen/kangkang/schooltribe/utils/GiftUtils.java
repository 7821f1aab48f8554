/*
 * Maps a gift code string from "1" to "8" to its drawable and to its Chinese display title. Both
 * lookups fall back to the hug entry for unknown codes. They differ on missing input: a null code
 * gets the hug image, while a null or empty code gets the generic gift title.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.text.TextUtils;

import com.garberen.kangkang.schooltribe.R;

public class GiftUtils {

    public static int getGiftImgResByGiftName(String giftName) {
        int giftRes;
        // Null is replaced with "" because switching on a null String throws NullPointerException.
        // The empty string then takes the default case.
        switch (giftName == null ? "" : giftName) {
            case "1":
                giftRes = R.drawable.ic_gift_hug;
                break;
            case "3":
                giftRes = R.drawable.ic_gift_kiss;
                break;
            case "4":
                giftRes = R.drawable.ic_gift_love;
                break;
            case "5":
                giftRes = R.drawable.ic_gift_rose;
                break;
            case "6":
                giftRes = R.drawable.ic_gift_apple;
                break;
            case "2":
                giftRes = R.drawable.ic_gift_strawberry;
                break;
            case "7":
                giftRes = R.drawable.ic_gift_cake;
                break;
            case "8":
                giftRes = R.drawable.ic_gift_gift;
                break;
            default:
                giftRes = R.drawable.ic_gift_hug;
        }
        return giftRes;
    }

    public static String getGiftTitleByGiftName(String giftName) {

        // Unlike the image lookup, empty or null input returns the generic gift title here, the
        // same title as code "8".
        if (TextUtils.isEmpty(giftName)) {
            return "礼物";
        }

        String giftTitle;
        switch (giftName) {
            case "1":
                giftTitle = "拥抱";
                break;
            case "3":
                giftTitle = "亲吻";
                break;
            case "4":
                giftTitle = "真爱";
                break;
            case "5":
                giftTitle = "玫瑰";
                break;
            case "6":
                giftTitle = "苹果";
                break;
            case "2":
                giftTitle = "草莓";
                break;
            case "7":
                giftTitle = "蛋糕";
                break;
            case "8":
                giftTitle = "礼物";
                break;
            default:
                // Unknown non-empty codes fall back to hug, matching the image default.
                giftTitle = "拥抱";
        }
        return giftTitle;
    }
}
