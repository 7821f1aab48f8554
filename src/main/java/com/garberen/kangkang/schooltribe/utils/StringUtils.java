package com.garberen.kangkang.schooltribe.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils {

    public static String fixString2EmptyNotNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The client value sent as heyCode with the SMS-code and phone requests: the MD5 (lower-case
     * hex) of the phone number. The server does not check it.
     */
    public static String getHeyCode(String phone) {
        return md5(fixString2EmptyNotNull(phone));
    }

    /** count rows ("0", "1", ...) for lists that only need a number of entries. */
    public static List<String> getStringList(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** "a,b,,c" → [a, b, c]; null or "" → []. Parts are trimmed, empty parts dropped. */
    public static List<String> getStringListFromSplitByComma(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (String part : s.split(",")) {
            String item = part.trim();
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
