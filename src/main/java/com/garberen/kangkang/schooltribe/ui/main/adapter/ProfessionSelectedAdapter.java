/*
 * Shows the chosen professions as rows, each with a name and a delete icon, and highlights the row
 * at selectPosition. Taps on the name and on the delete icon go to an OnItemClick listener that
 * the owner sets. A delete tap removes the row from the adapter's data before the listener runs,
 * so the listener sees the list already shortened.
 */
package com.garberen.kangkang.schooltribe.ui.main.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.ui.main.bean.ProfessionBean;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;

import java.util.List;

public class ProfessionSelectedAdapter extends BaseQuickAdapter<ProfessionBean, BaseViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Stays null until setOnItemClick is called, and both click handlers check for null, so taps
     * before then only perform the delete.
     */
    public ProfessionSelectedAdapter.OnItemClick onItemClick;
    /**
     * Position of the row drawn in the highlight colour. It starts at 0, so the first row is
     * highlighted until the owner changes it, and convert reads it only when a row is bound.
     */
    public int selectPosition = 0;

    public ProfessionSelectedAdapter(List<ProfessionBean> mList) {
        super(R.layout.adapter_profession_selected_item, mList);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onNameClick(int position, ProfessionBean item);

        void onDeleteClick(int position, ProfessionBean item);
    }

    public void setList(List<ProfessionBean> mList) {
        super.getData().clear();
        super.setNewData(mList);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final ProfessionBean item) {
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
                    // Reads the position at tap time, not at bind time, because rows above may
                    // have been removed since. NO_POSITION means the row is no longer laid out, so
                    // nothing is removed.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    getData().remove(position);
                    notifyDataSetChanged();
                    if (onItemClick != null) {
                        // Receives the position the row had before it was removed, together with
                        // the removed item.
                        onItemClick.onDeleteClick(position, item);
                    }
                }
            });
            // With selectPosition 0, the first row gets the first colour and every other row gets
            // the second.
            if (selectPosition == viewHolder.getAdapterPosition()) {
                viewHolder.setTextColor(R.id.name, Color.parseColor("#ffffc800"));
            } else {
                viewHolder.setTextColor(R.id.name, Color.parseColor("#ff434343"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
