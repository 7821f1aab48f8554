package com.garberen.kangkang.schooltribe.ui.publish;

/**
 * A publish channel chip: its text and whether it is chosen.
 */
public class SelectTypeInfo {
    private String tag;
    private boolean select;

    public SelectTypeInfo(String tag, boolean select) {
        this.tag = tag;
        this.select = select;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
