/*
 * Response entity whose data field carries a list of ProfessionBean; data stays null until it is
 * set.
 */
package com.garberen.kangkang.schooltribe.ui.main;

import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.ui.main.bean.ProfessionBean;

import java.util.List;

public class ProfessionEntry extends BaseEntity {

    List<ProfessionBean> data;

    public List<ProfessionBean> getData() {
        return data;
    }

    public void setData(List<ProfessionBean> data) {
        this.data = data;
    }
}
