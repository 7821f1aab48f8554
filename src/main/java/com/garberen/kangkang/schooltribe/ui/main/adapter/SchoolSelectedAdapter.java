/*
 * Shows the chosen schools as rows, each with a name and a delete icon, and highlights the row at
 * selectPosition. It inflates adapter_profession_selected_item, so that layout must keep its name
 * and imageDelete views. Name taps go to the OnItemClick listener. A delete tap first removes the
 * row from the adapter's data, refreshes the whole list, and then reports the removal.
 */
package com.garberen.kangkang.schooltribe.ui.main.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.bean.SchoolBean;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;

import java.util.List;

public class SchoolSelectedAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {
    private RecyclerView mRecyclerView;
    public SchoolSelectedAdapter.OnItemClick onItemClick;
    /**
     * Starts at 0, so the first row is highlighted until the owner sets another position.
     */
    public int selectPosition = 0;

    public SchoolSelectedAdapter(List<SchoolBean> mList) {
        super(R.layout.adapter_profession_selected_item, mList);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onNameClick(int position, SchoolBean item);

        void onDeleteClick(int position, SchoolBean item);
    }

    public void setList(List<SchoolBean> mList) {
        super.getData().clear();
        super.setNewData(mList);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final SchoolBean item) {
        try {
            viewHolder.setText(R.id.name, item.name);
            viewHolder.getView(R.id.name).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onNameClick(viewHolder.getAdapterPosition(), item);
                    }
                }
            });
            viewHolder.getView(R.id.imageDelete).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Taken when the icon is tapped, so earlier deletions are already reflected;
                    // NO_POSITION means the holder is detached and the tap is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    getData().remove(position);
                    // Redraws every row, which also recomputes each row's highlight against
                    // selectPosition.
                    notifyDataSetChanged();
                    if (onItemClick != null) {
                        onItemClick.onDeleteClick(position, item);
                    }
                }
            });
            // With selectPosition 2, only the third row gets the first colour; changing
            // selectPosition has no visible effect until the rows are bound again.
            if (selectPosition == viewHolder.getAdapterPosition()) {
                viewHolder.setTextColor(R.id.name, Color.parseColor("#ffffc800"));
            } else {
                viewHolder.setTextColor(R.id.name, Color.parseColor("#ff434343"));
            }
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so the row stays partly bound
            // and the list does not crash.
            e.printStackTrace();
        }
    }
}
