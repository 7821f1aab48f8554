/*
 * Connects the title bar, recycler view and refresh layout fields of ApplyJoinTribeListActivity to
 * the views with matching ids. On unbind it clears the fields again and drops its reference to the
 * activity.
 */
package com.garberen.kangkang.schooltribe.ui.tribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ApplyJoinTribeListActivity_ViewBinding implements Unbinder {
  private ApplyJoinTribeListActivity target;

  @UiThread
  public ApplyJoinTribeListActivity_ViewBinding(ApplyJoinTribeListActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyJoinTribeListActivity_ViewBinding(ApplyJoinTribeListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyJoinTribeListActivity target = this.target;
    // Unbinding works once. The target reference is cleared on the first call, so a second call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
