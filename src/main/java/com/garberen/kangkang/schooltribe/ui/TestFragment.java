/*
 * Shows a title, passed in the arguments bundle under "title", in a single TextView bound by
 * ButterKnife. initView reads the argument and sets the text, so binding must be done first.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;

public class TestFragment extends BaseFragment {


    private String title;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    public TestFragment() {
    }


    /**
     * Supplies no "title", so initView sets null text, which a TextView shows as empty.
     */
    public static TestFragment newInstance() {
        Bundle args = new Bundle();
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeping the title in the arguments bundle keeps it available when the system recreates the
     * fragment.
     */
    public static TestFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // getArguments() is non-null only because both factories set a bundle; a fragment made
        // with the bare constructor would have none.
        title = getArguments().getString("title");
        mTvContent.setText(title);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getResLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }
}
