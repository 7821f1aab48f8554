/*
 * A screen listing one user's posts. It reads a user id and a tribe id from the launching intent
 * and places an InformationListFragment built from them into its frame layout. Start it through
 * actionStart, so both extras are stored under the keys initView reads.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.views.TitleBar;

public class InformationListByUserActivity extends BaseActivity {
	InformationListFragment mInformationListFragment;
	@BindView(R.id.titlebar)
	TitleBar mTitlebar;

	private String userId;
	private String tribeId;

	@Override
	public void initView() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		tribeId = intent.getStringExtra("tribeId");

		mTitlebar.setTitle("发过的帖子");
		// The fixed first argument 9 is passed to the fragment unchanged. Either id is null if the
		// intent lacked that extra.
		mInformationListFragment = InformationListFragment.newInstance(9, userId, tribeId);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.flayout_main, mInformationListFragment);
		// commit is asynchronous, so the fragment is attached after initView returns rather than
		// immediately.
		transaction.commit();

	}

	@Override
	public void initData() {

	}

	@Override
	public int getResLayoutId() {
		return R.layout.activity_titlebar_framelayout;
	}

	public static void actionStart(Context context, String userId, String tribeId) {
		Intent intent = new Intent(context, InformationListByUserActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("tribeId", tribeId);
		context.startActivity(intent);
	}
}
