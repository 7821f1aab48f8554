/*
 * Hosts the tribe member screen. It reads the tribe id passed by actionStart, sets the title bar,
 * and puts a default-type member list fragment for that tribe into the main frame.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.member_list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class TribeMemberListActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    private String tribeId;
    private TribeMemberListFragment mTribeMemberListFragment;

    /**
     * Callers must supply the tribe id here, because initView reads it back under the same
     * "tribeId" extra key.
     */
    public static void actionStart(Context context,String tribeId) {
        Intent intent = new Intent(context, TribeMemberListActivity.class);
        intent.putExtra("tribeId",tribeId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tribeId = getIntent().getStringExtra("tribeId");
        mTitlebar.setTitle("部落成员");

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Type 0 is the only type the fragment handles, so it queries this tribe's members. Using
        // replace keeps a single list fragment in the frame.
        mTribeMemberListFragment = TribeMemberListFragment.newInstance(0, tribeId);
        fm.replace(R.id.flayout_main, mTribeMemberListFragment);
        fm.commit();
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_tribe_member_list;
    }

    @Override
    public void initData() {

    }
}
