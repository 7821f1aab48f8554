package com.garberen.kangkang.schooltribe.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.bean.SchoolBean;

/**
 * Rows show only the school name. There is no initial list; rows come from later calls that set
 * data.
 */
public class SchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {

    public SchoolAdapter() {
        super(R.layout.adapter_school_item);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final SchoolBean item) {
        viewHolder.setText(R.id.name, item.name);
    }
}
