/*
 * Classifies file paths or URLs by suffix, splits names around the dot, tells web URLs from local
 * paths, and builds date-plus-random file names. Suffix checks are case-sensitive tests on the
 * whole string, while the URL checks lower-case the input first. getFileFormat and getFileType
 * need a non-null url.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

public class FileUtil {

    /**
     * 获取文件格式文件类型
     *
     * @param url
     * @return
     */
    public static String getFileFormat(String url) {

        // The pdf test has no leading dot, so any path ending in those three letters matches.
        // Upper-case suffixes such as ".PDF" fall through to "".
        if (url.endsWith("pdf")) {
            return "pdf";
        } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".docm") || url.endsWith(".dotm")) {
            return "word";
        } else if (url.endsWith(".xlsx") || url.endsWith(".xltm") || url.endsWith(".xlsb") || url.endsWith(".xlam") || url.endsWith(".xls")) {
            return "excel";
        } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
            return "ppt";
        } else if (url.endsWith(".txt") || url.endsWith(".text")) {
            return "text";
        } else {
            return "";
        }

    }

    public static int getFileType(String url) {

        // The numeric codes mirror getFileFormat's categories: text 1, pdf 5, word 6, excel 7, ppt
        // 8. An unknown suffix also returns 5.
        if (url.endsWith("pdf")) {
            return 5;
        } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".docm") || url.endsWith(".dotm")) {
            return 6;
        } else if (url.endsWith(".xlsx") || url.endsWith(".xltm") || url.endsWith(".xlsb") || url.endsWith(".xlam") || url.endsWith(".xls")) {
            return 7;
        } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
            return 8;
        } else if (url.endsWith(".txt") || url.endsWith(".text")) {
            return 1;
        } else {
            return 5;
        }
    }

    /**
     * 获取文件名
     *
     * @param url 该文件的url
     * @return
     */
    public static String getFileName(String url) {
        try {
            File file = new File(url);
            if (file.getName().contains(".")) {
                // split drops trailing empty parts, so "name." yields one part and the whole name
                // is returned.
                String[] lsList = file.getName().split("\\.");
                // A name with exactly one dot returns the part after it, so ".../report.pdf" gives
                // "pdf". A name with more dots, such as "a.tar.gz", is returned in full.
                if (lsList.length == 2) {
                    CommonUtil.lsF("getFileName1 " + lsList[1]);
                    return lsList[1];
                } else {
                    CommonUtil.lsF("getFileName2 " + file.getName());
                    return file.getName();
                }
            } else {
                CommonUtil.lsF("getFileName3 " + file.getName());
                return file.getName();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * 得到文件的扩展名
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Takes the text after the last dot, so "a.tar.gz" gives "gz". No dot, or a trailing
            // dot, returns the input unchanged, as do null and "".
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 得到文件的名字，不包含后缀名
     *
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // The second bound holds for any dot that is found, so everything from the last dot on
            // is cut: "a.tar.gz" gives "a.tar" and "name." gives "name".
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * 判断文件是否是网络路径
     *
     * @param path
     * @return
     */
    public static boolean isNetUrl(String path) {
        if (path == null) {
            return false;
        }

        if (path.toLowerCase().startsWith("http") || path.toLowerCase().startsWith("https") ||
                path.toLowerCase().startsWith("rtsp") || path.toLowerCase().startsWith("mms")) {
            return true;
        }

        return false;
    }

    /**
     * 获取随机文件名
     * 日期+随机数
     *
     * @return
     */
    public static String getRandomFilename() {

        Random random = new Random();
        int randomNumber = random.nextInt();
        Calendar cd = Calendar.getInstance();
        int day = cd.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence the +1. The name reads year_month_day_ with unpadded
        // numbers.
        int month = cd.get(Calendar.MONTH) + 1;
        int year = cd.get(Calendar.YEAR);
        String time = String.valueOf(year) + "_" + String.valueOf(month)
                + "_" + String.valueOf(day) + "_";
        // Negative random values are flipped so the suffix normally has no minus sign.
        return time + String.valueOf(randomNumber > 0 ? randomNumber : randomNumber * -1);
    }

    /**
     * 判断是否为网络路径
     *
     * @param filePath
     * @return
     */
    public static boolean isNetworkPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // Only http and https prefixes are accepted, in any case, and empty or null input
            // gives false.
            return filePath.toLowerCase().startsWith("https") || filePath.toLowerCase().startsWith("http");
        }
    }
}
