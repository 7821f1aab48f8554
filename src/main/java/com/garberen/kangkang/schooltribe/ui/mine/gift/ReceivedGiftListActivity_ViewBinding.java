/*
 * ButterKnife binding for ReceivedGiftListActivity. The constructor looks up the title bar,
 * recycler view and refresh layout by id and assigns them to the activity's fields, and unbind
 * sets those fields back to null.
 */
package com.garberen.kangkang.schooltribe.ui.mine.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReceivedGiftListActivity_ViewBinding implements Unbinder {
	private ReceivedGiftListActivity target;

	@UiThread
	public ReceivedGiftListActivity_ViewBinding(ReceivedGiftListActivity target) {
		// When only the activity is given, views are searched from its window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReceivedGiftListActivity_ViewBinding(ReceivedGiftListActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when a view is missing or has another type; the quoted
		// field name is used in that error message.
		target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
		target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
		target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ReceivedGiftListActivity target = this.target;
		// Unbinding works once; a second call throws because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitlebar = null;
		target.mRecyclerview = null;
		target.mSmartRefreshLayout = null;
	}
}
