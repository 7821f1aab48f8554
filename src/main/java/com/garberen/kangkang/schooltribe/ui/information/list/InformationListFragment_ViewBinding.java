/*
 * Binds the list fragment's recycler view and refresh layout from the fragment's root view. The
 * caller must supply that root, since no one-argument constructor exists here. Each lookup fails
 * on a missing id or a wrong type. unbind nulls both fields once and throws if called again.
 */
package com.garberen.kangkang.schooltribe.ui.information.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InformationListFragment_ViewBinding implements Unbinder {
  private InformationListFragment target;

  @UiThread
  public InformationListFragment_ViewBinding(InformationListFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
