/*
 * Hosts the form for creating or editing a tribe. A caller starts it for a result, optionally
 * passing a tribe. initView reads that tribe back, shows a create title when it is null and an
 * edit title otherwise, and puts a CreateOrEditTribeFragment built from the same tribe into the
 * frame layout.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.entity.TribeListResponse;
import com.garberen.kangkang.schooltribe.ui.tribe.create.CreateOrEditTribeFragment;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class CreateOrEditTribeActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    private TribeListResponse.Tribe mTribe;

    /**
     * The tribe is stored under the key "mTribe", which is the key initView reads. Passing null
     * selects create mode, and the caller's onActivityResult receives reqCode.
     */
    public static void actionStart(Activity activity, TribeListResponse.Tribe tribe, int reqCode) {
        Intent intent = new Intent(activity, CreateOrEditTribeActivity.class);
        intent.putExtra("mTribe", tribe);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_titlebar_framelayout;
    }

    @Override
    public void initView() {
        mTribe = (TribeListResponse.Tribe) getIntent().getSerializableExtra("mTribe");

        if (mTribe == null) {
            mTitlebar.setTitle("创建部落");
        } else {
            mTitlebar.setTitle("编辑部落");
        }
        //默认
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out anything already in flayout_main, so the frame holds one form fragment
        // at a time.
        transaction.replace(R.id.flayout_main, CreateOrEditTribeFragment.newInstance(mTribe));
        transaction.commit();
    }

    @Override
    public void initData() {

    }
}
