/*
 * Maps sex codes to a label and an icon: "0" gives 男, "1" gives 女, anything else gives 不限.
 */
package com.garberen.kangkang.schooltribe.utils;

import com.garberen.kangkang.schooltribe.R;

public class SexUtils {
    public static String getSexTitleBySex(String sex){
        if ("0".equals(sex))
            return "男";
        else if ("1".equals(sex))
            return "女";
        else
            return "不限";
    }
    public static int getSexImgResBySex(String sex){
        // Every value except "0", null included, gets the girl icon.
        if("0".equals(sex))
            return R.drawable.ic_sex_boy;
        else
            return R.drawable.ic_sex_girl;
    }
}
