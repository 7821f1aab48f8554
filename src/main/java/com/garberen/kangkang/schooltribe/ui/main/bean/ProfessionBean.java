/*
 * Mutable bean for a profession, holding a display name, a detail name, a selection flag and a
 * type key. Instances order themselves by comparing their type strings, so sorting a list of them
 * orders it by type.
 */
package com.garberen.kangkang.schooltribe.ui.main.bean;

/**
 * @description: 专业的实体类
 */
public class ProfessionBean extends BaseBean implements Comparable<ProfessionBean> {
    public boolean isSelected=false;
    //        专业名称
    public String name = "专业";
    //        详细专业
    public String nameDetail = "详细专业";
    //        专业Type 用于排序
    public String type = "";

    public ProfessionBean() {
    }

    public ProfessionBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public ProfessionBean(String name, String type, String nameDetail) {
        this.name = name;
        this.type = type;
        this.nameDetail = nameDetail;
    }

    public String getName() {
        return name;
    }

    public String getNameDetail() {
        return nameDetail;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameDetail(String nameDetail) {
        this.nameDetail = nameDetail;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 根据Type 排序
     */
    @Override
    public int compareTo(ProfessionBean professionBean) {
        // This is a plain lexicographic String comparison, so "10" sorts before "9". The default
        // type "" sorts before any non-empty type, and both types must be non-null.
        return this.type.compareTo(professionBean.type);
    }
}
