/*
 * Shows each SelectTypeInfo as a tag chip with its tag text, and uses isSelect to choose between
 * the yellow and the gray corner drawable and a matching text color.
 */
package com.garberen.kangkang.schooltribe.ui.publish.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.ui.publish.SelectTypeInfo;

public class SelectTagAdapter extends BaseQuickAdapter<SelectTypeInfo, BaseViewHolder> {

    public SelectTagAdapter() {
        super(R.layout.tag_publish_locations);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectTypeInfo item) {
        TextView tv = holder.getView(R.id.text_tag);
        tv.setText(item.getTag());
        // Both branches set the background and the text color, so a recycled row never keeps the
        // look of the item it showed before.
        if (item.isSelect()) {
            tv.setBackgroundResource(R.drawable.shape_solid_yellow_corner_8);
            tv.setTextColor(Color.parseColor("#FEC701"));
        } else {
            tv.setBackgroundResource(R.drawable.shape_solid_gray_corner_8);
            tv.setTextColor(Color.parseColor("#DCDCDC"));
        }
    }
}
