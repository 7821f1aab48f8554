/*
 * Measures the byte size of a file, or of a directory recursively, and turns it into either a
 * number in a chosen unit or a text with an automatically chosen unit. Both public paths share
 * getFileSize and getFileSizes for the byte count and differ only in which FormetFileSize overload
 * converts it. Any exception while measuring is logged and the size is treated as 0.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取指定文件或文件夹大小
 * SIZETYPE_B = 1;单位B SIZETYPE_KB = 2;单位KB  SIZETYPE_MB = 3;单位MB SIZETYPE_GB = 4;单位GB
 */
public class FileSizeUtil {
    /** 文件大小单位*/
    public static final int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
    /**
     * These unit codes select the divisor in getFileOrFilesSize. Any other value makes the result
     * 0.
     */
    public static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值
    /** 按单位计算文件大小 */
    public static double getFileOrFilesSizeMB(String filePath) { return getFileOrFilesSize(filePath,SIZETYPE_MB);}
    public static double getFileOrFilesSizeKB(String filePath) { return getFileOrFilesSize(filePath,SIZETYPE_KB);}
    public static double getFileOrFilesSize(String filePath,int sizeType){
        // A missing path is not an error: it is not a directory, so getFileSize logs it and
        // returns 0.
        File file=new File(filePath);
        long blockSize=0;
        try {
            if(file.isDirectory()){
                blockSize = getFileSizes(file);
            }else{
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        return FormetFileSize(blockSize,sizeType);
    }

    /** 自动换算文件大小*/
    public static String getAutoFileOrFilesSize(String filePath){
        File file=new File(filePath);
        long blockSize=0;
        try {
            if(file.isDirectory()){
                blockSize = getFileSizes(file);
            }else{
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        return FormetFileSize(blockSize);
    }
    /** 获取指定文件大小*/
    private static long getFileSize(File file) {
        long size=0;
        if (file.exists()) {
            size=file.length();
        }else{
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    /** 获取指定文件夹大小*/
    private static long getFileSizes(File f) {
        long size = 0;
        // If listing fails, listFiles returns null and the loop throws. The caller's catch then
        // reports 0 for the whole path.
        File fileLists[] = f.listFiles();
        for (int i = 0; i < fileLists.length; i++) {
            // 如果下面还有文件
            if (fileLists[i].isDirectory()) {
                // Recursion descends into each subdirectory, and sizes accumulate as long bytes.
                size = size + getFileSizes(fileLists[i]);
            } else {
                size = size + getFileSize(fileLists[i]);
            }
        }
        return size;
    }

    /** 转换文件大小 取两位小数*/
    private static String FormetFileSize(long fileS) {
        // Thresholds are powers of 1024, and "#.00" always prints two decimals: 1536 bytes gives
        // 1.5, printed as "1.50KB", and 500 gives "500.00B". The default locale decides the
        // decimal separator.
        DecimalFormat df=new DecimalFormat("#.00");
        String fileSizeString="";
        // Zero is special-cased because "#.00" would print ".00".
        if(fileS==0){
            fileSizeString="0B";
        }else if(fileS < 1024){
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /** 按单位计算文件大小 */
    private static double FormetFileSize(long fileS,int sizeType) {
        // Locale.US fixes the decimal separator to a dot so that Double.valueOf can parse the text
        // back, which rounds to two decimals. For example, 1572864 bytes as MB gives 1.5, then
        // "1.50", then 1.5. Sizes below 0.005 of the unit print as ".00" and parse to 0.0.
        DecimalFormat df=new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong=0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong=Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong=Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong=Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong=Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }
}
