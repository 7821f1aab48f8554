/*
 * Binds each join-tribe application to a list row that shows the applicant's name, a clickable
 * logo and an action button. The button's look shows whether the application is already approved.
 * Clicks on the logo and the action button are registered as child clicks, so the screen that
 * hosts the list decides what they do.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.entity.ApplyJoinTribeResponse;

import java.util.List;

public class ApplyJoinTribeLAdapter extends BaseQuickAdapter<ApplyJoinTribeResponse.ApplyBean, BaseViewHolder> {

    public ApplyJoinTribeLAdapter(int layoutResId, @Nullable List<ApplyJoinTribeResponse.ApplyBean> data) {
        super(layoutResId, data);
    }

    public ApplyJoinTribeLAdapter(@Nullable List<ApplyJoinTribeResponse.ApplyBean> data) {
        super(R.layout.item_apply_join_tribe, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyJoinTribeResponse.ApplyBean item) {
        ImageView ivLogo= helper.getView(R.id.iv_logo);
        helper.setText(R.id.tv_name,item.getName());
        TextView tvAgree=helper.getView(R.id.tv_action);
        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.iv_logo);
        // A flag of exactly "1" marks a handled application, and any other value, null included,
        // falls to the pending branch. Both branches set the text, colour and background, so a
        // recycled row never keeps the previous item's look.
        if("1".equals(item.getFlag())){
            tvAgree.setText("已通过");
            tvAgree.setTextColor(ContextCompat.getColor(mContext,R.color.gray));
            tvAgree.setBackground(null);
        }
        else {
            tvAgree.setText("通过");
            tvAgree.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
            tvAgree.setBackgroundResource(R.drawable.shape_solid_apply_gray);
        }
    }
}
