/*
 * Shows the activity_vip layout with no setup of its own; its only interaction is the back image,
 * whose tap closes the screen.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;

public class VipActivity extends BaseActivity {
    
    @Override
    public int getResLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * The view argument is unused; any click bound here simply finishes the activity.
     */
    @OnClick(R.id.back_img)
    public void OnClick(View view) {
        finish();
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }
}
