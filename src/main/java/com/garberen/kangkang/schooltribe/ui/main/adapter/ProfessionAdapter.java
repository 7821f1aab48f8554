/*
 * Binds ProfessionBean rows into the adapter_profession_item layout and shows each row's name in
 * the name view; setList swaps the whole data set.
 */
package com.garberen.kangkang.schooltribe.ui.main.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.ui.main.bean.ProfessionBean;

import java.util.List;

public class ProfessionAdapter extends BaseQuickAdapter<ProfessionBean, BaseViewHolder> {
    private RecyclerView mRecyclerView;

    /**
     * Clears the adapter's current backing list, then hands the new list to setNewData, which
     * replaces the data and redraws the rows.
     */
    public void setList(List<ProfessionBean> mList) {
        super.getData().clear();
        super.setNewData(mList);
    }

    public ProfessionAdapter(List<ProfessionBean> mList) {
        super(R.layout.adapter_profession_item, mList);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final ProfessionBean item) {
        viewHolder.setText(R.id.name, item.name);
    }
}
