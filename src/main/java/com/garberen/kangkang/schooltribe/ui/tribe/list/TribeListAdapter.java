/*
 * Binds each tribe record to a grid cell. It loads the image URL through ImageLoader and writes
 * the member count, post count and name into text views. An action strip is shown only when the
 * record's long-click flag is set, and the type given to the constructor picks its label: 1 gives
 * quit, 2 gives dissolve, and any other type sets no icon or text here. Taps on the strip's two
 * views are reported through the adapter's child-click listener, which the owning fragment
 * handles.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.list;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.utils.ImageLoader;

import java.util.List;

/**
 * @key # 部落列表适配器
 */
public class TribeListAdapter extends BaseQuickAdapter<TribeListResponse.Tribe, BaseViewHolder> {

    /**
     * Stays 0 when either the layout constructor or the one-argument constructor is used.
     */
    private int mType;

    /**
     * Uses a caller-supplied layout, and mType stays 0, so the action strip gets no label.
     */
    public TribeListAdapter(int layoutResId, @Nullable List<TribeListResponse.Tribe> data) {
        super(layoutResId, data);
    }

    public TribeListAdapter(@Nullable List<TribeListResponse.Tribe> data) {
        this(data, 0);
    }

    public TribeListAdapter(@Nullable List<TribeListResponse.Tribe> data, int type) {
        super(R.layout.item_tribe, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TribeListResponse.Tribe item) {
        // 设置图片
        ImageView tribeImage = helper.getView(R.id.iv_tribe_img);
        ImageLoader.getInstance().loadImageByUrl(item.getHeadPic(), tribeImage);
        // 设置部落人数
        helper.setText(R.id.tv_people_count, "" + item.getUserTotal());
        // 设置帖子数量
        helper.setText(R.id.tv_bbs_count, "" + item.getMessageTotal());
        // 设置部落的名字
        helper.setText(R.id.tv_tribe_name, "" + item.getTribeName());

        // Registering both ids lets the fragment's child-click listener tell a tap on the overlay
        // from a tap on the action button by view id.
        helper.addOnClickListener(R.id.llayout_long_click_mode)
                .addOnClickListener(R.id.llayout_long_click_action);

        View longClickModeView = helper.getView(R.id.llayout_long_click_mode);
        ImageView actionIcon = helper.getView(R.id.iv_action_title);
        TextView actionContent = helper.getView(R.id.tv_action_content);

        // Visibility is set on both branches because cells are reused, and a cell taken from a row
        // in long-click mode would otherwise keep the strip shown.
        if (item.isLongClickMode()){
            longClickModeView.setVisibility(View.VISIBLE);
            // 设置解散或退出
            if (mType == 1) {
                // 退出
                actionIcon.setImageResource(R.drawable.ic_exit_tribe);
                actionContent.setText("退出");
            } else if (mType == 2) {
                // 解散
                actionIcon.setImageResource(R.drawable.ic_exit_tribe);
                actionContent.setText("解散");
            }
        }else{
            longClickModeView.setVisibility(View.GONE);
        }
    }
}
