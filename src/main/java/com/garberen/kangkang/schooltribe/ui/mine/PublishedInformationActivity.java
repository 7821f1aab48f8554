/*
 * Shows the posts the user has published by placing an InformationListFragment into the shared
 * layout of a title bar over a frame, and the fragment handles loading and display.
 */
package com.garberen.kangkang.schooltribe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.ui.information.list.InformationListFragment;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class PublishedInformationActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PublishedInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mTitlebar.setTitle("发过的帖子");
    }

    @Override
    public void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Passes 7 where MarkedInformationActivity passes 8. Both screens use the same layout, so
        // this argument and the title are what tell them apart. commit schedules the transaction
        // rather than running it at once.
        transaction.replace(R.id.flayout_main, InformationListFragment.newInstance(7));
        transaction.commit();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_titlebar_framelayout;
    }
}
