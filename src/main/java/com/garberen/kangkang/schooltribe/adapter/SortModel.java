/*
 * Plain holder pairing a display name with the initial pinyin letters of that name, exposed
 * through getters and setters.
 */
package com.garberen.kangkang.schooltribe.adapter;

/**
 * @ClassName: SortModel
 * @Description: 实体类 两个属性：名称，拼音首字母
 */

public class SortModel {

    private String sortModelname;

    private String letters; //显示拼音的首字母

    public String getSortModelname() {
        return sortModelname;
    }

    public void setSortModelname(String sortModelname) {
        this.sortModelname = sortModelname;
    }


    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

}
