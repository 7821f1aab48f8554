/*
 * Finds the fragment's RecyclerView and SmartRefreshLayout in the inflated root by id and stores
 * them in its @BindView fields, failing if a view is missing or of the wrong type. unbind clears
 * both fields and drops the fragment reference.
 */
package com.garberen.kangkang.schooltribe.ui.tribe.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TribeListFragment_ViewBinding implements Unbinder {
  private TribeListFragment target;

  @UiThread
  public TribeListFragment_ViewBinding(TribeListFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
