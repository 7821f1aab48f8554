/*
 * Shows a list of plain strings by putting each one into the tag_text view of an item_history row,
 * with no listeners or other state per row.
 */
package com.garberen.kangkang.schooltribe.ui.main.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;

public class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HistoryAdapter() {
        super(R.layout.item_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tag_text, item);
    }
}
