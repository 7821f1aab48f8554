/*
 * Shows the user's saved posts by hosting an InformationListFragment in the shared layout of a
 * title bar over a frame; the fragment does the loading and the listing.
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

public class MarkedInformationActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MarkedInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mTitlebar.setTitle("收藏的帖子");
    }

    @Override
    public void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Passes 8 to newInstance, where PublishedInformationActivity passes 7; that number is the
        // only difference in what the two screens list. replace swaps out any fragment already in
        // flayout_main.
        transaction.replace(R.id.flayout_main, InformationListFragment.newInstance(8));
        transaction.commit();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_titlebar_framelayout;
    }
}
