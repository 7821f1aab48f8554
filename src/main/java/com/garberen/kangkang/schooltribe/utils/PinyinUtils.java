package com.garberen.kangkang.schooltribe.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin of Chinese names, used to sort and group member lists by their first letter.
 */
public class PinyinUtils {
    /** First GB2312 code of each initial's block among the level-1 characters (sorted by pinyin). */
    private static final int[] GB_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final char[] GB_LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    /**
     * The pinyin of every Chinese character without tones, lower case, other characters kept:
     * "张三" → "zhangsan". Uses the system's ICU transliterator (Android 10+); on older systems
     * each common character becomes its initial letter only ("张三" → "zs"), which is what sorting
     * by first letter needs.
     */
    public static String getPingYin(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(input);
                return latin.replace(" ", "").toLowerCase();
            } catch (Throwable ignored) {
                // No transliteration data on this system: fall back to initials.
            }
        }
        StringBuilder sb = new StringBuilder();
        for (char c : input.toCharArray()) {
            sb.append(c < 0x80 ? Character.toLowerCase(c) : initialOf(c));
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        try {
            byte[] gb = String.valueOf(c).getBytes("GB2312");
            if (gb.length == 2) {
                int code = ((gb[0] & 0xff) << 8) | (gb[1] & 0xff);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                        return GB_LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return c;
    }
}
