/*
 * Binds the three view fields of InformationMsgActivity to views looked up by id, and clears them
 * again later. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches a given root. Each lookup fails with an exception if the view is
 * missing or has the wrong type. unbind nulls its target reference before clearing the fields, so
 * a second call throws IllegalStateException.
 */
package com.garberen.kangkang.schooltribe.ui.information.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.views.CustomRecyclerView;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InformationMsgActivity_ViewBinding implements Unbinder {
  private InformationMsgActivity target;

  @UiThread
  public InformationMsgActivity_ViewBinding(InformationMsgActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationMsgActivity_ViewBinding(InformationMsgActivity target, View source) {
    this.target = target;

    // The description strings name the field in the error message that is raised when a required
    // view is not found.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", CustomRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationMsgActivity target = this.target;
    // Throws if unbind was already called, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.mTitlebar = null;
    target.mRecyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
