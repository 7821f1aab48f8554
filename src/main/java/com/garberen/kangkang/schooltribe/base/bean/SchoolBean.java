package com.garberen.kangkang.schooltribe.base.bean;

/**
 * One school of school.txt, e.g. {"name":"北京大学"}.
 */
public class SchoolBean {
    public String name;

    public SchoolBean() {
    }
}
