/*
 * Shows a screen whose only runtime setup is the title bar text; the body comes from layout
 * activity_register_xy. actionStart opens it from any Context, and the three overrides fill
 * BaseActivity hooks, with initData left empty.
 */
package com.garberen.kangkang.schooltribe.ui.register;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class RegisterXYActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RegisterXYActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mTitlebar.setTitle("注册协议");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_register_xy;
    }
}
