/*
 * Binds map-search PoiInfo results to list rows, putting each place's name in tv_name and its
 * address in tv_info.
 */
package com.garberen.kangkang.schooltribe.ui.publish.select_address;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;

import java.util.List;

public class PoiInfoAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    public PoiInfoAdapter(int layoutResId, @Nullable List<PoiInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the item_poi row layout, and the list given here becomes the adapter's data.
     */
    public PoiInfoAdapter(@Nullable List<PoiInfo> data) {
        this(R.layout.item_poi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo info) {
        helper.setText(R.id.tv_name, info.getName());
        helper.setText(R.id.tv_info, info.getAddress());
    }
}
