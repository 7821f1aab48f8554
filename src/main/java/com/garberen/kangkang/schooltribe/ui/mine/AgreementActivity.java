/*
 * Shows a titled text page: a caller passes a title and a body through actionStart, and initView
 * reads both back from the launching intent into the title bar and the content view. The screen
 * loads no data of its own, so initData stays empty.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private String title;
    private String content;

    /**
     * The extra keys "title" and "content" must match the keys that initView reads back.
     */
    public static void actionStart(Context context, String title, String content) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        mTitlebar.setTitle(title);
        mTvContent.setText(content);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initData() {

    }
}
