/*
 * Shows a vertical list of operation-record rows, filled from StringUtils.getStringList(100) with
 * no other data loaded. initView sets a LinearLayoutManager and the nested adapter on the
 * ButterKnife-bound recycler view, so binding must happen before it runs. Tapping any row opens
 * InformationInfoActivity with an empty string and 0, whatever the position.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.ui.information.info.InformationInfoActivity;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;

import java.util.List;

public class InformationOperationRecordFragment extends BaseFragment {
    /**
     * Assigned by InformationOperationRecordFragment_ViewBinding; null before binding and after
     * unbind.
     */
    @BindView(R.id.recyclerview)
    CustomRecyclerView recyclerview;

    public InformationOperationRecordFragment() {
    }

    /**
     * Attaches an empty bundle; this fragment reads no arguments.
     */
    public static InformationOperationRecordFragment newInstance() {
        Bundle args = new Bundle();
        InformationOperationRecordFragment fragment = new InformationOperationRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row uses item_blog_action_histroy, one row per string in the list from
        // getStringList(100).
        BlogOperationRecordAdapter blogOperationRecordAdapter = new BlogOperationRecordAdapter(R.layout.item_blog_action_histroy, StringUtils.getStringList(100));
        blogOperationRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter and position are ignored, so every row opens the same screen with ""
                // and 0.
                InformationInfoActivity.actionStart(getContext(), "", 0);
            }
        });
        recyclerview.setAdapter(blogOperationRecordAdapter);
    }

    /**
     * No data load or login handling here; the list is fully built in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_information_operation_record;
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Binds one String per row: the string becomes the nickname text, while the expandable content
     * view only gets its color set, keeping whatever text the layout gives it.
     */
    public static class BlogOperationRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public BlogOperationRecordAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ((TextView) helper.getView(R.id.tv_nickname)).setText(item);
            ExpandableTextView tvContent = helper.getView(R.id.tv_content);
            // The gray is resolved through ContextCompat using the view's own context.
            tvContent.setTextColor(ContextCompat.getColor(tvContent.getContext(), R.color.gray));
        }
    }
}
